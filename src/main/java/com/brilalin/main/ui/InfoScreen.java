package com.brilalin.main.ui;

import android.os.Bundle;

/** Info from MainScreen's drawer; shows its title. */
public class InfoScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(R.string.info);
	}
}
