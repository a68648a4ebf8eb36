/*
 * Drives login end to end with the local HTTP server rule running: it types the code system
 * property (M2001 when unset), clicks login and pumps the main looper until a dialog or a started
 * activity appears. On a dialog it prints the alert and keeps the login screen. Otherwise it
 * builds the started activity, following a SupervisorMainScreen one step further. The reached
 * screen's decor view is drawn into an ARGB bitmap and written as PNG under target/, named by its
 * simple class name.
 */
package com.brilalin.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.brilalin.main.ui.LoginScreen;
import com.brilalin.main.ui.R;
import com.brilalin.main.ui.SupervisorMainScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

/** The start (README): logs in with -Dcode under Robolectric, prints the screen reached (and the alert shown on a refused code) and saves a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Rule
	public StubRule stub = new StubRule();

	@Test
	public void start() throws Exception {
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		((EditText) login.findViewById(R.id.user_code)).setText(System.getProperty("code", "M2001"));
		login.findViewById(R.id.login_button).performClick();
		// Both outcomes are polled because a refused code shows a dialog and starts nothing, so
		// waiting on an activity alone would hit the ten-second timeout.
		StubRule.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		Activity screen = login;
		if (ShadowAlertDialog.getLatestAlertDialog() != null) {
			ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			System.out.println("Alert on LoginScreen: " + alert.getTitle() + ": " + alert.getMessage());
		} else {
			screen = StubRule.follow(login);
		}
		if (screen instanceof SupervisorMainScreen) {
			screen = StubRule.follow(screen);
		}
		View view = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		String file = "target/" + screen.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Reached " + screen.getClass().getSimpleName() + ", saved " + file);
	}
}
