/*
 * Robolectric tests for the two product input screens. Each test reaches a screen through
 * VisitTest's helpers, enters facings, and checks each field's colour tag and the count text. It
 * then presses Back through back() and reads what the shared UploadAbleDataConteiner holds under
 * key(). That container is a singleton shared by every test, so reset() empties its category
 * holder and sets the data type to 0 before each test. Without this, a list stored by one test
 * would break the other test's assertNull checks. ManualSettingTest also uses back().
 */
package com.brilalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brilalin.main.bo.PruductsValues;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.ui.AvailablityFacingInputScreen;
import com.brilalin.main.ui.InformationCollectionInputScreen;
import com.brilalin.main.ui.R;
import com.brilalin.main.utils.UploadAbleDataConteiner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class InputScreensTest {
	@Rule
	public StubRule stub = new StubRule();
	private final UploadAbleDataConteiner c = UploadAbleDataConteiner.getDataContainer();

	@Before
	public void reset() {
		c.getCategoryHolder().clear();
		c.setDataType(0);
	}

	/**
	 * Returns the i-th child of the dynamic_generation container. The first test uses rows 1 and 4
	 * as its two facing rows and the second test uses rows 0 and 2, so any header row added to the
	 * layout shifts these indexes.
	 */
	private static ViewGroup row(Activity screen, int i) {
		return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.dynamic_generation)).getChildAt(i);
	}

	/** A whole Back press, down and up, as the system delivers it. */
	static String back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Returns the latest dialog's message, or null if no dialog has been shown. The dialog may
		// be left over from an earlier call in the same test, so a caller that ignores the result
		// learns nothing from it.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Key under which the category holder stores a screen's values: "0_1_" followed by the
	 * selected shop id, so shop "7" gives "0_1_7".
	 */
	private String key() {
		return "0_1_" + c.getSelectedShopId();
	}

	// J9: primary display facings: counter, colours, empty row alert, then values kept and category marked
	@Test
	public void facingsAreCheckedAndKept() throws Exception {
		// Reaches InformationCollectionInputScreen through VisitTest's visit and two taps. The
		// counter starts at 0/4 because no facing has been entered.
		Activity screen = VisitTest.tap(VisitTest.tap(VisitTest.visit(0), 1, Object.class), 0, InformationCollectionInputScreen.class);
		TextView count = screen.findViewById(R.id.count_text);
		assertEquals("0/4", count.getText().toString());
		// Each facing row holds its EditText as child 0. The tag names the field's colour: grey
		// when empty, red for 1 and green for 3 with this data.
		EditText first = (EditText) row(screen, 1).getChildAt(0), second = (EditText) row(screen, 4).getChildAt(0);
		assertEquals("grey", first.getTag());
		first.setText("1");
		assertEquals("red", first.getTag());
		first.setText("3");
		assertEquals("green", first.getTag());
		// With only the first field filled with 3, the counter reads 3/4.
		assertEquals("3/4", count.getText().toString());
		// Back with the second field empty is refused: the alert shows, the screen stays open and
		// nothing is stored under key().
		assertEquals("Please fill in all fields.", back(screen));
		assertFalse(screen.isFinishing());
		assertNull(c.getCategoryHolder().get(key()));
		// Once both fields hold values, Back stores them in field order, gives the second entry
		// product id 2, marks category 1 visited in the database and finishes the screen.
		second.setText("2");
		back(screen);
		Vector<PruductsValues> values = c.getCategoryHolder().get(key());
		assertEquals("3", values.get(0).getAvailableValue());
		assertEquals("2", values.get(1).getAvailableValue());
		assertEquals("2", values.get(1).getProductId());
		assertTrue(MerchandiserDataDao.isCategoryVisited(c.getSelectedShopId(), "0", "1", c.getSelectedRootId()));
		assertTrue(screen.isFinishing());
		// a stored list shorter than the products is filled out, not left half saved
		values.setSize(1);
		// The assertion reads the Vector obtained before this Back, so the screen must refill that
		// same instance under key() back to two entries.
		back(screen);
		assertEquals(2, values.size());
		assertEquals("2", values.get(1).getAvailableValue());
	}

	// J9: secondary display: facing counter and colours, an unanswered row alerts, answered rows are kept
	@Test
	public void availabilityIsCheckedAndKept() throws Exception {
		// The secondary display is reached through item 2 instead of 1 and opens
		// AvailablityFacingInputScreen.
		Activity screen = VisitTest.tap(VisitTest.tap(VisitTest.visit(0), 2, Object.class), 0, AvailablityFacingInputScreen.class);
		TextView count = screen.findViewById(R.id.count_text);
		assertEquals("0/4", count.getText().toString());
		// Each row here carries a facing_input and an available_radio_group found by id.
		EditText facing = row(screen, 0).findViewById(R.id.facing_input);
		facing.setText("1");
		assertEquals("red", facing.getTag());
		facing.setText("2");
		assertEquals("green", facing.getTag());
		assertEquals("2/4", count.getText().toString());
		((RadioGroup) row(screen, 0).findViewById(R.id.available_radio_group)).check(R.id.available_yes);
		assertEquals("Please fill in all fields.", back(screen));
		assertFalse(screen.isFinishing());
		assertNull(c.getCategoryHolder().get(key()));
		assertFalse(MerchandiserDataDao.isCategoryVisited(c.getSelectedShopId(), "0", "1", c.getSelectedRootId()));
		((RadioGroup) row(screen, 2).findViewById(R.id.available_radio_group)).check(R.id.available_no);
		back(screen);
		Vector<PruductsValues> values = c.getCategoryHolder().get(key());
		assertEquals("Y", values.get(0).getMustHaveValue());
		assertEquals("2", values.get(0).getAvailableValue());
		assertEquals("N", values.get(1).getMustHaveValue());
		assertEquals("0", values.get(1).getAvailableValue());
		assertTrue(MerchandiserDataDao.isCategoryVisited(c.getSelectedShopId(), "0", "1", c.getSelectedRootId()));
		assertTrue(MerchandiserDataDao.isAssetParentTitleVisited(c.getSelectedShopId(), c.getSelectedRootId(), "Availability_1", "-2"));
	}
}
