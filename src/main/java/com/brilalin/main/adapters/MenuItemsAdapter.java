/*
 * Binds a fixed string array to the platform's one-line list row, with no per-row changes.
 */
package com.brilalin.main.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/** Dialog rows of plain strings. */
public class MenuItemsAdapter extends ArrayAdapter<String> {

	public MenuItemsAdapter(Context context, String[] items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
