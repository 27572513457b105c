package com.fenleno.TPCApp;

import static com.fenleno.TPCApp.TestSupport.context;
import static com.fenleno.TPCApp.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric from the launcher activity that the manifest declares, and
 * prints each screen. Not part of the test suite: README says how to run it.
 * -Dphone=NUMBER: the phone's own number (none by default);
 * -Dtap="LABEL,LABEL": buttons to press in turn, on the screen or its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		TestSupport.setPhoneNumber(System.getProperty("phone"));
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Activity screen = startScreen(launch);
		for (String label : System.getProperty("tap", "").split(",")) {
			if (label.isEmpty()) {
				continue;
			}
			System.out.println("> tap " + label);
			find(screen, label).performClick();
			waitFor(() -> true);
			Intent next = shadowOf(screen).getNextStartedActivity();
			screen = next == null ? show(screen) : startScreen(next);
		}
	}

	private static Activity startScreen(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return show(Robolectric.buildActivity(type, intent).setup().get());
	}

	/** Prints what the screen and its dialog show, once the background work has settled. */
	private static Activity show(Activity screen) throws InterruptedException {
		Thread.sleep(1500);
		waitFor(() -> true);
		List<String> shown = new ArrayList<String>();
		texts(screen.getWindow().getDecorView(), shown);
		System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : "") + ": " + shown);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			shown.clear();
			texts(dialog.getWindow().getDecorView(), shown);
			System.out.println("== dialog: " + shown);
		}
		return screen;
	}

	private static void texts(View view, List<String> shown) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}

	private static View find(Activity screen, String label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		if (found.isEmpty()) {
			throw new AssertionError("No \"" + label + "\" to tap");
		}
		return found.get(0);
	}
}
