/*
 * Exercises the visited-status tables and the saved-visit query straight through the DAO, without
 * the server rule. The @Before step creates the DatabaseHandler singleton with the application
 * context before any static DAO call. Each lookup test inserts one record and then changes one key
 * at a time, so a lookup that ignored any key would pass the positive check but fail a negative
 * one.
 */
package com.brilalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brilalin.main.bo.blockbo.AuditSurvey;
import com.brilalin.main.db.DatabaseHandler;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.db.SyncDao;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class VisitedRulesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void open() {
		DatabaseHandler.getInstance(app);
	}

	/**
	 * Argument order is shop, root, title, marker.
	 */
	private static boolean title(String shop, String root, String title, String marker) {
		return MerchandiserDataDao.isAssetParentTitleVisited(shop, root, title, marker);
	}

	// Each visited record is found only by its own shop, root, title/category and marker
	@Test
	public void visitedRecordsMatchEveryKey() {
		MerchandiserDataDao.insertVisitedParentTitle("11", "1", "Availability_1", "-2");
		assertTrue(title("11", "1", "Availability_1", "-2"));
		// Each call changes exactly one of the four keys: shop, root, title or marker.
		assertFalse(title("12", "1", "Availability_1", "-2") || title("11", "2", "Availability_1", "-2")
				|| title("11", "1", "Availability_2", "-2") || title("11", "1", "Availability_1", "2"));
		MerchandiserDataDao.insertVisitedCategories("11", "0", "1", "1");
		assertTrue(MerchandiserDataDao.isCategoryVisited("11", "0", "1", "1"));
		// The same one-key-at-a-time check for categories, covering the second argument ("-1"
		// against "0"), the third, the shop and the fourth.
		assertFalse(MerchandiserDataDao.isCategoryVisited("11", "-1", "1", "1") || MerchandiserDataDao.isCategoryVisited("11", "0", "2", "1")
				|| MerchandiserDataDao.isCategoryVisited("12", "0", "1", "1") || MerchandiserDataDao.isCategoryVisited("11", "0", "1", "2"));
		MerchandiserDataDao.insertVisitedAssetTypeItems("-1", "11", "1");
		assertTrue(MerchandiserDataDao.isShopAssetVisited("-1", "11", "1"));
		assertFalse(MerchandiserDataDao.isShopAssetVisited("-25", "11", "1") || MerchandiserDataDao.isShopAssetVisited("-1", "12", "1")
				|| MerchandiserDataDao.isShopAssetVisited("-1", "11", "2"));
	}

	// Removing by marker keeps other markers, roots and shops; the remove-all calls empty their tables
	@Test
	public void removalsDeleteOnlyTheirRows() {
		// The five rows differ from the removal keys in one column at most. Removing by shop "",
		// root "1" and marker "2" drops both titles that match all three and keeps marker "-3",
		// root "2" and shop "11".
		MerchandiserDataDao.insertVisitedParentTitle("", "1", "Shop Closed", "2");
		MerchandiserDataDao.insertVisitedParentTitle("", "1", "Shop Visited", "2");
		MerchandiserDataDao.insertVisitedParentTitle("", "1", "Shop Closed", "-3");
		MerchandiserDataDao.insertVisitedParentTitle("", "2", "Shop Closed", "2");
		MerchandiserDataDao.insertVisitedParentTitle("11", "1", "Shop Closed", "2");
		MerchandiserDataDao.removeVisitedAssetTrackingParentByShop("", "1", "2");
		assertFalse(title("", "1", "Shop Closed", "2") || title("", "1", "Shop Visited", "2"));
		assertTrue(title("", "1", "Shop Closed", "-3") && title("", "2", "Shop Closed", "2") && title("11", "1", "Shop Closed", "2"));
		// The remove-all call clears titles whatever their shop, root or marker.
		MerchandiserDataDao.removeVisitedAllParentTitle();
		assertFalse(title("", "1", "Shop Closed", "-3") || title("11", "1", "Shop Closed", "2"));
		MerchandiserDataDao.insertVisitedCategories("11", "0", "1", "1");
		MerchandiserDataDao.removeVisitedCategory();
		assertFalse(MerchandiserDataDao.isCategoryVisited("11", "0", "1", "1"));
		MerchandiserDataDao.insertVisitedParentTitle("11", "1", "Questions_1", "-2");
		MerchandiserDataDao.insertVisitedCategories("11", "0", "1", "1");
		MerchandiserDataDao.insertVisitedAssetTypeItems("-1", "11", "1");
		// Clears all three kinds of visited records in one call.
		MerchandiserDataDao.deleteShopVisitedStatusTables();
		assertFalse(title("11", "1", "Questions_1", "-2") || MerchandiserDataDao.isCategoryVisited("11", "0", "1", "1")
				|| MerchandiserDataDao.isShopAssetVisited("-1", "11", "1"));
	}

	private void store(String shop, String route) {
		UploadAbleDataConteiner c = UploadAbleDataConteiner.getDataContainer();
		c.setSelectedShopId(shop);
		c.setSelectedRootId(route);
		c.setSelectedChannelId("1");
		// The seconds come from the shop id's last digit, so shop 11012 is saved at 10:00:02, the
		// timestamp looked up after deleteMerchandiser.
		c.setShopTimeStamp("2026-08-01 10:00:0" + shop.charAt(shop.length() - 1));
		Utils.storeDataInDatabase(app, "1");
	}

	// The saved-visits query: null when none, only unsent visits; deleteMerchandiser drops only its route's visits
	@Test
	public void savedVisitsAreUnsentOnesOfKeptRoutes() {
		// The category holder is emptied so these visits carry no product rows from another test.
		UploadAbleDataConteiner.getDataContainer().getCategoryHolder().clear();
		assertNull(SyncDao.populateMerchandisorSavedData(app));
		store("11011", "1101");
		// Once a visit is marked sent, the query returns null again instead of listing it.
		SyncDao.markSavedDataSent();
		assertNull(SyncDao.populateMerchandisorSavedData(app));
		store("11012", "1101");
		store("11021", "1102");
		Vector<AuditSurvey> unsent = SyncDao.populateMerchandisorSavedData(app);
		assertEquals(2, unsent.size());
		assertEquals(11012, unsent.get(0).getShop().getId());
		// Drops the visits of route 1101, including shop 11012, for which the lookup then gives
		// -1. Shop 11021 on route 1102 stays listed.
		MerchandiserDataDao.deleteMerchandiser("1101");
		assertEquals(-1, MerchandiserDataDao.isMerchandiserDataExist("11012", "2026-08-01 10:00:02"));
		unsent = SyncDao.populateMerchandisorSavedData(app);
		assertEquals(1, unsent.size());
		assertEquals(11021, unsent.get(0).getShop().getId());
	}
}
