package com.brilalin.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalin.main.bo.blockbo.AuditSurvey;
import com.brilalin.main.db.SyncDao;

import java.util.ArrayList;
import java.util.Vector;

/** Lists the saved visits not yet sent: shop id and visit time. */
public class NonSyncShopsListScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_list_screen);
		((TextView) findViewById(R.id.screen_title)).setText(R.string.saved_visits);
		ArrayList<String> rows = new ArrayList<String>();
		Vector<AuditSurvey> saved = SyncDao.populateMerchandisorSavedData(this);
		if (saved != null) {
			for (AuditSurvey survey : saved) {
				rows.add(survey.getShop().getId() + "  " + survey.getVisittime());
			}
		}
		((ListView) findViewById(android.R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	public void launchThanksScreen() {
		startActivity(new Intent(this, ThanksScreen.class));
	}
}
