/*
 * Robolectric tests of the main screen's menu list after a stubbed login. Each entry either starts
 * a screen, checked through the shadow's next started intent and its extras, or shows a dialog
 * whose message is the server's answer. The second test saves two visits through
 * Utils.storeDataInDatabase. It then checks that Logout is refused, that Export and Sync send the
 * visits, and that a final Logout returns to the login screen and empties the route and
 * merchandiser_data tables and the user name. setUp resets static alert state and the application
 * version so that state from one test does not carry into the next.
 */
package com.brilalin.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import com.brilalin.main.db.DatabaseHandler;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.*;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
	@Rule
	public StubRule stub = new StubRule();
	private final UserPreferences p = UserPreferences.getPreferences();
	private MainScreen main;
	private SQLiteDatabase db;

	@Before
	public void setUp() throws Exception {
		// Resources keeps these values statically, so an earlier test's values would otherwise
		// persist. Version "0" is the value that means no update is pending.
		Resources.alertTitle = null;
		Resources.getResources().setServersideApplicationVersion("0");
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		// Set to a value other than "N", so the wait at the end of setUp can see it change to "N"
		// after the login completes.
		p.setReLoginFlag(login, "X");
		((EditText) login.findViewById(R.id.user_code)).setText("M2001");
		login.findViewById(R.id.login_button).performClick();
		main = StubRule.follow(login);
		StubRule.waitFor(() -> "N".equals(p.isReLoginFlagEnabled(main)));
		// A database handle the tests use to count rows directly.
		db = DatabaseHandler.getInstance().getReadableDatabase();
	}

	/**
	 * Clicks every row whose item equals title; a title with no matching row clicks nothing.
	 */
	private void click(String title) {
		ListView list = main.findViewById(R.id.ListView1);
		for (int i = 0; i < list.getCount(); i++)
			if (title.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
	}

	private Intent opens(String title, Class<?> screen) {
		click(title);
		// A one-element array is used because a lambda can only capture effectively final locals,
		// yet the intent must come out of the wait.
		Intent[] next = new Intent[1];
		StubRule.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	private String answer(String title) {
		// Records the current dialog first, so the wait can tell a new dialog from one already
		// shown.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(title);
		StubRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test // J5: entries (position = title index + 1 past the header) open their screens or show the server's answer
	public void entriesOpenScreensAndShowAnswers() {
		opens("Update Profile", ProfileUpdateScreen.class);
		opens("Setting", NonSyncShopsListScreen.class);
		assertEquals("outOfRouteValue", opens("Out Of Route", RouteListScreen.class).getStringExtra("outOfRouteKey"));
		opens("Info", InfoScreen.class);
		assertEquals("HYPERSTAR", opens("USC", ShopsListScreen.class).getStringExtra("RequestType"));
		assertEquals(14, DatabaseUtils.queryNumEntries(db, "shop", "route_id = ?", new String[]{"-1"}));
		assertEquals("Abnormal shops: City Mart", answer("abnormal_shops"));
		assertEquals("VO score of Ali Raza: 82", answer("Merchandiser Scores"));
		assertEquals("Red flag shops: Green Super Store", answer("RedFlag Shops"));
	}

	@Test // J5: saved visits block Logout until synced; Export and Sync send them; Logout then empties the tables
	public void savedVisitsExportSyncThenLogout() {
		UploadAbleDataConteiner c = UploadAbleDataConteiner.getDataContainer();
		// Each shop gets its own timestamp, and storeDataInDatabase resets the survey id after
		// each save, so the two saves produce two separate visits.
		for (String shop : new String[]{"11011", "11012"}) {
			c.setSelectedShopId(shop);
			c.setSelectedRootId("1101");
			c.setShopTimeStamp(shop);
			Utils.storeDataInDatabase(main, "1");
		}
		assertEquals("Please sync your saved data first.", answer("Logout"));
		assertEquals("Received 2", answer("Export Data"));
		// Both saved visits reach the stub server before Sync runs.
		assertEquals(2, stub.server.uploads().size());
		assertEquals("Received 1", answer("Sync Data"));
		assertTrue(stub.server.surveys().get(0).contains("11012"));
		opens("Logout", LoginScreen.class);
		assertTrue(main.isFinishing());
		// After Logout, the route and saved-visit tables are empty and the stored user name reads
		// as an empty string.
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "route"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "merchandiser_data"));
		assertEquals("", p.getUserName(main));
	}
}
