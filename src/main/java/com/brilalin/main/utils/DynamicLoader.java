/*
 * A lazily created shared builder that makes the views for dynamic questions. It also shows or
 * hides them by id, checks required ones and stores their answers. Every builder gives the outer
 * view the question id as its view id and "title_isRequired" as its tag. dataChecks reads the tag,
 * and getDataFromFields uses the id as the question id. Only direct children of the form are
 * searched, so the outer view is what gets found, validated and read.
 */
package com.brilalin.main.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilalin.main.bo.question.Option;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.ui.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Builds the question fields of DynamicQuestionLoadingScreen. Each field is a direct child of the
 * form with the question id as its id and the tag "<title>_<isRequired>" (required: ends with "_Y").
 */
public class DynamicLoader {
	private static DynamicLoader loader;

	/**
	 * Creation has no locking. The class has no state beyond the instance, so any instance behaves
	 * the same.
	 */
	public static DynamicLoader getLoader() {
		if (loader == null)
			loader = new DynamicLoader();
		return loader;
	}

	private TextInputLayout textField(int id, String title, int length, int inputType, Context context, String isRequired) {
		TextInputLayout layout = new TextInputLayout(context);
		EditText editText = new EditText(context);
		editText.setInputType(inputType);
		// A length of 0 or less means no length limit.
		if (length > 0)
			editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
		layout.addView(editText);
		layout.setHint(title);
		layout.setId(id);
		// For example, title "Name" with isRequired "Y" gives the tag "Name_Y".
		layout.setTag(title + "_" + isRequired);
		return layout;
	}

	/** A text field; a data type "int"/"number"/"integer" takes digits only. */
	public TextInputLayout myEditTextLay(int id, String title, int length, String dataType, Context context, String isRequired) {
		// Case-insensitive whole-string match. "Integer" and "NUMERIC" give a digits-only field,
		// while "int32" or null give plain text.
		boolean number = dataType != null && dataType.toLowerCase().matches("int|integer|number|numeric");
		return textField(id, title, length, number ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT, context, isRequired);
	}

	public TextInputLayout phoneTextFieldLayout(int id, String title, int length, String dataType, Context context, String isRequired) {
		// dataType is ignored and the phone keypad is always used.
		return textField(id, title, length, InputType.TYPE_CLASS_PHONE, context, isRequired);
	}

	public TextInputLayout idCardTextFieldLayout(int id, String title, int length, String dataType, Context context, String isRequired) {
		// dataType is ignored and ID-card fields always take digits only.
		return textField(id, title, length, InputType.TYPE_CLASS_NUMBER, context, isRequired);
	}

	/**
	 * The id and tag go on the wrapper, not the inner field, so the direct-child searches and
	 * answer() see the wrapper.
	 */
	private LinearLayout titled(Context context, int id, String title, String isRequired, View field) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setId(id);
		layout.setTag(title + "_" + isRequired);
		TextView text = new TextView(context);
		text.setText(title);
		layout.addView(text);
		layout.addView(field);
		return layout;
	}

	/** Title at child 0, a RadioGroup (one button per option, id = option id) at child 1. */
	public LinearLayout getRadioGroupView(Context context, int id, String title, ArrayList<Option> options, String isRequired) {
		RadioGroup group = new RadioGroup(context);
		for (Option option : options) {
			RadioButton button = new RadioButton(context);
			// The stored answer is the checked button's text, not this id.
			button.setId(option.getId());
			button.setText(option.getTitle());
			group.addView(button);
		}
		return titled(context, id, title, isRequired, group);
	}

	/** Title at child 0, the picture's ImageView at child 1. */
	public LinearLayout getImageView(Context context, int questionId, int questionCategoryId, String title, String isRequired) {
		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.image_rectangle);
		return titled(context, questionId, title, isRequired, image);
	}

	public Spinner singleSelectSpinner(int id, ArrayList<Option> options, String title, Context context, String isRequired) {
		Spinner spinner = new Spinner(context);
		// The options are turned into display strings by Utils.getStringFieldsList. The stored
		// answer is the selected string.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
				Utils.getStringFieldsList(options));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setPrompt(title);
		spinner.setId(id);
		spinner.setTag(title + "_" + isRequired);
		return spinner;
	}

	public MultiSelectSpinner multiSelectSpinner(int id, ArrayList<String> items, String title, Context context, String isRequired) {
		MultiSelectSpinner spinner = new MultiSelectSpinner(context);
		spinner.setItems(items, title);
		spinner.setId(id);
		spinner.setTag(title + "_" + isRequired);
		return spinner;
	}

	/**
	 * Scans direct children in order and returns the first whose id matches, or null when none
	 * does.
	 */
	private View field(LinearLayout layout, int id) {
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i).getId() == id)
				return layout.getChildAt(i);
		return null;
	}

	public void hideDisplayFiled(LinearLayout layout, int id) {
		View view = field(layout, id);
		// GONE also frees the field's space. dataChecks and getDataFromFields skip any field that
		// is not VISIBLE.
		if (view != null)
			view.setVisibility(View.GONE);
	}

	public void displayHideFiled(LinearLayout layout, int id) {
		// An unknown id does nothing in both this method and hideDisplayFiled.
		View view = field(layout, id);
		if (view != null)
			view.setVisibility(View.VISIBLE);
	}

	/** The answer of a field; null when it has none (an image, or no radio button checked). */
	private String answer(View view) {
		if (view instanceof TextInputLayout)
			return ((TextInputLayout) view).getEditText().getText().toString().trim();
		if (view instanceof MultiSelectSpinner)
			return ((MultiSelectSpinner) view).getSelectedItemsAsString();
		if (view instanceof Spinner)
			return ((Spinner) view).getSelectedItem() == null ? "" : ((Spinner) view).getSelectedItem().toString();
		// A LinearLayout counts as a radio question only when child 1 is a RadioGroup. The image
		// wrapper has an ImageView there, so it falls through to null.
		if (view instanceof LinearLayout && ((LinearLayout) view).getChildAt(1) instanceof RadioGroup) {
			RadioGroup group = (RadioGroup) ((LinearLayout) view).getChildAt(1);
			View checked = group.findViewById(group.getCheckedRadioButtonId());
			return checked == null ? "" : ((RadioButton) checked).getText().toString();
		}
		return null;
	}

	/** True when a visible required field is empty. */
	public boolean dataChecks(LinearLayout layout) {
		// Stops at the first visible, required, empty field. For example, tag "Age_Y" with ""
		// returns true, and "Age_N" with "" does not. Image questions answer null rather than "",
		// so a required picture never makes this true.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View view = layout.getChildAt(i);
			if (view.getVisibility() == View.VISIBLE && String.valueOf(view.getTag()).endsWith("_Y")
					&& "".equals(answer(view)))
				return true;
		}
		return false;
	}

	/** Stores the answer of each visible field for the visit's client survey id. */
	public void getDataFromFields(LinearLayout layout, Context context, int requestType, int questionCategoryId) {
		// Request type 1 takes the category id from the selected category (for example "7" gives
		// 7) and forces the question category to -1. Any other type keeps category -1 and the
		// questionCategoryId passed in.
		int categoryId = -1;
		if (requestType == 1) {
			categoryId = Utils.parseInteger(UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getCategoryId());
			questionCategoryId = -1;
		}
		for (int i = 0; i < layout.getChildCount(); i++) {
			View view = layout.getChildAt(i);
			// Visible fields are inserted even with an empty answer. Only hidden fields and null
			// answers, such as images, are skipped.
			String answer = answer(view);
			if (view.getVisibility() == View.VISIBLE && answer != null)
				MerchandiserDataDao.insertMerchandiserQuestionDetail(Utils.clientSurveyId(), categoryId,
						questionCategoryId, view.getId(), answer);
		}
	}
}
