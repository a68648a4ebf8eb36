package com.brilalin.main.ui;

import android.os.Bundle;

/** Opened by MerchandiserListActivity; shows its title. */
public class WwWrSelectionScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(R.string.ww_wr);
	}
}
