/*
 * Robolectric tests of the login flow against the stub server that StubRule provides. A known code
 * fills the database and opens MainScreen, and an unknown code shows the server's message. A
 * stopped server gives the network alert, and LoginFactory maps app names and user types to helper
 * classes. setUp clears Resources.alertTitle and sets the server-side version to "0" before
 * building a fresh LoginScreen, so state left by earlier tests cannot change alert titles or send
 * a reply down the update branch.
 */
package com.brilalin.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import com.brilalin.main.db.DatabaseHandler;
import com.brilalin.main.model.*;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.LoginScreen;
import com.brilalin.main.ui.MainScreen;
import com.brilalin.main.ui.R;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.Resources;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public StubRule stub = new StubRule();
	private LoginScreen login;

	@Before
	public void setUp() {
		Resources.alertTitle = null;
		Resources.getResources().setServersideApplicationVersion("0");
		login = Robolectric.buildActivity(LoginScreen.class).setup().get();
	}

	/**
	 * Enters the code and clicks login, as a user does. The request starts from the click, so
	 * callers wait for its results with StubRule.follow or waitFor.
	 */
	private void type(String code) {
		((EditText) login.findViewById(R.id.user_code)).setText(code);
		login.findViewById(R.id.login_button).performClick();
	}

	@Test // J1: a user code downloads the user's data and opens MainScreen, which finishes LoginScreen
	public void loginStoresDataAndOpensMainScreen() throws Exception {
		type("M2001");
		MainScreen main = StubRule.follow(login);
		// The counts below match the stub's reply for M2001: seven routes, fourteen shops, seven
		// products, nine questions and three remarks under key "24".
		SQLiteDatabase db = DatabaseHandler.getInstance().getReadableDatabase();
		assertTrue(login.isFinishing());
		assertEquals("Ali Raza", ((EditText) main.findViewById(R.id.username_field_id)).getText().toString());
		assertEquals("101", UserPreferences.getPreferences().getUserId(main));
		assertEquals(7, DataHolder.getDataHolder().getRouteContainer().size());
		assertEquals(14, DatabaseUtils.queryNumEntries(db, "shop"));
		assertEquals(7, DatabaseUtils.queryNumEntries(db, "product"));
		assertEquals(9, DatabaseUtils.queryNumEntries(db, "question"));
		assertEquals(3, DataHolder.getDataHolder().getRemarksContainer().get("24").size());
	}

	@Test // J1: an unknown code is refused by the server and its message is shown as an error alert
	public void unknownCodeShowsServerMessage() {
		type("X9999");
		// The alert comes from the reply, so the test waits until a dialog exists before reading
		// it. The data flag must stay false and no activity may be started.
		StubRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Error", alert.getTitle().toString());
		assertEquals("Invalid user code", alert.getMessage().toString());
		assertFalse(UserPreferences.getPreferences().isDataCompleted(login));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test // J1, J6: an unreachable server gives the network alert on the sending screen; login and USC open nothing
	public void unreachableServerShowsNetworkAlert() throws Exception {
		// With the stub server stopped, both the login button and drawer item 9 must show the
		// network alert and start nothing.
		stub.server.stop();
		assertEquals("Could not reach the server.", RefreshTest.alertAfter(() -> type("M2001")));
		assertNull(shadowOf(login).getNextStartedActivity());
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		assertEquals("Could not reach the server.", RefreshTest.alertAfter(() -> shadowOf((ListView) main.findViewById(R.id.ListView1)).performItemClick(9)));
		assertNull(shadowOf(main).getNextStartedActivity());
		// A write from another thread must finish within five seconds. That holds only if the
		// failed requests left no open transaction or lock on the database.
		Thread write = new Thread(() -> DatabaseHandler.getInstance().getWritableDatabase().execSQL("DELETE FROM shop"));
		write.start();
		write.join(5000);
		assertFalse("the database stays locked", write.isAlive());
	}

	@Test // J2: app names (any case) and user types map to their helpers; null or unknown names to none
	public void factoryMapsNamesAndUserTypes() {
		// Name matching ignores case, as "png" and "PNG" show. For "png" the user type chooses the
		// helper: 1 gives PNGLoginHelper and 0 gives PngLoginSupervisorHelper.
		assertEquals(AuditLoginHelper.class, LoginFactory.getInstance("MMA Plus", 1).getClass());
		assertEquals(AuditLoginHelper.class, LoginFactory.getInstance("chiller_drive", 1).getClass());
		assertEquals(AuditLoginSupervisorHelper.class, LoginFactory.getInstance("ICE Audit", 2).getClass());
		assertEquals(TertiaryLoginHelper.class, LoginFactory.getInstance("Tertiary", 2).getClass());
		assertEquals(CadburyLoginHelper.class, LoginFactory.getInstance("CADBURY", 1).getClass());
		assertEquals(PNGLoginHelper.class, LoginFactory.getInstance("PNG", 1).getClass());
		assertEquals(PngLoginSupervisorHelper.class, LoginFactory.getInstance("png", 0).getClass());
		assertNull(LoginFactory.getInstance(null, 1));
		assertNull(LoginFactory.getInstance("Unknown", 1));
	}
}
