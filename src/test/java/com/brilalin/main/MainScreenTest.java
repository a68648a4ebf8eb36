/*
 * Robolectric tests of MainScreen after a real login through LoginScreen. They cover what the
 * screen shows and the checks Submit makes before it starts ShopsListScreen or
 * ManualSettingListScreen. login() sets the re-login flag to "X", logs in, and then waits until
 * the flag reads "N", which the tests take as the sign that the follow-up reply has been handled.
 * Only after that does it pick today's entry in the day spinner. The fields today and day are read
 * from the clock when each test object is built.
 */
package com.brilalin.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.brilalin.main.db.DatabaseHandler;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.LoginScreen;
import com.brilalin.main.ui.MainScreen;
import com.brilalin.main.ui.ManualSettingListScreen;
import com.brilalin.main.ui.R;
import com.brilalin.main.ui.ShopsListScreen;
import com.brilalin.main.utils.OwnAttendance;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public StubRule stub = new StubRule();
	private final UserPreferences p = UserPreferences.getPreferences();
	/**
	 * Zero-based weekday: Calendar counts Sunday as 1, so Sunday maps to 0 and Saturday to 6,
	 * matching the seven spinner positions.
	 */
	private final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
	/**
	 * Weekday name in the default locale, compared with the spinner item at position today.
	 */
	private final String day = new SimpleDateFormat("EEEE").format(new Date());
	private MainScreen main;
	private Spinner spinner;

	@Before
	public void setUp() {
		Resources.alertTitle = null;
		Resources.getResources().setServersideApplicationVersion("0");
	}

	private void login(String code) throws Exception {
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		p.setReLoginFlag(login, "X");
		((EditText) login.findViewById(R.id.user_code)).setText(code);
		login.findViewById(R.id.login_button).performClick();
		main = StubRule.follow(login);
		StubRule.waitFor(() -> "N".equals(p.isReLoginFlagEnabled(main)));
		spinner = main.findViewById(R.id.day_spinner);
		// Project type 1 hides the spinner, so a selection is made only when the spinner is
		// visible.
		if (spinner.getVisibility() == View.VISIBLE) spinner.setSelection(today);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Calls the Submit handler directly and returns whatever dialog is latest, so it suits only
	 * Submit paths that show an alert.
	 */
	private String submit() {
		main.onSubmitClick(null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Class of the next activity MainScreen started. getNextStartedActivity removes that intent
	 * from the queue, so each call sees a later start.
	 */
	private Class<?> next() throws Exception {
		return Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test // J3: user, version, weekday routes; logo toggles the panel; Attendance unless re-login; Back asks to exit
	public void showsUserRoutesPanelAttendanceAndExit() throws Exception {
		login("M2001");
		assertEquals("Ali Raza", text(R.id.username_field_id));
		assertEquals("Version 1.1 Live", text(R.id.version));
		assertEquals(7, spinner.getCount());
		assertEquals(day, spinner.getItemAtPosition(today));
		// For M2001 the setting radio is shown and the route label is hidden. Project type 1
		// reverses this, as the next test checks.
		assertEquals(View.VISIBLE, main.findViewById(R.id.settingRadio).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.root_text).getVisibility());
		View panel = main.findViewById(R.id.tradetracker_dialog);
		main.onLogoClicked(null);
		assertEquals(View.VISIBLE, panel.getVisibility());
		main.onLogoClicked(null);
		assertEquals(View.GONE, panel.getVisibility());
		// Attendance opens OwnAttendance while the re-login flag is not "Y". With "Y" it shows the
		// log-in-again alert and starts nothing.
		main.onAttendanceClicked(null);
		assertEquals(OwnAttendance.class, next());
		p.setReLoginFlag(main, "Y");
		main.onAttendanceClicked(null);
		assertEquals("Please log in again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
		// Only ACTION_DOWN is sent, and it already raises the exit question. The positive button
		// then finishes the screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(exit).getMessage());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubRule.waitFor(main::isFinishing);
	}

	@Test // J3/J4: project type 1 shows a label of today's route instead of the spinner and setting radio, and starts only that route
	public void projectType1ShowsTodaysRouteLabel() throws Exception {
		login("M1001");
		String date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH).format(new Date());
		// The label is the weekday, the English month name with a two-digit day, then " , " and
		// the weekday followed by "/7".
		assertEquals(day + " " + date + " , " + day + "/7", text(R.id.root_text));
		assertEquals(View.GONE, spinner.getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.settingRadio).getVisibility());
		// Setting the view date to today makes this the same day, so Submit starts ShopsListScreen
		// directly. Route ids are "120" plus today+1, so a Tuesday (today 2) gives "1203".
		p.setViewDate(main, Utils.getDate());
		main.onSubmitClick(null);
		assertEquals(ShopsListScreen.class, next());
		assertEquals("120" + (today + 1), p.getUserSelectedRoot(main));
		// routes refreshed with none dated today: Submit refuses instead of starting the old index
		DatabaseHandler.getInstance().getWritableDatabase().execSQL("UPDATE route SET route_date = '2000-01-01'");
		// populateRouteAndRemarkContainers reloads the containers from the edited table and
		// rootsRefreshed passes them to the screen. Submit sees the change only after both calls.
		LoadDataDao.populateRouteAndRemarkContainers();
		main.rootsRefreshed();
		assertEquals("Please select today's route.", submit());
	}

	@Test // J4: forced re-login, pending route/product refreshes (old count < new) and a route not of today block Submit
	public void submitRefusals() throws Exception {
		login("M2001");
		p.setReLoginFlag(main, "Y");
		assertEquals("Please log in again.", submit());
		p.setReLoginFlag(main, "N");
		p.setUpdateRootCount(main, 2);
		assertEquals("Please refresh routes before merchandising.", submit());
		// An old count equal to or above the new one passes the check: routes at 2/2 pass, and
		// products pass once the old count is 3 against a new count of 2.
		p.setOldUpdateRootCount(main, 2);
		p.setUpdateProductCount(main, 2);
		assertEquals("Please refresh products before merchandising.", submit());
		p.setOldUpdateProductCount(main, 3);
		// Choosing the next position, where Saturday (6) wraps to Sunday (0), passes the count
		// checks and fails only on the route's day.
		spinner.setSelection((today + 1) % 7);
		assertEquals("Please select today's route.", submit());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test // J4: a new day goes to ManualSettingListScreen (Manual) or the auto setting dialog, whose Yes opens the shops; then the same day opens them
	public void newDayWizardThenSameDay() throws Exception {
		login("M2001");
		// On a new day, Manual leads to ManualSettingListScreen. Auto with auto setting on shows
		// the reset dialog, and its Yes opens the shops, stores today as the view date and turns
		// auto setting off.
		main.findViewById(R.id.manual_radio).performClick();
		main.onSubmitClick(null);
		assertEquals(ManualSettingListScreen.class, next());
		main.findViewById(R.id.auto_radio).performClick();
		p.setAutoSetting(main, true);
		main.onSubmitClick(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Auto setting is on. Do you want to reset the visits of this route?",
				((TextView) dialog.findViewById(R.id.alert_text)).getText().toString());
		dialog.findViewById(R.id.yes).performClick();
		assertEquals(ShopsListScreen.class, next());
		assertEquals(Utils.getDate(), p.getViewDate(main));
		assertFalse(p.getAutoSetting(main));
		// A second Submit now falls on the same day and opens the shops at once, with route "110"
		// plus today+1 for this user.
		main.onSubmitClick(null);
		assertEquals(ShopsListScreen.class, next());
		assertEquals("110" + (today + 1), p.getUserSelectedRoot(main));
	}

	@Test // J4: a new day on Auto without auto setting or saved visits logs in again; the reply updates MainScreen
	public void newDayAutoLogsInAgain() throws Exception {
		login("M2001");
		SpinnerAdapter before = spinner.getAdapter();
		// With flag "X", Auto and no auto setting, Submit logs in again. The wait also requires a
		// new spinner adapter, which shows that the reply rebuilt the route list, and nothing may
		// be started.
		p.setReLoginFlag(main, "X");
		main.onSubmitClick(null);
		StubRule.waitFor(() -> "N".equals(p.isReLoginFlagEnabled(main)) && spinner.getAdapter() != before);
		assertEquals(7, spinner.getCount());
		assertEquals(today, spinner.getSelectedItemPosition());
		assertEquals("110" + (today + 1), p.getUserSelectedRoot(main));
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
