package com.brilalin.main.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brilalin.main.db.DatabaseHandler;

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
}
