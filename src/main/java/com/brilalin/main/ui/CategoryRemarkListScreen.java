/*
 * Lists the titles of the remarks stored under key "10" in DataHolder. A tap opens either the
 * stock-count input screen with request type 1 or the information-collection input screen. Both
 * are passed the category currently selected in the shared container.
 */
package com.brilalin.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brilalin.main.bo.Category;
import com.brilalin.main.bo.Remarks;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.UploadAbleDataConteiner;

import java.util.ArrayList;

/**
 * The display remarks ("10") of the selected category. Opened with request type 1 for the
 * secondary display (AvailablityFacingInputScreen), without it for the primary one.
 */
public class CategoryRemarkListScreen extends BaseListActivity {

	private boolean secondary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra reads as 0, which gives the primary path.
		secondary = getIntent().getIntExtra(getString(R.string.request_type), 0) == 1;
		ArrayList<String> titles = new ArrayList<String>();
		for (Remarks remarks : DataHolder.getDataHolder().getRemarksContainer().get("10")) {
			titles.add(remarks.getRemarkTitle());
		}
		showList(R.string.display_remarks, titles);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Category category = UploadAbleDataConteiner.getDataContainer().getSelectedCategory();
		Intent i;
		// The tapped position is not used, so every row opens the same screen for the same
		// selected category.
		if (secondary) {
			// STOCK_COUNT makes its Back store the values.
			AvailablityFacingInputScreen.entryOption = AvailablityFacingInputScreen.STOCK_COUNT;
			i = new Intent(this, AvailablityFacingInputScreen.class);
			i.putExtra(getString(R.string.request_type), 1);
		} else {
			i = new Intent(this, InformationCollectionInputScreen.class);
		}
		// The cid and list_cat_id extras both carry the category id. The shop extra carries the
		// category name, not a shop name.
		i.putExtra(getString(R.string.cid), category.getCategoryId());
		i.putExtra(getString(R.string.shop), category.getCategoryName());
		i.putExtra(getString(R.string.list_cat_id), category.getCategoryId());
		startActivity(i);
	}
}
