/*
 * Gives list screens item taps. After each content change, such as setContentView, it looks for
 * android.R.id.list and routes its clicks to onListItemClick, which does nothing unless a subclass
 * overrides it.
 */
package com.brilalin.main.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** A screen whose layout holds android.R.id.list; its taps go to onListItemClick. */
public class BaseListActivity extends BaseActivity {

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		ListView list = findViewById(android.R.id.list);
		// Layouts without that list are left without a listener.
		if (list != null) {
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onListItemClick((ListView) parent, view, position, id);
				}
			});
		}
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
	}
}
