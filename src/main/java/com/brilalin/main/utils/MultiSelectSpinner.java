/*
 * Replaces the spinner's own drop-down with a multi-choice dialog, and keeps a one-row adapter
 * showing either the comma-joined ticked items or the prompt. setItems must run first, because it
 * sizes selection to match items. Each tick in the dialog goes through selectItem, which calls
 * refresh to rebuild the adapter. getSelectedItemsAsString walks items and selection by the same
 * index, so the two must stay the same length.
 */
package com.brilalin.main.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

/** A spinner whose tap opens a multi-choice dialog; it shows the chosen items. */
public class MultiSelectSpinner extends Spinner {
	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * Holds one flag per position in items. It stays empty until setItems runs.
	 */
	private boolean[] selection = new boolean[0];
	private String prompt = "";

	public MultiSelectSpinner(Context context) {
		super(context);
	}

	/**
	 * A new array is built here, so replacing the items clears every earlier tick.
	 */
	public void setItems(ArrayList<String> items, String prompt) {
		this.items = items;
		this.prompt = prompt;
		selection = new boolean[items.size()];
		refresh();
	}

	private void selectItem(int index, boolean selected) {
		selection[index] = selected;
		refresh();
	}

	@Override
	public boolean performClick() {
		// The dialog is given the selection array itself, so it opens with the current ticks. OK
		// has no listener because each tick is already stored by the click listener.
		new AlertDialog.Builder(getContext()).setTitle(prompt)
				.setMultiChoiceItems(items.toArray(new String[0]), selection, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						selectItem(which, isChecked);
					}
				}).setPositiveButton("OK", null).show();
		// super.performClick is not called, so the spinner's own drop-down never opens.
		return true;
	}

	/** The chosen items joined by ","; "" when none. */
	public String getSelectedItemsAsString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			if (selection[i]) {
				// With items A, B, C and A and C ticked, the result is "A,C".
				if (sb.length() > 0)
					sb.append(",");
				sb.append(items.get(i));
			}
		}
		return sb.toString();
	}

	private void refresh() {
		String text = getSelectedItemsAsString();
		// With nothing ticked, the single row shows the prompt instead of an empty string.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
				new String[] {text.length() > 0 ? text : prompt});
		setAdapter(adapter);
	}
}
