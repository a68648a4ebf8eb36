/*
 * Checks how finished visits are saved and sent. setUp resets the shared singletons (Resources,
 * the upload container, the display-drive map), builds a MainScreen and stores user id 101, code
 * M2001 and project type 2 in preferences. store() fills the container with one visit and calls
 * Utils.storeDataInDatabase, which leaves both a survey_json row and a byte stream. The tests read
 * these back through SyncDao, send them with drawer clicks to the server rule, and decode the
 * stream field by field with CommunicationUtil.
 */
package com.brilalin.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.brilalin.main.bo.DisplayDriveOb;
import com.brilalin.main.bo.PruductsValues;
import com.brilalin.main.bo.SingleSurveyData;
import com.brilalin.main.bo.blockbo.AuditSurvey;
import com.brilalin.main.db.DatabaseHandler;
import com.brilalin.main.db.SyncDao;
import com.brilalin.main.network.CommunicationUtil;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.MainScreen;
import com.brilalin.main.ui.R;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	@Rule
	public StubRule stub = new StubRule();
	private final UploadAbleDataConteiner c = UploadAbleDataConteiner.getDataContainer();
	private MainScreen main;

	@Before
	public void setUp() throws Exception {
		// Resources is a singleton kept between tests, so the alert title and server-side version
		// are reset each time; WireTest shows that a version other than "0" turns replies into the
		// update alert.
		Resources.alertTitle = null;
		Resources.getResources().setServersideApplicationVersion("0");
		// These fields keep their values from the previous test through the singleton container,
		// so each is nulled first; streamLayout relies on them starting unset.
		for (String f : new String[]{"selectedShopLongitude", "selectedShoplatitude", "hangerAvailbility", "offTakeDelivery",
				"selectedChillerVerificationTAb", "shopEndTimeStamp", "shopPictureTimeStamp", "timeLogDataVector"})
			set(f, null);
		// Clearing the product rows and resetting the client survey id to 0 makes each test start
		// from no saved products.
		c.getCategoryHolder().clear();
		c.setClientServeyId(0);
		DataHolder.getDataHolder().getDisplayDriveGroupNamesListMap().clear();
		// The activity is built first because the preference setters take it as their context.
		main = Robolectric.buildActivity(MainScreen.class).setup().get();
		UserPreferences.getPreferences().setUserId(main, "101");
		UserPreferences.getPreferences().setUserCode(main, "M2001");
		UserPreferences.getPreferences().setProjectType(main, 2);
	}

	/** The container has no setters for these; the screens that would set them are outside the program. */
	private void set(String field, Object value) throws Exception {
		// getDeclaredField throws NoSuchFieldException for a name not declared on the class, so a
		// renamed field fails setUp instead of being skipped.
		Field f = UploadAbleDataConteiner.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(c, value);
	}

	/** Saves a visit of route 1101 as ManualSettingListScreen does, with product rows (id, available, must-have). */
	private void store(String shop, String channel, String... values) {
		Vector<PruductsValues> rows = new Vector<PruductsValues>();
		// Values are taken three at a time; for example "1","5","2","2",null,"3" gives row (1, 5,
		// 2) and row (2, null, 3). A count that is not a multiple of three throws
		// ArrayIndexOutOfBoundsException on the last row.
		for (int i = 0; i < values.length; i += 3) {
			PruductsValues v = new PruductsValues();
			v.setProductId(values[i]);
			v.setAvailableValue(values[i + 1]);
			v.setMustHaveValue(values[i + 2]);
			rows.add(v);
		}
		c.getCategoryHolder().put("0_1_" + shop, rows);
		c.setSelectedRootId("1101");
		c.setSelectedShopId(shop);
		c.setSelectedChannelId(channel);
		c.setRemarksId(2);
		c.setShopTimeStamp("2026-01-01 10:00 " + shop);
		c.setRouteType(1);
		Utils.storeDataInDatabase(main, "1");
	}

	private String drawer(int position) {
		// The previous dialog is kept so the wait ends only when a new one is shown; that new
		// dialog carries the server's reply message.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf((ListView) main.findViewById(R.id.ListView1)).performItemClick(position);
		StubRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	// J13: saved visits are kept in both forms (every display drive group's products); Export Data sends the streams, Sync Data the AuditSurveys, then nothing is unsent
	@Test
	public void saveExportAndSync() {
		// With nothing saved, the query returns null rather than an empty vector.
		assertNull(SyncDao.populateMerchandisorSavedData(main));
		// Two display drive groups for shop 11011 on route 1101, each with one product, so that
		// shop's saved JSON must list two displayDriveList entries.
		DataHolder.getDataHolder().getDisplayDriveGroupNamesListMap().put("11011_1101", new Vector<String>(Arrays.asList("1_Front", "2_Back")));
		for (String group : new String[]{"1", "2"})
			DataHolder.getDataHolder().getDisplayDriveProductListContainer().put("11011_1101_" + group, new Vector<DisplayDriveOb>(Arrays.asList(new DisplayDriveOb())));
		store("11011", "1", "1", "5", "2", "2", null, "3");
		// A second visit on channel 2 with no product rows.
		store("11012", "2");
		Vector<AuditSurvey> saved = SyncDao.populateMerchandisorSavedData(main);
		assertEquals(2, saved.size());
		String json = DatabaseUtils.stringForQuery(DatabaseHandler.getInstance().getWritableDatabase(), "SELECT survey_json FROM merchandiser_data WHERE shop_id = '11011'", null);
		assertEquals(2, new Gson().fromJson(json, JsonObject.class).getAsJsonArray("displayDriveList").size());
		assertEquals(11012, saved.get(1).getShop().getId());
		// The streams are taken before export so they can be compared byte for byte with what the
		// server received.
		Vector<byte[]> streams = SyncDao.getSavedStreams();

		// Drawer row 4 uploads each saved stream; the server counts them in its reply, hence
		// "Received 2" for the two visits.
		assertEquals("Received 2", drawer(4));
		assertEquals(2, stub.server.uploads().size());
		assertArrayEquals(streams.get(0), stub.server.uploads().get(0));
		assertArrayEquals(streams.get(1), stub.server.uploads().get(1));

		// Row 2 sends both AuditSurveys in one JSON body; afterwards the query is null again
		// because sent visits are no longer listed.
		assertEquals("Received 1", drawer(2));
		SingleSurveyData sent = new Gson().fromJson(stub.server.surveys().get(0), SingleSurveyData.class);
		assertEquals(11011, sent.getAuditSurveyList().get(0).getShop().getId());
		assertEquals(saved.get(1).getClientSurveyId(), sent.getAuditSurveyList().get(1).getClientSurveyId());
		assertNull(SyncDao.populateMerchandisorSavedData(main));
	}

	/**
	 * The pattern picks the reader per value: 'i' calls readInt and any other letter readString,
	 * so "iis" yields two Integers and then a String.
	 */
	private static List<Object> read(InputStream in, String types) throws Exception {
		CommunicationUtil cu = new CommunicationUtil();
		List<Object> list = new ArrayList<Object>();
		for (char t : types.toCharArray())
			list.add(t == 'i' ? (Object) cu.readInt(in) : cu.readString(in));
		return list;
	}

	// J13 rule: the stream form's header, Y/N flags, image flag and product triples (null as 0)
	@Test
	public void streamLayout() throws Exception {
		set("selectedShopLongitude", "74.3436");
		set("selectedShoplatitude", "31.5497");
		set("offTakeDelivery", "y");
		set("selectedChillerVerificationTAb", "1");
		set("shopPictureTimeStamp", "10:05");
		DatabaseHandler.getInstance().getWritableDatabase().execSQL("INSERT INTO competition VALUES ('11011', '1101', '3', '1', '4'), ('11011', '1101', '5', '2', NULL)");
		DataHolder.getDataHolder().getDisplayDriveGroupNamesListMap().put("11011_1101", new Vector<String>(Arrays.asList("Cola")));
		// A JPEG in the shop's image file makes the first stream carry image flag 1 followed by a
		// counted image, which is skipped below by its length.
		try (FileOutputStream out = new FileOutputStream(Utils.loadImageFileObject(main, "shop_11011_1101"))) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		store("11011", "1", "1", "5", null, "2", null, "3");
		// Clearing these after the first visit lets the second stream show the unset case: its
		// location is a single "N" where the first has "Y" followed by longitude and latitude.
		for (String f : new String[]{"selectedShopLongitude", "offTakeDelivery", "selectedChillerVerificationTAb"})
			set(f, null);
		store("11012", "2");

		InputStream in = new ByteArrayInputStream(SyncDao.getSavedStreams().get(0));
		// The stream starts with project type 2, user id 101, route 1101 and shop 11011 taken from
		// setUp and store.
		assertEquals(Arrays.asList(2, 101, 1101, 11011, 1, 0, "Y", "74.3436", "31.5497", 1, "N", 2, "Y", "Y", 3, "Y", "Y",
				"2026-01-01 10:00 11011", null, 1), read(in, "iiiiiisssisississssi"));
		// skip must return the full size, so an image shorter than its count fails here.
		int size = new CommunicationUtil().readInt(in);
		assertTrue(size > 0);
		assertEquals(size, in.skip(size));
		// The product rows (1, 5, null) and (2, null, 3) come back as a count of 2 and the triples
		// 1,5,0 and 2,0,3, so a null value is written as 0.
		assertEquals(Arrays.asList("10:05", 2, 1, 5, 0, 2, 0, 3), read(in, "siiiiiii"));

		in = new ByteArrayInputStream(SyncDao.getSavedStreams().get(1));
		// The last two zeros are the image flag and the product count, because this visit has no
		// image and no rows.
		assertEquals(Arrays.asList(2, 101, 1101, 11012, 1, 0, "N", 2, "N", 2, "N", "N", "N", "N",
				"2026-01-01 10:00 11012", null, 0, 0), read(in, "iiiiiisisissssssii"));
	}
}
