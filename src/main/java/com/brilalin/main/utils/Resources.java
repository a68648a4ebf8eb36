/*
 * Holds app state that screens share in one lazily created instance: the server's application
 * version, the refresh and sync flags, and the selected shop and channel names. It also offers
 * dialog helpers and factories for the refresh models. The static alertTitle and alertMessage live
 * outside the instance, and showAlert clears them. getCategoryMenu reads the selected category
 * from UploadAbleDataConteiner, so a category must be selected before it is called.
 */
package com.brilalin.main.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.model.RefreshProducts;
import com.brilalin.main.model.RefreshRout;
import com.brilalin.main.model.RefreshShops;
import com.brilalin.main.ui.DynamicQuestionLoadingScreen;

import java.util.Vector;

/** Shared alerts, flags and the listener makers. */
public class Resources {
	/**
	 * These are static, so they persist across screens and tests until showAlert sets both back to
	 * null.
	 */
	public static String alertTitle;
	public static String alertMessage;
	/** Visited marker of the off-take records. */
	public static final String DATABASE_VISITED_OFF_TAKE = "-3";
	private static Resources resources;
	/**
	 * Starts at "0". getUpdateApplicationAlert embeds whatever value was last set here.
	 */
	private String serversideApplicationVersion = "0";
	private boolean refereshingRoots;
	private boolean syncFlag;
	private String selectedShopName;
	private String chennelName;

	public static Resources getResources() {
		if (resources == null)
			resources = new Resources();
		return resources;
	}

	/** An alert with OK; the pending alertTitle/alertMessage are cleared. */
	public void showAlert(Context context, String title, String message) {
		Utils.getInstance().showAlertDialog(context, title, message);
		alertTitle = null;
		alertMessage = null;
	}

	/**
	 * Unlike showAlert, this leaves alertTitle and alertMessage untouched.
	 */
	public void showUpdateAppAlert(Context context, String title, String message) {
		Utils.getInstance().showAlertDialog(context, title, message);
	}

	/** OK retakes the picture of that question and option. */
	public void showTakePictureAlert(final Context context, String title, String message, final int questionId, final int optionId) {
		// context must be a DynamicQuestionLoadingScreen, or the cast in the OK handler throws
		// ClassCastException. The dialog cannot be cancelled, so OK is the only way to close it.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((DynamicQuestionLoadingScreen) context).onTakePicture(questionId, optionId);
					}
				}).show();
	}

	public String getUpdateApplicationAlert() {
		return "A new version (" + serversideApplicationVersion + ") of the application is available. Please update the application.";
	}

	/** "0" when the application is current. */
	public String getServersideApplicationVersion() {
		return serversideApplicationVersion;
	}

	public void setServersideApplicationVersion(String version) {
		serversideApplicationVersion = version;
	}

	public boolean isRefereshingRoots() {
		return refereshingRoots;
	}

	public void setRefereshingRoots(boolean refereshingRoots) {
		this.refereshingRoots = refereshingRoots;
	}

	public void setSyncFlag(boolean syncFlag) {
		this.syncFlag = syncFlag;
	}

	public String getSelectedShopName() {
		return selectedShopName;
	}

	public void setSelectedShopName(String selectedShopName) {
		this.selectedShopName = selectedShopName;
	}

	public String getChennelName() {
		return chennelName;
	}

	public void setChennelName(String chennelName) {
		this.chennelName = chennelName;
	}

	/** MenuListScreen rows, in Constants.SCREEN_TYPE_* order, then "Questions" when the category has questions. */
	public Vector<String> getCategoryMenu(Context context) {
		Vector<String> menu = new Vector<String>();
		menu.add("Availability");
		menu.add("Primary Display");
		menu.add("Secondary Display");
		// "Questions" is added only when LoadDataDao returns a non-empty list for the category id.
		// A category id that is not a number is parsed as 0.
		if (!LoadDataDao.getQuestionList(Utils.parseInteger(UploadAbleDataConteiner.getDataContainer()
				.getSelectedCategory().getCategoryId())).isEmpty())
			menu.add("Questions");
		return menu;
	}

	/**
	 * Each of these factories builds a new model on every call; nothing is cached.
	 */
	public RefreshRout getRefreshRoots(Context context) {
		return new RefreshRout(context);
	}

	public RefreshProducts getRefreProducts(Context context) {
		return new RefreshProducts(context);
	}

	public RefreshShops getRefreshShops(Context context, String type) {
		return new RefreshShops(context, type);
	}
}
