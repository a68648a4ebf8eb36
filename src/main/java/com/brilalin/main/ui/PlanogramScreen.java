package com.brilalin.main.ui;

import android.os.Bundle;

/** The planograms, opened by the asset and question screens; shows its title. */
public class PlanogramScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(R.string.planogram);
	}
}
