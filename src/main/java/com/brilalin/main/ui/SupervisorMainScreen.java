package com.brilalin.main.ui;

import android.content.Intent;
import android.os.Bundle;

import com.brilalin.main.network.NetManger;

/** A supervisor's main screen: asks for the merchandisers and shops, then lists them. */
public class SupervisorMainScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(R.string.supervisor);
		NetManger.getInstance().sendMerchandiserAndShopsRequest(this);
	}

	/** Called by MerchandiserAndShops once the lists are filled. */
	public void launchMerchandiserListScreen() {
		Intent intent = new Intent(this, MerchandiserListActivity.class);
		intent.putExtra("screenType", 1);
		startActivity(intent);
	}
}
