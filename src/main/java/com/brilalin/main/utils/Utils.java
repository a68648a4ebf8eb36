/*
 * Static helpers for dates, number parsing, images, the network and navigation, plus a lazily
 * created instance for dialogs, centred on saving the visit in progress. storeDataInDatabase reads
 * UploadAbleDataConteiner, gathers that shop's product values and takes a client survey id. It
 * then inserts a bare merchandiser_data row and serializes the visit twice: as a byte stream
 * through CommunicationUtil writers, and as JSON of an AuditSurvey. It saves both forms and then
 * resets the survey id. saveSurveyTiming uses the same id, so timings recorded during a visit
 * carry the id its saved data gets.
 */
package com.brilalin.main.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brilalin.main.bo.PruductsValues;
import com.brilalin.main.bo.Remarks;
import com.brilalin.main.bo.blockbo.AuditSurvey;
import com.brilalin.main.bo.question.Option;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.db.SyncDao;
import com.brilalin.main.model.SyncHelperModel;
import com.brilalin.main.network.CommunicationUtil;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.LoginScreen;
import com.brilalin.main.ui.MainScreen;
import com.brilalin.main.ui.R;
import com.brilalin.main.ui.SupervisorMainScreen;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

/** Dates, numbers, images, alerts and the saving of a visit. */
public class Utils {
	public static final String PROJECT_BUILD_TYPE = "Live";
	/** No Cadbury theme in this build: getThemeId never returns it. */
	public static final int CADBURY_THEME = -1;
	private static Utils utils;
	/**
	 * The last id handed out, kept so that two ids requested within the same second still differ.
	 */
	private static int lastSurveyId;

	public static Utils getInstance() {
		if (utils == null)
			utils = new Utils();
		return utils;
	}

	/**
	 * Returns the theme resource declared for the application, which is 0 when none is set.
	 */
	public static int getThemeId(Context context) {
		return context.getApplicationInfo().theme;
	}

	/** A String that is not a number (or null) gives 0. */
	public static int parseInteger(String value) {
		try {
			// trim lets " 42 " parse as 42. The catch turns both a NumberFormatException and the
			// NullPointerException from a null value into 0.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** "MARCH" gives "March". */
	public static String toCamelCase(String s) {
		if (s == null || s.length() == 0)
			return s;
		// Only the first character is upper-cased and the rest are lowered, so "new YORK" gives
		// "New york".
		return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
	}

	private static String format(String pattern) {
		// A new formatter is built on each call, so no formatter state is shared between callers.
		// The device's default time zone and locale apply.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** Parses a "yyyy-MM-dd" date; null when it is not one. */
	public static Date getStringToDate(String date) {
		try {
			// The parser is lenient, so an out-of-range day rolls into the next month rather than
			// failing, and text after the date is ignored.
			return new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (Exception e) {
			return null;
		}
	}

	/** Today as the route dates are stored: "yyyy-MM-dd". */
	public static String getCurrentDateDatabaseFormat() {
		return format("yyyy-MM-dd");
	}

	/** Today, "yyyy-MM-dd" (the format of routeDownloadDate). */
	public static String getCurrentDate() {
		// This and getDate return exactly the value of getCurrentDateDatabaseFormat, so changing
		// that pattern changes all three.
		return getCurrentDateDatabaseFormat();
	}

	/** Today, "yyyy-MM-dd" (the view date). */
	public static String getDate() {
		return getCurrentDateDatabaseFormat();
	}

	public static String getCurrentDateTime() {
		return format("yyyy-MM-dd HH:mm:ss");
	}

	public static String getNewFormatDateTime() {
		// Uses a 12-hour clock with an AM/PM marker, and the month abbreviation follows the
		// default locale.
		return format("dd MMM yyyy hh:mm a");
	}

	/**
	 * Returns the full date and time, the same as getCurrentDateTime; context is not used.
	 */
	public static String getCurrentTime(Context context) {
		return getCurrentDateTime();
	}

	public static String[] convertToStringArray(Vector<Remarks> remarks) {
		// Titles keep the order of remarks, so an index picked from the array maps back to
		// remarks.get(index).
		String[] titles = new String[remarks.size()];
		for (int i = 0; i < titles.length; i++)
			titles[i] = remarks.get(i).getRemarkTitle();
		return titles;
	}

	public static ArrayList<String> getStringFieldsList(ArrayList<Option> options) {
		ArrayList<String> titles = new ArrayList<String>();
		for (Option option : options)
			titles.add(option.getTitle());
		return titles;
	}

	/** "shopId,visit time" of each saved visit not yet sent. */
	public static ArrayList<String> getCheckInStats(Context context) {
		ArrayList<String> stats = new ArrayList<String>();
		Vector<AuditSurvey> saved = SyncDao.populateMerchandisorSavedData(context);
		// A null result from the DAO gives an empty list rather than null.
		if (saved != null)
			for (AuditSurvey survey : saved)
				stats.add(survey.getShop().getId() + "," + survey.getVisittime());
		return stats;
	}

	public static ArrayList<String> getInstalledApps(Context context) {
		ArrayList<String> apps = new ArrayList<String>();
		for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0))
			apps.add(info.packageName);
		return apps;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns false both when there is no active network and when the active one is not yet
		// connected.
		return info != null && info.isConnected();
	}

	/** SupervisorMainScreen for a supervisor, else MainScreen; a LoginScreen is left for MainScreen to finish. */
	public static void launchMainScreen(Context context) {
		if (context instanceof LoginScreen)
			MainScreen.parentActivity = context;
		Intent intent = new Intent(context, UserPreferences.getPreferences().isSupervisor(context)
				? SupervisorMainScreen.class : MainScreen.class);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK. From an Activity, the new screen joins the current task.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The app's image file of that name (the folder is created). */
	public static File loadImageFileObject(Context context, String name) {
		File dir = new File(context.getFilesDir(), "images");
		// Runs on every lookup, so callers can write to the returned path without checking the
		// folder first. Only the folder is created, not the file.
		dir.mkdirs();
		return new File(dir, name + ".jpg");
	}

	public Bitmap loadImageFromStorage(Context context, String name) {
		File file = loadImageFileObject(context, name);
		// Returns null both when the file is absent and when BitmapFactory cannot decode it.
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	public static byte[] bitmapToByte(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 90 re-encodes the bitmap, so the bytes need not match the stored file.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** The visit's client survey id, given a fresh one when it is 0. */
	static int clientSurveyId() {
		UploadAbleDataConteiner container = UploadAbleDataConteiner.getDataContainer();
		if (container.getClientServeyId() == 0) {
			// Uses seconds since the epoch, but never less than one past the previous id. Two
			// calls within the same second at 1000 give 1000, then 1001.
			lastSurveyId = Math.max((int) (System.currentTimeMillis() / 1000), lastSurveyId + 1);
			container.setClientServeyId(lastSurveyId);
		}
		return container.getClientServeyId();
	}

	/** Records a screen type's time (Constants.START_TIME) for the visit's category; type id = asset type. */
	public static void saveSurveyTiming(Context context, int screenType, int timeType) {
		UploadAbleDataConteiner c = UploadAbleDataConteiner.getDataContainer();
		// Needs a selected category, or getCategoryId is called on null. Ids that are not numbers
		// are stored as 0.
		MerchandiserDataDao.saveSurveyTiming(clientSurveyId(), parseInteger(c.getSelectedShopId()),
				parseInteger(c.getSelectedRootId()), parseInteger(c.getSelectedCategory().getCategoryId()),
				parseInteger(c.getSelectedAssetType()), screenType, timeType, getCurrentDateTime());
	}

	/** Saves the visit held in UploadAbleDataConteiner in both SyncHelperModel forms. */
	public static void storeDataInDatabase(Context context, String saveType) {
		UploadAbleDataConteiner c = UploadAbleDataConteiner.getDataContainer();
		String shopId = c.getSelectedShopId();
		Vector<PruductsValues> values = new Vector<PruductsValues>();
		for (Map.Entry<String, Vector<PruductsValues>> entry : c.getCategoryHolder().entrySet())
			if (entry.getKey().endsWith("_" + shopId))
				values.addAll(entry.getValue());
		c.setSyncAbleProductDataVector(values);
		// This is the same id saveSurveyTiming used during the visit, because it stays set until
		// the reset at the end of this method.
		int id = clientSurveyId();
		// The row exists first: the stream writers look its id up by shop and shop time.
		SyncDao.saveMerchandiserData(id, shopId, c.getSelectedRootId(), c.getShopTimeStamp(), c.getRemarksId(),
				c.getSelectedChannelId(), null, null);
		SyncHelperModel helper = new SyncHelperModel();
		// If any stream writer fails, data stays null but the JSON step still runs; each form can
		// fail independently.
		byte[] data = null;
		try {
			CommunicationUtil cu = new CommunicationUtil();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			helper.writeShopData(context, cu, out);
			helper.writeProductData(context, cu, out);
			helper.writeOffTakeData(context, cu, out);
			helper.writeCompetitionData(context, cu, out);
			helper.writeTimeData(context, cu, out);
			helper.writePOPPicture(context, cu, out);
			helper.writePOPIssued(context, cu, out);
			helper.writeRetailerRemarks(context, cu, out);
			helper.writeAdditionalPicture(context, cu, out);
			helper.writeSurveyTiming(context, cu, out);
			helper.writeDisplayDrive(context, cu, out);
			helper.writeRTMRemarks(context, cu, out);
			// The sections are appended to one stream in the order written above, so reordering
			// those calls changes the bytes that are saved.
			data = out.toByteArray();
		} catch (Exception e) {
			data = null;
		}
		String json = null;
		try {
			// The JSON form also writes chiller, hanger, secondary, share of shelf, market
			// intelligence, question and complaint sections that the stream form lacks, so the two
			// forms are not interchangeable.
			AuditSurvey survey = new AuditSurvey();
			helper.writeShopData(context, survey);
			helper.writeProductData(context, survey);
			helper.writeOffTakeData(context, survey);
			helper.writeCompetitionData(context, survey);
			helper.writeTimeData(context, survey);
			helper.writeChillerData(context, survey);
			helper.writeHangerData(context, survey);
			helper.writeSecandaryData(context, survey);
			helper.writeShareOfShelf(context, survey);
			helper.writeSurveyTiming(context, survey);
			helper.writeDisplayDrive(context, survey);
			helper.writeRTMRemarks(context, survey);
			helper.writePOPPicture(context, survey);
			helper.writePOPIssued(context, survey);
			helper.writeMarketIntelligence(context, survey);
			helper.writeMerchandiserQuestionDetails(context, survey);
			helper.writeAdditionalPicture(context, survey);
			helper.writeComplaintData(context, survey);
			json = new Gson().toJson(survey);
		} catch (Exception e) {
			json = null;
		}
		// Called again with the same id, shop and time, now carrying both payloads; either of them
		// may be null.
		SyncDao.saveMerchandiserData(id, shopId, c.getSelectedRootId(), c.getShopTimeStamp(), c.getRemarksId(),
				c.getSelectedChannelId(), data, json);
		// Reset so that the next visit's call to clientSurveyId generates a new id.
		c.setClientServeyId(0);
	}

	public void clearPreferences(Context context) {
		// Removes every key stored under that preferences name and writes the change at once with
		// commit, not in the background.
		context.getSharedPreferences(UserPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** The "no products" alert; OK closes the screen. */
	public void getVectorListAlert(final Activity activity, Vector vector) {
		// The dialog cannot be cancelled, so OK, which finishes the activity, is the only way to
		// close it.
		new AlertDialog.Builder(activity).setTitle(R.string.alert_title).setMessage(R.string.product_not_available).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).show();
	}

	public void showAlertDialog(Context context, String title, String message) {
		// OK has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
	}

	/** Yes finishes the activity. */
	public void showFieldExitAlert(final Activity activity, String title, String message) {
		// No only closes the dialog. The dialog can still be cancelled, and cancelling it also
		// leaves the activity open.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton("No", null).show();
	}
}
