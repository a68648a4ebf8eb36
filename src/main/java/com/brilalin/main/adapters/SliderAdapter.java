/*
 * Builds drawer rows in code from two parallel arrays, pairing the icon and the title at the same
 * index.
 */
package com.brilalin.main.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Drawer rows: icons[i] beside titles[i]. */
public class SliderAdapter extends BaseAdapter {
	private Context context;
	private int[] icons;
	private String[] titles;

	public SliderAdapter(Context context, int[] icons, String[] titles) {
		this.context = context;
		this.icons = icons;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// The count comes from titles, so icons must be at least as long, or getView throws
		// ArrayIndexOutOfBoundsException.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is built on each call; the padding and the 64 by 64 icon size are raw
		// pixels, not density-independent units.
		LinearLayout row = new LinearLayout(context);
		row.setPadding(16, 16, 16, 16);
		ImageView icon = new ImageView(context);
		icon.setImageResource(icons[position]);
		row.addView(icon, new LinearLayout.LayoutParams(64, 64));
		TextView title = new TextView(context);
		title.setText(titles[position]);
		title.setPadding(16, 0, 0, 0);
		row.addView(title);
		return row;
	}
}
