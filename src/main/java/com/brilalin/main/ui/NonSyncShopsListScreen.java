/*
 * Lists saved visits that have not been sent, read through SyncDao. Each row is the shop id, two
 * spaces, then the visit time. A null result shows an empty list.
 */
package com.brilalin.main.ui;

import android.content.Intent;
import android.os.Bundle;

import com.brilalin.main.bo.blockbo.AuditSurvey;
import com.brilalin.main.db.SyncDao;

import java.util.ArrayList;
import java.util.Vector;

/** Lists the saved visits not yet sent: shop id and visit time. */
public class NonSyncShopsListScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> rows = new ArrayList<String>();
		Vector<AuditSurvey> saved = SyncDao.populateMerchandisorSavedData(this);
		if (saved != null) {
			for (AuditSurvey survey : saved) {
				// For example, shop 12 with visit time "10:30" shows as "12  10:30".
				rows.add(survey.getShop().getId() + "  " + survey.getVisittime());
			}
		}
		showList(R.string.saved_visits, rows);
	}

	public void launchThanksScreen() {
		startActivity(new Intent(this, ThanksScreen.class));
	}
}
