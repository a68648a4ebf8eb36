package com.brilalin.main.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brilalin.main.db.DatabaseHandler;

import java.util.List;

/** Base of the app's screens: makes the shared database handler ready for the static DAOs. */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DatabaseHandler.getInstance(this);
	}

	/** Shows the shared one-line layout with the given title. */
	protected void showTitle(int title) {
		setContentView(R.layout.simple_title_screen);
		((TextView) findViewById(R.id.screen_title)).setText(title);
	}

	/** Shows the shared title-and-list layout, one row per string. */
	protected void showList(int title, List<String> rows) {
		setContentView(R.layout.title_list_screen);
		((TextView) findViewById(R.id.screen_title)).setText(title);
		((ListView) findViewById(android.R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
