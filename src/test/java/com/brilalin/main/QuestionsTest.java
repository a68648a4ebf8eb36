/*
 * Robolectric test of DynamicQuestionLoadingScreen for category 1 after VisitTest.visit(0). The
 * intent extras ask for the planogram and the hotzone request type, and the form is checked step
 * by step as it is filled. back() calls onBackPressed and returns the latest alert message, so it
 * suits only Back presses that show an alert.
 */
package com.brilalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.ui.DynamicQuestionLoadingScreen;
import com.brilalin.main.ui.R;
import com.brilalin.main.utils.MultiSelectSpinner;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
	@Rule
	public StubRule stub = new StubRule();

	private static String back(DynamicQuestionLoadingScreen screen) {
		screen.onBackPressed();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	// J10: category 1's questions as fields, conditional child, picture, required check, answers, hotzone and planogram gate
	@Test
	public void questionsAreAskedCheckedAndSaved() throws Exception {
		VisitTest.visit(0);
		UploadAbleDataConteiner c = UploadAbleDataConteiner.getDataContainer();
		Intent intent = new Intent().putExtra("RequestType", 1).putExtra("has_plangram", "Y")
				.putExtra("question_request_type", "question_request_hotzone");
		DynamicQuestionLoadingScreen screen = Robolectric.buildActivity(DynamicQuestionLoadingScreen.class, intent).setup().get();
		LinearLayout form = screen.findViewById(R.id.main_layout);
		// Views are found by question id: 1 is a text field, 4 a radio question, 6 a picture
		// question, 7 a spinner and 9 a multi-select. Questions 5 and 8 start hidden.
		assertEquals(9, form.getChildCount());
		assertTrue(form.findViewById(1) instanceof TextInputLayout);
		assertTrue(((LinearLayout) form.findViewById(4)).getChildAt(1) instanceof RadioGroup);
		assertTrue(form.findViewById(9) instanceof MultiSelectSpinner);
		assertEquals(View.GONE, form.findViewById(8).getVisibility());
		assertEquals(View.GONE, form.findViewById(5).getVisibility());
		((Spinner) form.findViewById(7)).setSelection(1);
		// Idling the main looper runs the queued selection handling, after which child question 8
		// is shown.
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, form.findViewById(8).getVisibility());
		// Clears any pending start-for-result before the picture question is clicked.
		shadowOf(screen).getNextStartedActivityForResult();
		form.findViewById(6).performClick();
		VisitTest.photo(screen);
		ImageView image = (ImageView) ((LinearLayout) form.findViewById(6)).getChildAt(1);
		// Idles the main looper in 200 ms steps until the picture's ImageView holds a
		// BitmapDrawable.
		StubRule.waitFor(() -> {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
			return image.getDrawable() instanceof BitmapDrawable;
		});
		assertEquals("Please enter all required values.", back(screen));
		((TextInputLayout) form.findViewById(1)).getEditText().setText("Ali");
		while (shadowOf(screen).getNextStartedActivityForResult() != null);
		((RadioGroup) ((LinearLayout) form.findViewById(4)).getChildAt(1)).check(1);
		assertNull("only the checked option's picture is asked for", shadowOf(screen).getNextStartedActivityForResult());
		// With the required answers given, Back still refuses until the planogram is viewed. The
		// answers are already saved by then: 1:Ali, 4:Yes, 7:Chiller, an empty 8 for the shown
		// child, and nothing for the hidden 5.
		assertEquals("Please view the planogram first.", back(screen));
		List<String> answers = LoadDataDao.getMerchandiserQuestionDetailsDataList(c.getClientServeyId());
		assertTrue(answers.toString(), answers.contains("1:Ali") && answers.contains("4:Yes") && answers.contains("7:Chiller"));
		assertTrue(answers.contains("8:") && !answers.toString().contains("5:"));
		// The hotzone request records asset -25 as visited for the selected shop and route.
		assertTrue(MerchandiserDataDao.isShopAssetVisited("-25", c.getSelectedShopId(), c.getSelectedRootId()));
		// After the planogram button is clicked, Back finishes the screen.
		screen.findViewById(R.id.planogram_button).performClick();
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
