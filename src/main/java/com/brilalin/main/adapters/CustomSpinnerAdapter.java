/*
 * Adapts a string list for a spinner, giving the closed view and its open drop-down separate row
 * layouts.
 */
package com.brilalin.main.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.brilalin.main.ui.R;

import java.util.ArrayList;

/** Spinner rows of plain strings. */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

	public CustomSpinnerAdapter(Context context, ArrayList<String> items) {
		super(context, R.layout.spiner_item, items);
		setDropDownViewResource(R.layout.spiner_item_popup);
	}
}
