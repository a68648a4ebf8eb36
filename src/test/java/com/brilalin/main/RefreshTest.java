/*
 * Robolectric tests of the refresh handlers that NetManger and the DataListener subclasses drive.
 * Route, product and user-shop refreshes run against the stub server. Replies are also fed
 * straight into each handler to test a cut-off reply and the update branch. alertAfter() is the
 * shared wait, also used by LoginTest: it remembers the latest dialog, runs the request, waits for
 * a different dialog and returns its message. setUp clears the alert title and the route-refresh
 * flag, sets the server-side version to "0", and builds MainScreen as the Context for every
 * request.
 */
package com.brilalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.Spinner;

import com.brilalin.main.bo.DataListener;
import com.brilalin.main.db.DatabaseHandler;
import com.brilalin.main.model.Login;
import com.brilalin.main.model.MerchandiserAndShops;
import com.brilalin.main.model.RefreshProducts;
import com.brilalin.main.model.RefreshRoots;
import com.brilalin.main.model.RefreshRout;
import com.brilalin.main.model.RefreshShops;
import com.brilalin.main.network.HTTPWorkerAsyncTask;
import com.brilalin.main.network.NetManger;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.MainScreen;
import com.brilalin.main.ui.R;
import com.brilalin.main.ui.ShopsListScreen;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.Resources;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class RefreshTest {
	@Rule
	public StubRule stub = new StubRule();
	private final UserPreferences p = UserPreferences.getPreferences();
	private MainScreen main;

	@Before
	public void setUp() {
		Resources.alertTitle = null;
		Resources.getResources().setRefereshingRoots(false);
		Resources.getResources().setServersideApplicationVersion("0");
		main = Robolectric.buildActivity(MainScreen.class).setup().get();
	}

	private static SQLiteDatabase db() {
		return DatabaseHandler.getInstance().getWritableDatabase();
	}

	private static long count(String sql) {
		return DatabaseUtils.longForQuery(db(), sql, null);
	}

	static String alertAfter(Runnable send) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		send.run();
		// Comparing dialog instances rather than messages lets two identical alerts in a row still
		// be told apart.
		StubRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private String refreshRoutes(DataListener listener, String code) {
		return alertAfter(() -> NetManger.sendRefreshRoutesRequest(main, listener, new String[]{code}));
	}

	// J6: RefreshRout and RefreshRoots replace routes and shops, alert, record the route count; an unknown code changes nothing
	@Test
	public void refreshRoutes() {
		// The stale route '9' must be gone after the refresh: the seven 110x routes are the only
		// ones left, and fourteen shops belong to them.
		db().execSQL("INSERT INTO route VALUES ('9', 'Old', '2000-01-01')");
		p.setUpdateRootCount(main, 3);
		assertEquals("Routes updated successfully.", refreshRoutes(Resources.getResources().getRefreshRoots(main), "M2001"));
		assertEquals(7, count("SELECT count(*) FROM route WHERE id LIKE '110_'"));
		assertEquals(7, count("SELECT count(*) FROM route"));
		assertEquals(14, count("SELECT count(*) FROM shop WHERE route_id LIKE '110_'"));
		assertEquals(7, ((Spinner) main.findViewById(R.id.day_spinner)).getAdapter().getCount());
		// The route count set before refreshing (3) becomes the old count once the refresh
		// succeeds.
		assertEquals(3, p.getOldUpdateRootCount(main));

		p.setUpdateRootCount(main, 4);
		// M1001's 120x routes replace M2001's, and the shop count drops to seven.
		assertEquals("Routes updated successfully.", refreshRoutes(new RefreshRoots(), "M1001"));
		assertEquals(7, count("SELECT count(*) FROM route WHERE id LIKE '120_'"));
		assertEquals(7, count("SELECT count(*) FROM shop"));
		assertEquals(4, p.getOldUpdateRootCount(main));

		// An unknown code shows the server's message and leaves the 120x routes in place.
		assertEquals("Invalid User Code", refreshRoutes(new RefreshRout(main), "X1"));
		assertEquals(7, count("SELECT count(*) FROM route WHERE id LIKE '120_'"));
	}

	// J6: RefreshProducts replaces categories and products, alerts (a route refresh still pending) and records the product count
	@Test
	public void refreshProducts() {
		// The old product '99' in category '9' must be gone afterwards, and the product count 2
		// becomes the old count.
		db().execSQL("INSERT INTO product (id, category_id, name) VALUES ('99', '9', 'Old')");
		p.setUserCode(main, "M2001");
		p.setUpdateProductCount(main, 2);
		p.setUpdateRootCount(main, 5);
		assertEquals("Product updated successfully", alertAfter(() -> NetManger.sendRefreshProductsRequest(main,
				Resources.getResources().getRefreProducts(main), new String[]{"M2001"})));
		assertEquals(3, count("SELECT count(*) FROM category"));
		assertEquals(7, count("SELECT count(*) FROM product"));
		assertEquals(0, count("SELECT count(*) FROM product WHERE id = '99'"));
		assertEquals(2, p.getOldUpdateProductCount(main));
	}

	// J6: the drawer's USC stores the user's shops under route "-1" and opens ShopsListScreen with the request type
	@Test
	public void uscOpensShops() throws Exception {
		p.setUserId(main, "101");
		ListView drawer = main.findViewById(R.id.ListView1);
		// Item 9 of the drawer is USC. For user 101 the reply holds fourteen shops, which are
		// stored under route "-1" and listed, with HYPERSTAR as the request type.
		shadowOf(drawer).performItemClick(9);
		ShopsListScreen shops = StubRule.follow(main);
		assertEquals("HYPERSTAR", shops.getIntent().getStringExtra(main.getString(R.string.request_type)));
		assertEquals(14, ((ListView) shops.findViewById(android.R.id.list)).getAdapter().getCount());
		assertEquals(14, count("SELECT count(*) FROM shop WHERE route_id = '-1'"));
	}

	/**
	 * Gives the handler a worker, then feeds it a four-byte stream with nothing after it, and
	 * returns the alert raised while the stream is handled.
	 */
	private String broken(DataListener l) {
		l.setHTTPWorker(new HTTPWorkerAsyncTask(main, "x", new byte[0], l));
		return alertAfter(() -> {
			l.dataArrived(main, new ByteArrayInputStream(new byte[]{0, 0, 0, 1}));
			l.dataParsed();
		});
	}

	// J2/J6 rule: a reply that breaks off after status 1 rolls back, keeps the stored data and routes, frees the database and alerts, in each handler
	@Test
	public void brokenReply() {
		db().execSQL("INSERT INTO route VALUES ('9', 'Old', '2000-01-01')");
		db().execSQL("INSERT INTO product (id, category_id, name) VALUES ('99', '9', 'Old')");
		db().execSQL("INSERT INTO competition VALUES ('11011', '1101', '3', '1', '4')");
		// The same database is checked after every handler, so a transaction left open by one
		// handler is caught before the next runs.
		for (DataListener l : new DataListener[]{new Login(main), new RefreshRout(main), new RefreshProducts(main), new RefreshShops(main, "x"), new MerchandiserAndShops()}) {
			assertEquals(l.getClass().getSimpleName(), "Could not read the server's reply.", broken(l));
			assertFalse(db().inTransaction());
		}
		// The three seeded rows survive all five failures, and the route container still holds one
		// route.
		assertEquals(3, count("SELECT count(*) FROM route") + count("SELECT count(*) FROM product") + count("SELECT count(*) FROM competition"));
		assertEquals(1, DataHolder.getDataHolder().getRouteContainer().size());
		assertEquals("Could not read the server's reply.", broken(new RefreshRoots()));
	}

	// J6: a server-side version other than "0" gives the update alert and stores nothing, in each handler
	@Test
	public void updateBranch() {
		// Version "2" differs from "0", so each handler must raise a new update alert instead of
		// storing. Its reply is eight bytes, four more than in brokenReply.
		Resources.getResources().setServersideApplicationVersion("2");
		DataListener[] listeners = {new RefreshRout(main), new RefreshRoots(), new RefreshProducts(main), new MerchandiserAndShops()};
		for (DataListener l : listeners) {
			l.setHTTPWorker(new HTTPWorkerAsyncTask(main, "x", new byte[0], l));
			l.dataArrived(main, new ByteArrayInputStream(new byte[]{0, 0, 0, 1, 0, 0, 0, 1}));
			// The dialog is captured after dataArrived and before dataParsed, which shows the new
			// alert comes from parsing.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			l.dataParsed();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertNotSame(l.getClass().getSimpleName(), before, alert);
			assertEquals(Resources.getResources().getUpdateApplicationAlert(), shadowOf(alert).getMessage().toString());
		}
		// No handler may have written a route or a product.
		assertEquals(0, count("SELECT count(*) FROM route") + count("SELECT count(*) FROM product"));
	}
}
