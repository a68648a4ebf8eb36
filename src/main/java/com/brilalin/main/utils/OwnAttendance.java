package com.brilalin.main.utils;

import android.os.Bundle;

import com.brilalin.main.ui.BaseActivity;
import com.brilalin.main.ui.R;

/** The merchandiser's own attendance, opened by MainScreen; shows its title. */
public class OwnAttendance extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(R.string.attendance);
	}
}
