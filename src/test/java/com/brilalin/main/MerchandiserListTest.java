/*
 * Robolectric tests of MerchandiserListActivity for a supervisor. supervisor() logs S3001 in
 * through LoginScreen, waits for the re-login flag to reach "N", and follows the screen opened
 * after MainScreen. The first test marks attendance through the remark dialog and checks Start
 * Day. The second builds the list directly with a chosen screenType through tap() and inspects the
 * intent it starts. login is kept in a field because tap() and the preference reads need it as a
 * Context once supervisor() has run.
 */
package com.brilalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.SyncDao;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.LoginScreen;
import com.brilalin.main.ui.MerchandiserListActivity;
import com.brilalin.main.ui.R;
import com.brilalin.main.ui.WwWrSelectionScreen;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MerchandiserListTest {
	@Rule
	public StubRule stub = new StubRule();
	private final UserPreferences p = UserPreferences.getPreferences();
	private LoginScreen login;

	@Before
	public void setUp() {
		Resources.alertTitle = null;
		Resources.getResources().setServersideApplicationVersion("0");
	}

	/** Logs S3001 in as a user does and returns the screen SupervisorMainScreen opens, once the token reply is in. */
	private MerchandiserListActivity supervisor() throws Exception {
		login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		p.setReLoginFlag(login, "X");
		((EditText) login.findViewById(R.id.user_code)).setText("S3001");
		login.findViewById(R.id.login_button).performClick();
		Activity main = StubRule.follow(login);
		StubRule.waitFor(() -> "N".equals(p.isReLoginFlagEnabled(login)));
		return StubRule.follow(main);
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void mark(MerchandiserListActivity list, int merchandiser, int remark) {
		shadowOf((ListView) list.findViewById(R.id.merchandiser_list)).performItemClick(merchandiser);
		ListView remarks = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
		// Each remark dialog lists three remarks with "Absent" at position 1, and mark() checks
		// this before clicking the remark position.
		assertEquals("Absent", remarks.getAdapter().getItem(1));
		assertEquals(3, remarks.getAdapter().getCount());
		shadowOf(remarks).performItemClick(remark);
	}

	// J6 + J12: the supervisor's list (screenType 1) marks attendance with remarks "24"; Start Day needs all marked, then shows the "SUP" score
	@Test
	public void attendanceAndStartDay() throws Exception {
		MerchandiserListActivity list = supervisor();
		assertEquals(1, list.getIntent().getIntExtra("screenType", 0));
		assertEquals(2, ((ListView) list.findViewById(R.id.merchandiser_list)).getAdapter().getCount());
		String today = Utils.getCurrentDateDatabaseFormat();
		mark(list, 1, 2);
		// Marking row 1 with remark 2 stores attendance for id 102 only, so Start Day (the first
		// child of submit_lay) is refused until row 0 is also marked.
		assertTrue(LoadDataDao.isAttendanceMarked(102, today));
		assertFalse(LoadDataDao.isAttendanceMarked(101, today));
		((ViewGroup) list.findViewById(R.id.submit_lay)).getChildAt(0).performClick();
		assertEquals(list.getString(R.string.mark_all_attendance), message());

		mark(list, 0, 0);
		// The score alert arrives with a reply, so the test keeps the current dialog and waits for
		// a different one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		((ViewGroup) list.findViewById(R.id.submit_lay)).getChildAt(0).performClick();
		StubRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		assertEquals("SUP score of Usman Tariq: 90", message());
	}

	/**
	 * Builds a fresh list with the given screenType extra, taps a row, and returns the next intent
	 * the list started, or null if it started none.
	 */
	private Intent tap(int screenType, int position) {
		Intent intent = new Intent(login, MerchandiserListActivity.class).putExtra("screenType", screenType);
		MerchandiserListActivity list = Robolectric.buildActivity(MerchandiserListActivity.class, intent).setup().get();
		shadowOf((ListView) list.findViewById(R.id.merchandiser_list)).performItemClick(position);
		return shadowOf(list).getNextStartedActivity();
	}

	// J12: screenType 3 forwards the tapped id; other types select the merchandiser, refused for another one while data is unsent
	@Test
	public void otherScreenTypes() throws Exception {
		supervisor();
		Intent forwarded = tap(3, 1);
		assertEquals(WwWrSelectionScreen.class.getName(), forwarded.getComponent().getClassName());
		assertEquals(102, forwarded.getIntExtra("selectedMerchandiserId", 0));

		// Type 0 also opens WwWrSelectionScreen and stores the tapped id 102 as the selected
		// merchandiser.
		assertEquals(WwWrSelectionScreen.class.getName(), tap(0, 1).getComponent().getClassName());
		assertEquals(102, p.getSelectedMerchandiserId(login));

		// Once unsent data is saved, type 0 refuses row 0 with the sync-first alert and starts
		// nothing, while type -1 still opens WwWrSelectionScreen for row 1.
		SyncDao.saveMerchandiserData(1, "21011", "2101", "t", 3, "1", new byte[]{1}, "{}");
		assertEquals(null, tap(0, 0));
		assertEquals(login.getString(R.string.sync_first_data), message());
		assertEquals(WwWrSelectionScreen.class.getName(), tap(-1, 1).getComponent().getClassName());
	}
}
