/*
 * Shows the menu entries for the selected category and sends a tap to a screen chosen by its
 * position: availability, primary display, secondary display or the question screen. Before
 * opening any of the last three, markRed records the entry as visited under type "-2", keyed by
 * the entry plus the category id. Back and Cancel share backPress, which closes the screen only
 * when every entry is recorded, first marking the category and asset type as visited; otherwise an
 * alert keeps it open. The selected shop, root and category all come from UploadAbleDataConteiner,
 * and DataHolder's category-menu-click value is reset on each tap and on backPress.
 */
package com.brilalin.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalin.main.adapters.MenuAdapter;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.utils.Constants;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuListScreen extends BaseListActivity {

	static Logger LOG = LoggerFactory.getLogger(MenuListScreen.class);

	private TextView shopName, rootName, date;
	private ListView listView;
	private MenuAdapter adapter;
	/**
	 * Captured once in onCreate and used by isVisitedAssetType, while both markRed methods read
	 * the ids from the container again at call time.
	 */
	private String shopId, rootId;

	private String selectedShopTitle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asset_tracking_parent_title_list_screen);

		shopName = findViewById(R.id.shop_name);
		shopName.setText(Resources.getResources().getSelectedShopName());
		shopName.setSelected(true);

		rootName = findViewById(R.id.rootname_text);
		rootName = findViewById(R.id.rootname_text);
		date = findViewById(R.id.date_text);

		rootName.setText(getString(R.string.channel) + ": " + Resources.getResources().getChennelName());
		date.setText(getString(R.string.kpi)+": " + UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getCategoryName());

		rootId = UploadAbleDataConteiner.getDataContainer().getSelectedRootId();

		shopId = UploadAbleDataConteiner.getDataContainer().getSelectedShopId();

		listView = findViewById(android.R.id.list);
		adapter = new MenuAdapter(this);
		listView.setAdapter(adapter);

		selectedShopTitle = Resources.getResources().getSelectedShopName();
		LOG.debug(" #### MenuListScreen launched ####  ");
	}

	/**
	 * Builds the key as the menu entry, an underscore and the category id: entry "X" with category
	 * id "5" gives "X_5". The check before inserting keeps repeated taps from adding a second row.
	 */
	private void markRed(int position) {
		String shopId = UploadAbleDataConteiner.getDataContainer().getSelectedShopId();
		String rootId = UploadAbleDataConteiner.getDataContainer().getSelectedRootId();
		String categoryMenuItem = adapter.getMenuVector().get(position) + "_" + UploadAbleDataConteiner.getDataContainer().getSelectedCategory()
				.getCategoryId();

		if (!MerchandiserDataDao.isAssetParentTitleVisited(shopId, rootId, categoryMenuItem, "-2")) {
			MerchandiserDataDao.insertVisitedParentTitle(shopId, rootId, categoryMenuItem, "-2");
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		LOG.debug(" #### MenuListScreen onclick item  ####  " + position);

		// category click menu initialize
		UploadAbleDataConteiner.getDataContainer().setBlocImage(null);
		// Reset before branching, so the question-screen branch, which sets nothing, leaves the
		// value at -1.
		DataHolder.getDataHolder().setCategoryMenuClick(-1);

		// Rows are matched to screens by position, so the adapter's menu order must line up with
		// these SCREEN_TYPE constants.
		if (position == Constants.SCREEN_TYPE_AVAILABILITY) {
			// The availability branch does not call markRed, so this entry is not recorded as
			// visited by this screen.
			InformationCollectionInputScreen.entryOption = InformationCollectionInputScreen.STOCK_COUNT;
			DataHolder.getDataHolder().setCategoryMenuClick(Constants.SCREEN_TYPE_AVAILABILITY);
			Utils.saveSurveyTiming(this , Constants.SCREEN_TYPE_AVAILABILITY , Constants.START_TIME);
			DataHolder.getDataHolder().setCategoryMenuClick(Constants.SCREEN_TYPE_AVAILABILITY);
			LOG.debug(" #### Move to Availiblity Screen  ####  " + position);
			collectInfo();

		} else if (position == Constants.SCREEN_TYPE_PRIMARY_DISPLAY) {
			markRed(position);
			Utils.saveSurveyTiming(this , Constants.SCREEN_TYPE_PRIMARY_DISPLAY , Constants.START_TIME);
			InformationCollectionInputScreen.entryOption = InformationCollectionInputScreen.FACING;
			Intent i = new Intent(this, CategoryRemarkListScreen.class);
			DataHolder.getDataHolder().setCategoryMenuClick(Constants.SCREEN_TYPE_PRIMARY_DISPLAY);
			LOG.debug(" #### Move to Primary Display Screen  ####  " + position);
			startActivity(i);

		}  else if (position == Constants.SCREEN_TYPE_SCANDARY_DISPLAY) {
			markRed(position);
			Utils.saveSurveyTiming(this , Constants.SCREEN_TYPE_SCANDARY_DISPLAY , Constants.START_TIME);
			DataHolder.getDataHolder().setCategoryMenuClick(Constants.SCREEN_TYPE_SCANDARY_DISPLAY);
			Intent i = new Intent(this, CategoryRemarkListScreen.class);
			// Only the secondary display sends this extra, with value 1. The primary display opens
			// the same screen without it.
			i.putExtra(getString(R.string.request_type), 1);
			LOG.debug(" #### Move to Scandary Display   ####  " + position);
			startActivity(i);
		} else {
			markRed(position);
			// Every position not matched above lands here with request type 1, hotspot category 0
			// and the "N" plan-gram flag.
			Intent intent = new Intent(this, DynamicQuestionLoadingScreen.class);
			intent.putExtra("RequestType", 1);
			intent.putExtra("hotspotCategory", 0);
			intent.putExtra(getString(R.string.has_plangram), "N");

			LOG.debug(" #### Move to Question    ####  " + position);

			startActivity(intent);

		}
	}

	/**
	 * Sends the category id under two keys and the category name under the shop key, all read from
	 * the container's selected category.
	 */
	private void collectInfo() {
		LOG.debug(" ####  CategoriesScreen onclick item move to InformationCollectionInputScreen  ####  ");
		Intent i = new Intent(this, InformationCollectionInputScreen.class);
		i.putExtra(getString(R.string.cid),
				UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getCategoryId());
		i.putExtra(getString(R.string.shop),
				UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getCategoryName());
		i.putExtra(getString(R.string.list_cat_id),
				UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getCategoryId());
		startActivity(i);
	}

	@Override
	protected void onRestart() {
		// Notifying before super redraws the rows when the user comes back from a screen opened
		// here, so newly recorded visits can show.
		adapter.notifyDataSetChanged();
		super.onRestart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// backPress closes the screen itself, or alerts and keeps it open.
			backPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onCancelButton(View v) {
		backPress();
	}

	/**
	 * Sets the category-menu-click value to -1 for the HAIR_CARE asset type, compared ignoring
	 * case, and to 0 for any other. It then either finishes the screen or shows the alert.
	 */
	private void backPress() {
		if (UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getAssetTypeId()
				.equalsIgnoreCase(Constants.HAIR_CARE)) {
			DataHolder.getDataHolder().setCategoryMenuClick(-1);
		} else {
			DataHolder.getDataHolder().setCategoryMenuClick(0);
		}

		if (isVisitedAssetType()) {
			LOG.debug(" #### Menu Screen back press   ####  " + isVisitedAssetType());
			markRed();
			finish();
		} else {
			LOG.debug(" #### Menu Screen back press alert   ####  " + isVisitedAssetType());
			Resources.getResources().showAlert(this, getString(R.string.alert_title),
					getString(R.string.visit_all_asset_tracking));
		}
	}

	/**
	 * Starts at true and turns false as soon as any entry lacks a type "-2" visit row, so an empty
	 * menu counts as fully visited. The loop does not stop early.
	 */
	private boolean isVisitedAssetType() {
		boolean isVisited = true;
		for (int i = 0; i < adapter.getMenuVector().size(); i++) {
			String categoryMenuItem = adapter.getMenuVector().get(i) + "_" + UploadAbleDataConteiner.getDataContainer().getSelectedCategory()
					.getCategoryId();

			if (!MerchandiserDataDao.isAssetParentTitleVisited(shopId, rootId, categoryMenuItem, "-2")) {
				isVisited = false;
			}
		}
		return isVisited;
	}

	/**
	 * The category insert is guarded by a visited check, so it writes at most one row per shop,
	 * asset type, category and root.
	 */
	private void markRed() {
		String shopId = UploadAbleDataConteiner.getDataContainer().getSelectedShopId();
		String rootId = UploadAbleDataConteiner.getDataContainer().getSelectedRootId();
		String assetType = UploadAbleDataConteiner.getDataContainer().getSelectedAssetType();

		if (!MerchandiserDataDao.isCategoryVisited(shopId, assetType, UploadAbleDataConteiner.getDataContainer().getSelectedCategory()
				.getCategoryId(), rootId)) {
			MerchandiserDataDao.insertVisitedCategories(shopId, assetType, UploadAbleDataConteiner
					.getDataContainer().getSelectedCategory().getCategoryId(), rootId);
		}

		MerchandiserDataDao.isShopAssetVisited(UploadAbleDataConteiner.getDataContainer().getSelectedAssetType(),
				UploadAbleDataConteiner.getDataContainer().getSelectedShopId(), UploadAbleDataConteiner
						.getDataContainer().getSelectedRootId());
		// This insert runs on every successful back press without a guard of its own.
		MerchandiserDataDao.insertVisitedAssetTypeItems(UploadAbleDataConteiner
				.getDataContainer().getSelectedAssetType(), UploadAbleDataConteiner.getDataContainer()
				.getSelectedShopId(), UploadAbleDataConteiner.getDataContainer().getSelectedRootId());
	}
}
