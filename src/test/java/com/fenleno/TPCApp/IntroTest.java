/*
 * Robolectric tests of the intro screen's start and its two logins. Before each test the call
 * service is started and its recorded SMS list emptied. With a callable line number the screen
 * hides its loading view and shows the login buttons. Without one, it shows an alert that only OK
 * closes. The SMS login waits for the registration SMS and then opens the write screen. The
 * Facebook login opens the write screen at once and stores the Facebook id and token later. Every
 * check on stored values reads the app preferences that the activity writes.
 */
package com.fenleno.TPCApp;

import static com.fenleno.TPCApp.TestSupport.PHONE;
import static com.fenleno.TPCApp.TestSupport.context;
import static com.fenleno.TPCApp.TestSupport.press;
import static com.fenleno.TPCApp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.fenleno.TPCApp.gui.TPCIntroActivity;
import com.fenleno.TPCApp.gui.WriteMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
	/**
	 * JUnit builds a new instance for each test, so this handle is taken afresh each time from the
	 * same preferences the activity writes.
	 */
	private final SharedPreferences prefs = new Utility(context()).getAppPrefs();
	/**
	 * Kept so a test can drive the activity through its later lifecycle steps after setup().
	 */
	private ActivityController<TPCIntroActivity> controller;

	@Before
	public void setUp() throws Exception {
		TestSupport.startCallService();
	}

	private TPCIntroActivity startWithLoginButtons() {
		// The number is set before the activity is built, so its start-up sees a callable phone.
		TestSupport.setPhoneNumber(PHONE);
		controller = Robolectric.buildActivity(TPCIntroActivity.class).setup();
		TPCIntroActivity intro = controller.get();
		// The buttons appear only after background work. waitFor keeps idling the main looper and
		// polling for up to 15 seconds.
		waitFor(() -> intro.findViewById(R.id.llLoginButtons).getVisibility() == View.VISIBLE);
		return intro;
	}

	@Test
	public void startOnCallablePhoneShowsLoginButtonsAndSavesClientId() {
		TPCIntroActivity intro = startWithLoginButtons();
		assertEquals(View.GONE, intro.findViewById(R.id.llLoading).getVisibility());
		// The client id is saved asynchronously, so it is polled for rather than read once.
		waitFor(() -> prefs.getString("clientUuid", null) != null);
		assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void startOnPhoneWithoutNumberShowsAlertThatOnlyOkCloses() {
		// No line number is set here, which is the case that makes the screen raise its error
		// alert.
		TPCIntroActivity intro = Robolectric.buildActivity(TPCIntroActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context().getString(R.string.errorNoDeviceTenDigit), shadowOf(alert).getMessage());
		// Not cancelable, so back or an outside tap cannot close it. Only the positive button,
		// pressed below, finishes the activity.
		assertFalse(shadowOf(alert).isCancelable());
		assertFalse(intro.isFinishing());
		press(alert, DialogInterface.BUTTON_POSITIVE);
		assertTrue(intro.isFinishing());
	}

	@Test
	public void loginWithSmsWaitsForSmsThenOpensWriteScreen() {
		TPCIntroActivity intro = startWithLoginButtons();
		intro.findViewById(R.id.btnLoginSms).performClick();
		// The nonce time and the popup both come after the registration request, so the test waits
		// for both before reading the popup.
		waitFor(() -> prefs.getLong("registerSmsNonceTime", 0) > 0 && ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context().getString(R.string.msg_waitforsmsregistration), shadowOf(popup).getMessage());
		press(popup, DialogInterface.BUTTON_POSITIVE);
		assertEquals(WriteMsgActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
		// Runs pause, stop and destroy so the screen's teardown also executes in this test.
		controller.pause().stop().destroy();
	}

	@Test
	public void loginWithFacebookLoadsFacebookIdAndOpensWriteScreen() {
		TPCIntroActivity intro = startWithLoginButtons();
		intro.findViewById(R.id.btnLoginFacebook).performClick();
		// The write screen is started synchronously by the click. The Facebook id arrives later,
		// hence the wait that follows.
		assertEquals(WriteMsgActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> prefs.getString("fbId", null) != null);
		assertNotNull(prefs.getString("fbToken", null));
	}
}
