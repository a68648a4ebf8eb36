/*
 * Lists merchandisers from local data, and what a tap does depends on the "screenType" extra. Type
 * 3 opens WwWrSelectionScreen with the tapped merchandiser's id. Type 1 shows the submit area and
 * a dialog of the "24" remarks, and a pick stores that merchandiser's attendance for today. Any
 * other type opens WwWrSelectionScreen when SyncDao.populateMerchandisorSavedData returns null or
 * the tapped merchandiser is the one already selected, and otherwise shows a sync alert. Start Day
 * sends the "SUP" evaluation request only when today's attendance count equals the list size.
 */
package com.brilalin.main.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalin.main.adapters.MenuItemsAdapter;
import com.brilalin.main.adapters.MerchandiserAdapter;
import com.brilalin.main.bo.Merchandiser;
import com.brilalin.main.bo.MerchandiserAttendance;
import com.brilalin.main.bo.Remarks;
import com.brilalin.main.bo.RouteInfo;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.db.SyncDao;
import com.brilalin.main.network.NetManger;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.Utils;

import java.util.ArrayList;
import java.util.Vector;

public class MerchandiserListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView merchandiserList;
	private ArrayList<Merchandiser> merchandisers;
	private int screenType;
	private MerchandiserAdapter merchandiserAdapter;
	private int selectedPosition;
	private LinearLayout submitLay;
	private int selectedRemarkId;
	private AlertDialog alertDialog;
	/**
	 * Counts Menu key-downs while the remarks dialog is open. It is set back to 0 only when a key
	 * closes the dialog, not when a remark pick dismisses it.
	 */
	private int dialogCounter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchandiser_list);

		merchandiserList = findViewById(R.id.merchandiser_list);

		// Falls back to -1 when the extra is missing, which hides the submit area and sends taps
		// to the default branch of onItemClick.
		screenType = getIntent().getIntExtra("screenType", -1);

		submitLay = findViewById(R.id.submit_lay);
		if (screenType == 1) {
			submitLay.setVisibility(View.VISIBLE);
		} else {
			submitLay.setVisibility(View.GONE);
		}
		merchandisers = LoadDataDao.getMerchandiserListItems();
		merchandiserAdapter = new MerchandiserAdapter(this, merchandisers, screenType);
		merchandiserList.setAdapter(merchandiserAdapter);
		merchandiserList.setOnItemClickListener(this);
	}

	/**
	 * pos is the tapped merchandiser's index, captured as final so the click listener below can
	 * read it.
	 */
	private void showCustomMenuItemDiaog(final int pos) {
		final Vector<Remarks> vector = DataHolder.getDataHolder().getRemarksContainer().get("24");
		MenuItemsAdapter adapter = new MenuItemsAdapter(this, Utils.convertToStringArray(vector));
		LayoutInflater inflater = LayoutInflater.from(this);
		View convertView = inflater.inflate(R.layout.menuitem_dialog_view, null);
		ListView itemList = convertView.findViewById(R.id.list);
		TextView headingText = convertView.findViewById(R.id.collection_heading_text);
		headingText.setText("Merchandisers");
		headingText.setSelected(true);
		itemList.setAdapter(adapter);
		itemList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Vector<Remarks> vector = DataHolder.getDataHolder().getRemarksContainer().get("24");
				// The remark is chosen by its row position, so this relies on the dialog's string
				// array keeping the order of the "24" remarks vector.
				selectedRemarkId = Utils.parseInteger(vector.get(position).getRemarkId());
				MerchandiserAttendance merchandiserAttendance = new MerchandiserAttendance();
				merchandiserAttendance.setMerchandiserId(merchandisers.get(pos).getId());
				merchandiserAttendance.setRemarkId(selectedRemarkId);
				// Uses the same date format that onStartDayClicked passes to getAttendanceCount,
				// so the rows stored here are the ones it counts.
				merchandiserAttendance.setDate(Utils.getCurrentDateDatabaseFormat());
				MerchandiserDataDao.insertMerchandiserAttendance(merchandiserAttendance);
				alertDialog.dismiss();
				// The list is notified after the insert so the tapped merchandiser's row can be
				// redrawn.
				merchandiserAdapter.notifyDataSetChanged();
			}
		});

		alertDialog = new AlertDialog.Builder(this).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Menu presses are counted on key down. A second Menu press or any Back press closes the
				// dialog and resets the count. Returning false still passes the key on to the
				// dialog.
				if(keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN){
					dialogCounter++;
				}
				if((alertDialog != null && dialogCounter >= 2) ||
						keyCode == KeyEvent.KEYCODE_BACK){
					dialogCounter = 0;
					dialog.dismiss();
				}
				return false;
			}
		}).setView(convertView).show();
	}

	/**
	 * Both branches open WwWrSelectionScreen. The stored merchandiser code and id are replaced
	 * with the tapped one unless the route was downloaded today, the tapped id is already selected
	 * and route info is not empty. For example, a route downloaded on an earlier day always leads
	 * to the overwrite.
	 */
	private void moveNextScreen(int position, ArrayList<RouteInfo> routeInfo) {
		if (Utils.getCurrentDate().equals(UserPreferences.getPreferences().routeDownloadDate(MerchandiserListActivity.this))
				&&
				UserPreferences.getPreferences().getSelectedMerchandiserId(MerchandiserListActivity.this) ==
						merchandisers.get(position).getId()
				&& routeInfo.size() > 0) {
			startActivity(new Intent(MerchandiserListActivity.this, WwWrSelectionScreen.class));
		}else {
			UserPreferences.getPreferences().setSelectedMerchandiserCode(MerchandiserListActivity.this,
					merchandisers.get(position).getUserCode());
			UserPreferences.getPreferences().setSelectedMerchandiserId(MerchandiserListActivity.this,
					merchandisers.get(position).getId());
			startActivity(new Intent(MerchandiserListActivity.this, WwWrSelectionScreen.class));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (screenType == 3) {
			Intent intent = new Intent(this, WwWrSelectionScreen.class);
			intent.putExtra("screenType", screenType);
			intent.putExtra("selectedMerchandiserId", merchandisers.get(position).getId());
			startActivity(intent);
		} else if (screenType == 1) {
			showCustomMenuItemDiaog(position);
			selectedPosition = position;
		}
		else {
			ArrayList<RouteInfo> routeInfo = LoadDataDao.getRouteInfoData(this);
			// A null result lets any merchandiser be picked; a non-null result lets only the
			// already selected merchandiser continue.
			if (SyncDao.populateMerchandisorSavedData(this) == null) {
				moveNextScreen(position, routeInfo);
			} else if (UserPreferences.getPreferences().getSelectedMerchandiserId(this) ==
					merchandisers.get(position).getId()) {
				moveNextScreen(position, routeInfo);
			} else {
				Resources.getResources().showAlert(this, getString(R.string.alert_title), getString(R.string.sync_first_data));
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onStartDayClicked(View v) {
		int count = LoadDataDao.getAttendanceCount(Utils.getCurrentDateDatabaseFormat());
		// With five listed merchandisers and four attendance rows today, the counts differ and the
		// alert is shown instead of sending the request.
		if (count != merchandisers.size()) {
			Utils.getInstance().showAlertDialog(this, getString(R.string.alert_title),
					getString(R.string.mark_all_attendance));
		} else {
			NetManger.getInstance();
			NetManger.sendEvaluationScoreRequest(this, "SUP");
		}

	}
}
