/*
 * Reads the selected route id from UserPreferences, loads that route's shops and lists their
 * names. A tap puts the shop's id, the route, the channel, a start timestamp and a zeroed client
 * survey id into the shared container. It also puts the shop and channel names into Resources,
 * then opens CategoriesScreen.
 */
package com.brilalin.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brilalin.main.bo.Shop;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The shops of the selected route; a tap starts the shop's visit. */
public class ShopsListScreen extends BaseListActivity {

	private ArrayList<Shop> shops;
	/**
	 * Read once in onCreate, so a route change saved in preferences afterwards is not seen until
	 * this screen is created again.
	 */
	private String rootId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootId = UserPreferences.getPreferences().getUserSelectedRoot(this);
		shops = LoadDataDao.getRouteShopsList(rootId);
		ArrayList<String> names = new ArrayList<String>();
		for (Shop shop : shops) {
			names.add(shop.getName());
		}
		showList(R.string.shops, names);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Shop shop = shops.get(position);
		UploadAbleDataConteiner container = UploadAbleDataConteiner.getDataContainer();
		container.setSelectedShopId(shop.id);
		container.setSelectedRootId(rootId);
		container.setSelectedChannelId(shop.chennelId);
		// The pattern comes from the simple_date_formate string resource and is formatted in the
		// default locale at the moment of the tap.
		container.setShopTimeStamp(new SimpleDateFormat(getString(R.string.simple_date_formate)).format(new Date()));
		// Reset for each shop tapped, so no earlier visit's survey id carries over into this one.
		container.setClientServeyId(0);
		Resources.getResources().setSelectedShopName(shop.getName());
		Resources.getResources().setChennelName(shop.getChannelName());
		startActivity(new Intent(this, CategoriesScreen.class));
	}
}
