package com.brilalin.main.ui;

import android.os.Bundle;

/** Shown after a refresh or a stored visit; shows its title. */
public class ThanksScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(R.string.thanks);
	}
}
