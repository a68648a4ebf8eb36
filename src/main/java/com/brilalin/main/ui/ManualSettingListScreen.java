/*
 * Lists the remark titles for the user's selected root and records a tapped title as visited under
 * type "2". The tap also keeps the remark id found at the same position in the "10" remarks list.
 * On Back, if any listed title is recorded as visited, a Yes/No dialog appears and both buttons
 * delete the root's merchandiser data and close the screen. Only Yes also stores one record per
 * route shop with the kept remark id and then turns auto setting on. If no title is visited, an
 * alert keeps the screen open.
 */
package com.brilalin.main.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalin.main.adapters.ManualSettingListAdapter;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ManualSettingListScreen extends BaseListActivity {

	private TextView rootName;

	private ListView listView;
	private ManualSettingListAdapter adapter;

	private String selectedShopTitle = null;

	/**
	 * Read once in onCreate from user preferences; every DAO call and the stored shop records here
	 * use it.
	 */
	private String rootId;

	private Calendar calendar;
	private SimpleDateFormat sdf;
	private Date mydate = new Date();

	/**
	 * Holds 0 until a row is tapped; the dialog's Yes button passes it to savingManualShops.
	 */
	private int selectedRemarkId;
	private AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manuall_list_screen);
		rootName = findViewById(R.id.rootname_text);

		rootName = findViewById(R.id.rootname_text);
		rootName.setText("");

		rootId = UserPreferences.getPreferences().getUserSelectedRoot(this);

		listView = findViewById(android.R.id.list);
		// The empty first argument matches the empty shop id used in this screen's DAO calls,
		// since these records belong to the root rather than one shop.
		adapter = new ManualSettingListAdapter("", rootId , this);
		listView.setAdapter(adapter);

		selectedShopTitle = Resources.getResources().getSelectedShopName();

	}

	/**
	 * Returns true if at least one listed title is visited under type "2". The loop does not stop
	 * early, so every title is queried, and an empty title list gives false.
	 */
	private boolean isVisitedAssetType() {
		boolean isVisited = false;
		for (int i = 0; i < adapter.getParentTitleVector().size(); i++) {
			String parenTitle = adapter.getParentTitleVector().get(i)
					.getRemarkTitle();
			if (MerchandiserDataDao.isAssetParentTitleVisited("", rootId,
					parenTitle, "2")) {
				isVisited = true;
			}
		}
		return isVisited;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// delete old shop Tracking Parent Visited items
		MerchandiserDataDao.removeVisitedAssetTrackingParentByShop("", rootId
				, "2");
		// Both removals run before the insert, so the tapped title is written only after this
		// root's earlier type "2" and off-take visit rows are cleared.
		MerchandiserDataDao.removeVisitedAssetTrackingParentByShop("", rootId, Resources.DATABASE_VISITED_OFF_TAKE);

		MerchandiserDataDao.insertVisitedParentTitle("",
				rootId,
				adapter.getParentTitleVector().get(position).getRemarkTitle(),
				"2");

		// The remark is picked by the tapped row's position, so this relies on the "10" remarks
		// list and the adapter's titles having the same order and length.
		selectedRemarkId = Utils.parseInteger(DataHolder.getDataHolder().getRemarksContainer().get("10").get(position).getRemarkId());

		repaint();
	}

	private void repaint() {
		// A fresh adapter is built rather than only notifying the old one, so the list content is
		// created again after the visited rows changed.
		adapter = new ManualSettingListAdapter("", rootId , this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void savingManualShops(final int remarkId) {
		// The work is posted to the UI thread, so when called from a click handler it runs after
		// that handler, including its finish(), has returned.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ArrayList<com.brilalin.main.bo.Shop> routeShopsList = LoadDataDao.getRouteShopsList(rootId);
				if (routeShopsList != null) {
					for (com.brilalin.main.bo.Shop shop : routeShopsList) {
						// The timestamp is taken again for each shop, so shops saved in one pass
						// can carry slightly different times.
						calendar = Calendar.getInstance();
						mydate = calendar.getTime();
						sdf = new SimpleDateFormat(getString(R.string.simple_date_formate));
						String date = sdf.format(mydate);

						// The shared upload container is filled before each store call, so every
						// stored record takes this shop's id, channel and time along with the root
						// and remark id.
						UploadAbleDataConteiner.getDataContainer().setSelectedRootId(rootId);
						UploadAbleDataConteiner.getDataContainer().setSelectedShopId(shop.id);
						UploadAbleDataConteiner.getDataContainer().setRemarksId(remarkId);
						UploadAbleDataConteiner.getDataContainer().setShopTimeStamp(date);
						UploadAbleDataConteiner.getDataContainer().setSelectedChannelId(shop.chennelId);

						Utils.storeDataInDatabase(ManualSettingListScreen.this, "1");
					}
				}
				// Set even when the route shop list is null, so auto setting turns on whether or
				// not any shop was stored.
				UserPreferences.getPreferences().setAutoSetting(ManualSettingListScreen.this, true);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isVisitedAssetType()) {
				showOptionAlert(this, getString(R.string.alert_title), getString(R.string.save_data_alert));
			} else {
				Resources.getResources().showAlert(this, getString(R.string.alert_title),
						getString(R.string.visit_atleast_one_remark));
			}
			// The dialog's buttons close the screen; the alert keeps it open.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the two-button dialog. Yes deletes, saves and closes, while No only deletes and
	 * closes.
	 */
	public void showOptionAlert(Context con, String title, String message) {
		LayoutInflater li = LayoutInflater.from(con);
		View promptsView = li.inflate(R.layout.custom_dialog_two_buttons, null);
		TextView dialogTitle = promptsView
				.findViewById(R.id.dialoug_title);
		TextView alertText = promptsView
				.findViewById(R.id.alert_text);
		Button yesBtn = promptsView.findViewById(R.id.yes);
		Button noBtn = promptsView.findViewById(R.id.no);

		dialogTitle.setText(title);
		alertText.setText(message);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MerchandiserDataDao.deleteMerchandiser(rootId);
				savingManualShops(selectedRemarkId);
				finish();
				alertDialog.dismiss();
			}
		});
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MerchandiserDataDao.deleteMerchandiser(rootId);
				finish();
				alertDialog.dismiss();
			}
		});
		// Kept in a field so the Yes and No listeners can dismiss it.
		alertDialog = new AlertDialog.Builder(con).setView(promptsView).show();
	}
}
