/*
 * Tests the byte protocol and reply handling on the client side. roundTrip writes values with
 * CommunicationUtil and reads them back. The other tests get replies from the server rule or from
 * hand-built byte arrays. Each handler is given an HTTPWorkerAsyncTask, then dataArrived and
 * dataParsed are called in that order, and the latest alert shows the result.
 */
package com.brilalin.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;

import com.brilalin.main.db.DatabaseHandler;
import com.brilalin.main.model.Login;
import com.brilalin.main.model.RefreshProducts;
import com.brilalin.main.model.ServerReply;
import com.brilalin.main.network.CommunicationUtil;
import com.brilalin.main.network.HTTPWorkerAsyncTask;
import com.brilalin.main.network.NetManger;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.LoginScreen;
import com.brilalin.main.utils.Resources;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class WireTest {
	@Rule
	public StubRule stub = new StubRule();
	private final CommunicationUtil cu = new CommunicationUtil();
	private LoginScreen screen;

	@Before
	public void setUp() {
		// Resources is shared across tests, so the alert title and version are reset here;
		// updateVersionShowsUpdateAlert changes the version.
		Resources.alertTitle = null;
		Resources.getResources().setServersideApplicationVersion("0");
		screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
	}

	private String lastAlert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test // ints big-endian, strings counted UTF-8 with null as -1, images counted; a short stream fails
	public void roundTrip() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Big-endian, so 0x01020304 fills bytes 0 to 3 as 1,2,3,4 and -7 fills bytes 4 to 7. "Çay
		// ok" is 7 UTF-8 bytes (Ç takes two), so bytes 8 to 11 hold the count 0,0,0,7.
		cu.writeInt(out, 0x01020304);
		cu.writeInt(out, -7);
		cu.writeString(out, "Çay ok");
		// A null string is read back as null, while an empty one comes back as "", so the two stay
		// distinct on the wire.
		cu.writeString(out, null);
		cu.writeString(out, "");
		// An image is its byte count followed by the bytes. Reading it back gives the int 3, and
		// the next raw byte is 9.
		cu.writeImage(out, new byte[]{9, 8, 7});
		byte[] b = out.toByteArray();
		assertArrayEquals(new byte[]{1, 2, 3, 4}, java.util.Arrays.copyOf(b, 4));
		assertArrayEquals(new byte[]{0, 0, 0, 7}, java.util.Arrays.copyOfRange(b, 8, 12));
		ByteArrayInputStream in = new ByteArrayInputStream(b);
		assertEquals(0x01020304, cu.readInt(in));
		assertEquals(-7, cu.readInt(in));
		assertEquals("Çay ok", cu.readString(in));
		assertNull(cu.readString(in));
		assertEquals("", cu.readString(in));
		assertEquals(3, cu.readInt(in));
		assertEquals(9, in.read());
		try {
			// The count says 5 bytes but only one follows, so reading must throw IOException
			// rather than return a partial string.
			cu.readString(new ByteArrayInputStream(new byte[]{0, 0, 0, 5, 65}));
			fail();
		} catch (IOException expected) {
		}
	}

	@Test // a refused request is read as status and message; an unreadable reply gets its own error
	public void refusalReadAsStatusAndMessage() throws Exception {
		// For this code the server replies with status 0 and "Invalid user code", which the client
		// shows under the title Error.
		UserPreferences.getPreferences().setUserCode(screen, "NOBODY");
		NetManger.getInstance().sendRedFlagShopsRequest(screen);
		StubRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("Invalid user code", lastAlert());
		ServerReply reply = new ServerReply(screen, "abnormalShops");
		reply.setHTTPWorker(new HTTPWorkerAsyncTask(screen, "abnormalShops", new byte[0], reply));
		// Status 1 followed by a single byte is too short for the next field, so parsing shows the
		// invalid-reply message.
		reply.dataArrived(screen, new ByteArrayInputStream(new byte[]{0, 0, 0, 1, 0}));
		reply.dataParsed();
		assertEquals("Invalid reply from the server.", lastAlert());
	}

	@Test // a server-side version other than "0" shows the update alert instead of storing the reply
	public void updateVersionShowsUpdateAlert() throws Exception {
		// A login reply: status 1, then the user fields 7, "New User", 2 and "N", and nine zeros
		// so every remaining field and count reads as zero.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		cu.writeInt(out, 1);
		cu.writeInt(out, 7);
		cu.writeString(out, "New User");
		cu.writeInt(out, 2);
		cu.writeString(out, "N");
		for (int i = 0; i < 9; i++) cu.writeInt(out, 0);
		byte[] login = out.toByteArray();
		// Set after the bytes are built, so only the handler sees version "2". Its alert names the
		// version in parentheses.
		Resources.getResources().setServersideApplicationVersion("2");
		Login handler = new Login(screen);
		handler.setHTTPWorker(new HTTPWorkerAsyncTask(screen, "login", new byte[0], handler));
		handler.dataArrived(screen, new ByteArrayInputStream(login));
		handler.dataParsed();
		assertEquals(Resources.getResources().getUpdateApplicationAlert(), lastAlert());
		assertTrue(lastAlert().contains("(2)"));
		// The user name stays empty, showing the reply was not stored.
		assertEquals("", UserPreferences.getPreferences().getUserName(screen));
		out.reset();
		// A products reply with status 1, one category of four strings and zero products. With the
		// version still "2", the category table stays empty.
		cu.writeInt(out, 1);
		cu.writeInt(out, 1);
		for (String s : new String[]{"1", "Beverages", "N", "0"}) cu.writeString(out, s);
		cu.writeInt(out, 0);
		RefreshProducts products = new RefreshProducts(screen);
		products.setHTTPWorker(new HTTPWorkerAsyncTask(screen, "refreshProducts", new byte[0], products));
		products.dataArrived(screen, new ByteArrayInputStream(out.toByteArray()));
		products.dataParsed();
		assertEquals(Resources.getResources().getUpdateApplicationAlert(), lastAlert());
		assertEquals(0, DatabaseUtils.queryNumEntries(DatabaseHandler.getInstance().getReadableDatabase(), "category"));
	}
}
