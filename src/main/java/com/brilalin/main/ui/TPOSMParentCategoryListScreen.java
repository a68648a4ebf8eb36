package com.brilalin.main.ui;

import android.os.Bundle;

/** TPOSM categories from MainScreen's drawer; shows its title. */
public class TPOSMParentCategoryListScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(R.string.tposm);
	}
}
