/*
 * Lists merchandisers by name and, when screenType is 1, asks LoadDataDao for each row whether
 * attendance is marked for today's database-format date.
 */
package com.brilalin.main.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brilalin.main.bo.Merchandiser;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.ui.R;
import com.brilalin.main.utils.Utils;

import java.util.ArrayList;

/** Merchandiser names; for screenType 1 a green tick marks today's attendance. */
public class MerchandiserAdapter extends ArrayAdapter<Merchandiser> {
	/**
	 * Only 1 enables the tick; any other value draws plain names.
	 */
	private int screenType;

	public MerchandiserAdapter(Context context, ArrayList<Merchandiser> merchandisers, int screenType) {
		super(context, android.R.layout.simple_list_item_1, merchandisers);
		this.screenType = screenType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) super.getView(position, convertView, parent);
		Merchandiser merchandiser = getItem(position);
		text.setText(merchandiser.getName());
		// The && short-circuits, so no query runs for other screen types; the date is read at bind
		// time, so a redraw after midnight checks the new day.
		boolean marked = screenType == 1
				&& LoadDataDao.isAttendanceMarked(merchandiser.getId(), Utils.getCurrentDateDatabaseFormat());
		text.setCompoundDrawablesWithIntrinsicBounds(0, 0, marked ? R.drawable.green_tick : 0, 0);
		return text;
	}
}
