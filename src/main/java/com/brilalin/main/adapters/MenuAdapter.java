/*
 * Shows the category menu strings from Resources and ticks each one visited under "-2" for the
 * shop and root selected in UploadAbleDataConteiner. Selection is read on every bind, so redrawn
 * rows follow the current shop, root and category.
 */
package com.brilalin.main.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.ui.R;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;

import java.util.Vector;

/** MenuListScreen rows; a row visited under "-2" ("<item>_<category id>") shows a green tick. */
public class MenuAdapter extends ArrayAdapter<String> {
	private Vector<String> menuVector;

	public MenuAdapter(Context context) {
		this(context, Resources.getResources().getCategoryMenu(context));
	}

	private MenuAdapter(Context context, Vector<String> menuVector) {
		super(context, android.R.layout.simple_list_item_1, menuVector);
		this.menuVector = menuVector;
	}

	public Vector<String> getMenuVector() {
		return menuVector;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) super.getView(position, convertView, parent);
		UploadAbleDataConteiner c = UploadAbleDataConteiner.getDataContainer();
		// The key joins the item and the category id with an underscore, so item "Stock" under
		// category id "7" is checked as "Stock_7"; getSelectedCategory must not return null here,
		// or getCategoryId throws NullPointerException.
		boolean visited = MerchandiserDataDao.isAssetParentTitleVisited(c.getSelectedShopId(), c.getSelectedRootId(),
				getItem(position) + "_" + c.getSelectedCategory().getCategoryId(), "-2");
		text.setCompoundDrawablesWithIntrinsicBounds(0, 0, visited ? R.drawable.green_tick : 0, 0);
		return text;
	}
}
