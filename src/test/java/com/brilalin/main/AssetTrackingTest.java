/*
 * Robolectric test of one visit to the asset tracking screen. It checks the remarks spinner, and
 * that leaving with no utilization shows an alert, keeps the screen open and saves nothing. It
 * then checks that taking a photo stores the image file and switches the camera icon to its done
 * state. Finally it checks that setting a remark and utilization and then leaving finishes the
 * screen, saves JSON to preferences and marks the shop's asset as visited.
 */
package com.brilalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.AssetTrackingScreen;
import com.brilalin.main.ui.R;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetTrackingTest {
	@Rule
	public StubRule stub = new StubRule();

	// J11: remarks "26", photo saved as 300_<shop>_<root>, empty utilization alerts, filled saves JSON and marks "-1"
	@Test
	public void assetIsPhotographedAndSaved() throws Exception {
		// The shop and route ids are read from the container after the visit opens, so the file
		// names and DAO checks use whatever the visit set.
		AssetTrackingScreen screen = VisitTest.visit(2);
		UploadAbleDataConteiner c = UploadAbleDataConteiner.getDataContainer();
		Spinner remarks = screen.findViewById(R.id.spinner);
		// There are two adapter rows; selecting position 1 later picks the second row, which the
		// saved JSON reports as remarkId 7.
		assertEquals(2, remarks.getAdapter().getCount());
		SharedPreferences prefs = screen.getSharedPreferences(UserPreferences.PREFERENCES_NAME, 0);
		assertEquals("Please enter utilization", InputScreensTest.back(screen));
		assertFalse(screen.isFinishing());
		// Before a valid save, nothing is stored under "asset_tracking" and the "-1" visited
		// marker is absent, so the later assertions show that the save wrote both.
		assertNull(prefs.getString("asset_tracking", null));
		assertFalse(MerchandiserDataDao.isShopAssetVisited("-1", c.getSelectedShopId(), c.getSelectedRootId()));
		screen.findViewById(R.id.take_photo_asset).performClick();
		VisitTest.photo(screen);
		assertTrue(Utils.loadImageFileObject(screen, "300_" + c.getSelectedShopId() + "_" + c.getSelectedRootId()).exists());
		ImageView photo = screen.findViewById(R.id.take_photo_asset);
		// The done state is shown through the background resource rather than an image drawable,
		// so both are checked.
		assertNull("no image covers the done state", photo.getDrawable());
		assertEquals(R.drawable.ic_camera_done, shadowOf(photo.getBackground()).getCreatedFromResId());
		remarks.setSelection(1);
		((EditText) screen.findViewById(R.id.utilization_edittext)).setText("75");
		// This second back press succeeds because a remark and a utilization are now set.
		InputScreensTest.back(screen);
		assertTrue(screen.isFinishing());
		JsonObject saved = JsonParser.parseString(prefs.getString("asset_tracking", null)).getAsJsonObject();
		assertEquals(7, saved.get("remarkId").getAsInt());
		assertEquals(75, saved.get("utilization").getAsInt());
		assertTrue(MerchandiserDataDao.isShopAssetVisited("-1", c.getSelectedShopId(), c.getSelectedRootId()));
	}
}
