package com.brilalin.main.ui;

import android.os.Bundle;

/** The planogram status, opened by MainScreen; shows its title. */
public class PlanogramStatusScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(R.string.refresh_planogram);
	}
}
