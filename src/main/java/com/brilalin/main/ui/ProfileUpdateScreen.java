package com.brilalin.main.ui;

import android.os.Bundle;

/** Update Profile from MainScreen's drawer; shows its title. */
public class ProfileUpdateScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(R.string.update_profile_menu);
	}
}
