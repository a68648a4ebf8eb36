/*
 * Robolectric test of ManualSettingListScreen after VisitTest.login(), which returns the route id
 * used below. Back needs a tapped remark, and each tap is recorded as a visit. The confirm
 * dialog's Yes then writes the chosen remark for each of the route's shops, turns auto setting on
 * and finishes the screen.
 */
package com.brilalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.ListView;

import com.brilalin.main.db.DatabaseHandler;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.ManualSettingListScreen;
import com.brilalin.main.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ManualSettingTest {
	@Rule
	public StubRule stub = new StubRule();

	// J8: Back alerts until a remark is tapped; Yes saves a visit per shop of the route with that remark
	@Test
	public void tappedRemarkIsSavedForEveryShop() {
		String root = VisitTest.login();
		ManualSettingListScreen screen = Robolectric.buildActivity(ManualSettingListScreen.class).setup().get();
		ListView list = screen.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Please select at least one remark.", InputScreensTest.back(screen));
		assertFalse(screen.isFinishing());
		// After taps on positions 0 and 1, only the "Shop Visited" title is recorded with 2, not
		// "Shop Closed".
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		assertTrue(MerchandiserDataDao.isAssetParentTitleVisited("", root, "Shop Visited", "2"));
		assertFalse(MerchandiserDataDao.isAssetParentTitleVisited("", root, "Shop Closed", "2"));
		InputScreensTest.back(screen);
		assertFalse(screen.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
		Cursor c = DatabaseHandler.getInstance().getReadableDatabase()
				.rawQuery("SELECT shop_id, remark_id FROM merchandiser_data WHERE route_id = ? ORDER BY shop_id", new String[]{root});
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext())
			rows.append(c.getString(0)).append(':').append(c.getInt(1)).append(' ');
		c.close();
		// Rows are ordered by shop_id. The two shops are the route id followed by 1 and 2, each
		// saved with remark 2.
		assertEquals(root + "1:2 " + root + "2:2 ", rows.toString());
		assertTrue(UserPreferences.getPreferences().getAutoSetting(screen));
		assertTrue(screen.isFinishing());
	}
}
