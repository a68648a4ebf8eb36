/*
 * Walks a shop visit through the real screens while the server rule answers. login() sends the
 * authentication request for M2001, pumps until the preferences report the data complete, then
 * selects the route dated today. tap() clicks a list row, builds the activity that the click
 * started and checks its class. photo() plays the camera round trip. The test checks the sizes of
 * the shop, category and menu lists and which screen each row opens.
 */
package com.brilalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.brilalin.main.bo.Route;
import com.brilalin.main.network.NetManger;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.AssetTrackingScreen;
import com.brilalin.main.ui.AvailablityFacingInputScreen;
import com.brilalin.main.ui.CameraActivity;
import com.brilalin.main.ui.CategoriesScreen;
import com.brilalin.main.ui.CategoryRemarkListScreen;
import com.brilalin.main.ui.DynamicQuestionLoadingScreen;
import com.brilalin.main.ui.InformationCollectionInputScreen;
import com.brilalin.main.ui.MenuListScreen;
import com.brilalin.main.ui.ShopsListScreen;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VisitTest {
	@Rule
	public StubRule stub = new StubRule();

	static String login() {
		Application app = RuntimeEnvironment.getApplication();
		NetManger.getInstance().sendAppAttenticationRequest(app, "M2001");
		// waitFor throws after ten seconds if the data never completes.
		StubRule.waitFor(() -> UserPreferences.getPreferences().isDataCompleted(app));
		// When no route carries today's date, no route is selected here.
		for (Route route : DataHolder.getDataHolder().getRouteContainer())
			if (Utils.getCurrentDateDatabaseFormat().equals(route.getRouteDate()))
				UserPreferences.getPreferences().setUserSelectedRoot(app, route.getId());
		return UserPreferences.getPreferences().getUserSelectedRoot(app);
	}

	static <T extends Activity> T visit(int category) throws Exception {
		login();
		// Opens shop row 0 and then the given category row; Object.class skips the class check,
		// since category rows open different screens.
		return tap(tap(Robolectric.buildActivity(ShopsListScreen.class).setup().get(), 0, CategoriesScreen.class), category, Object.class);
	}

	static <T extends Activity> T tap(Activity screen, int row, Class<?> expected) throws Exception {
		((ListView) screen.findViewById(android.R.id.list)).performItemClick(null, row, row);
		T next = StubRule.follow(screen);
		if (expected != Object.class)
			assertEquals(expected, next.getClass());
		return next;
	}

	static void photo(Activity screen) {
		// The screen must already have started the camera for a result. Its intent is reused so
		// the reply arrives under the same request.
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		// CameraActivity gets RESULT_OK with an 8x8 bitmap in the "data" extra. The screen then
		// receives whatever result code CameraActivity set, with no data.
		shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		shadowOf(screen).receiveResult(intent, shadowOf(camera).getResultCode(), null);
	}

	private static Intent tapIntent(Activity screen, int row) {
		((ListView) screen.findViewById(android.R.id.list)).performItemClick(null, row, row);
		// Returns the started intent without building the activity, for rows whose target is
		// checked only by class name.
		return shadowOf(screen).getNextStartedActivity();
	}

	// J7: shops of today's route -> categories -> asset tracking or menu -> each menu row's screen
	@Test
	public void shopVisitReachesEveryScreen() throws Exception {
		String root = login();
		ShopsListScreen shops = Robolectric.buildActivity(ShopsListScreen.class).setup().get();
		// Today's route has two shops. Row 1 selects the second, whose id is the route id followed
		// by "2".
		assertEquals(2, ((ListView) shops.findViewById(android.R.id.list)).getAdapter().getCount());
		CategoriesScreen categories = tap(shops, 1, CategoriesScreen.class);
		UploadAbleDataConteiner c = UploadAbleDataConteiner.getDataContainer();
		assertEquals(root + "2", c.getSelectedShopId());
		assertEquals(root, c.getSelectedRootId());
		// Three categories: row 2 opens asset tracking with asset type "-1", and row 0 opens the
		// menu for category id 1.
		assertEquals(3, ((ListView) categories.findViewById(android.R.id.list)).getAdapter().getCount());
		tap(categories, 2, AssetTrackingScreen.class);
		assertEquals("-1", c.getSelectedAssetType());
		MenuListScreen menu = tap(categories, 0, MenuListScreen.class);
		assertEquals("1", c.getSelectedCategory().getCategoryId());
		assertEquals(4, ((ListView) menu.findViewById(android.R.id.list)).getAdapter().getCount());
		// Pressing back before every menu item is visited gives this message and leaves the menu
		// open.
		assertEquals("Please visit all items.", InputScreensTest.back(menu));
		assertFalse(menu.isFinishing());
		// Rows 0 and 3 are checked only through their intents.
		assertEquals(InformationCollectionInputScreen.class.getName(), tapIntent(menu, 0).getComponent().getClassName());
		tap(tap(menu, 1, CategoryRemarkListScreen.class), 0, InformationCollectionInputScreen.class);
		tap(tap(menu, 2, CategoryRemarkListScreen.class), 1, AvailablityFacingInputScreen.class);
		assertEquals(DynamicQuestionLoadingScreen.class.getName(), tapIntent(menu, 3).getComponent().getClassName());
	}
}
