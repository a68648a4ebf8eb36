/*
 * Lists the category names from LoadDataDao. A tap stores the chosen category and its asset type
 * in the shared container, then opens asset tracking when the asset type is HAIR_CARE and the menu
 * screen otherwise. On Back, the visit is stored with Utils.storeDataInDatabase only while the
 * static isDataEntered flag is set. The flag is then cleared, so a second Back does not store
 * again.
 */
package com.brilalin.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brilalin.main.bo.Category;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.utils.Constants;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;

import java.util.ArrayList;
import java.util.Vector;

/** The categories of the selected shop; Back stores the visit when values were entered. */
public class CategoriesScreen extends BaseListActivity {

	/** Set by the input screens when they keep values. */
	public static boolean isDataEntered;

	/**
	 * Kept so that a tapped row's position maps back to the Category it shows. The names were
	 * added in this same order.
	 */
	private Vector<Category> categories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		categories = LoadDataDao.getCategoryList();
		ArrayList<String> names = new ArrayList<String>();
		for (Category category : categories) {
			names.add(category.getCategoryName());
		}
		showList(R.string.categories, names);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Category category = categories.get(position);
		UploadAbleDataConteiner.getDataContainer().setSelectedCategory(category);
		// The asset type set here decides which of the two screens opens below.
		UploadAbleDataConteiner.getDataContainer().setSelectedAssetType(category.getAssetTypeId());
		if (Constants.HAIR_CARE.equals(category.getAssetTypeId())) {
			startActivity(new Intent(this, AssetTrackingScreen.class));
		} else {
			startActivity(new Intent(this, MenuListScreen.class));
		}
	}

	@Override
	public void onBackPressed() {
		if (isDataEntered) {
			Utils.storeDataInDatabase(this, "1");
			// Cleared only after storing. Values entered later set it again.
			isDataEntered = false;
		}
		super.onBackPressed();
	}

	public void launchThanksScreen() {
		startActivity(new Intent(this, ThanksScreen.class));
	}
}
