package com.brilalin.main.ui;

import android.os.Bundle;

/** The routes list (Out Of Route); shows its title. */
public class RouteListScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(R.string.routes);
	}
}
