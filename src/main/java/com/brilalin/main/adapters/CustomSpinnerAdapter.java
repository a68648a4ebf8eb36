package com.brilalin.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilalin.main.ui.R;

import java.util.ArrayList;

/** Spinner rows of plain strings. */
public class CustomSpinnerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> items;

	public CustomSpinnerAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View row(int layout, int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layout, parent, false));
		text.setText(items.get(position));
		return text;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return row(R.layout.spiner_item, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return row(R.layout.spiner_item_popup, position, convertView, parent);
	}
}
