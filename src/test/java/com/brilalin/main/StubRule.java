package com.brilalin.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brilalin.stub.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Runs the server stand-in from stubs/ on the server_url port for one test class, and waits for replies. */
public class StubRule extends ExternalResource {
	public StubServer server;

	@Override
	protected void before() throws Throwable {
		server = new StubServer(8187);
		server.start();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (the HTTP worker replies on a background thread). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the activity to start another one, then creates and shows that one. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		Class<T> type = (Class<T>) Class.forName(next[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}
}
