/*
 * Robolectric checks of the calling, preview and write screens. The calling screen names the
 * destination given in its intent extra and closes on back. The preview screen fills its progress
 * bar and closes when the phone rings. It also stops listening for phone state once it is
 * destroyed. All three screens put text in their ad view. The write screen shows a popupMessage
 * extra as an alert, and openWebsite starts a view intent for the product website.
 */
package com.fenleno.TPCApp;

import static com.fenleno.TPCApp.TestSupport.closeNextAlert;
import static com.fenleno.TPCApp.TestSupport.context;
import static com.fenleno.TPCApp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenleno.TPCApp.gui.CallingMessageActivity;
import com.fenleno.TPCApp.gui.PreviewMessageActivity;
import com.fenleno.TPCApp.gui.WriteMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.startCallService();
	}

	/**
	 * Reads the ad view as a TextView. Non-empty text is what the ad test treats as an ad having
	 * been asked for.
	 */
	private static String adText(Activity screen) {
		return ((TextView) screen.findViewById(R.id.adView)).getText().toString();
	}

	@Test
	public void callingScreenNamesDestinationAndBackCloses() {
		Intent intent = new Intent(context(), CallingMessageActivity.class).putExtra("destinationName", "Bob Jones");
		// The name passed as destinationName must appear within the calling label's text, not
		// equal it.
		CallingMessageActivity calling = Robolectric.buildActivity(CallingMessageActivity.class, intent).setup().get();
		assertTrue(((TextView) calling.findViewById(R.id.lbl_callingMessage)).getText().toString().contains("Bob Jones"));
		calling.findViewById(R.id.btn_back).performClick();
		assertTrue(calling.isFinishing());
	}

	@Test
	public void previewScreenFillsAndClosesWhenPhoneRings() {
		ActivityController<PreviewMessageActivity> controller = Robolectric.buildActivity(PreviewMessageActivity.class).setup();
		PreviewMessageActivity preview = controller.get();
		ProgressBar progress = preview.findViewById(R.id.pbStatus);
		// Progress past 1 shows the preview has started filling before the ring is simulated. The
		// screen must still be open at that point.
		waitFor(() -> progress.getProgress() > 1);
		assertFalse(preview.isFinishing());
		ShadowTelephonyManager phone = shadowOf(context().getSystemService(TelephonyManager.class));
		// The telephony shadow tells registered listeners at once, so finishing can be checked on
		// the next line without waiting.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(preview.isFinishing());
		controller.pause().stop().destroy();
		// LISTEN_NONE after destroy means the activity took its phone-state listener off when it
		// was torn down.
		assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
	}

	@Test
	public void writePreviewAndCallingScreensAskForAds() {
		// startWriteScreen sets a callable number first. The other two screens are built without
		// one.
		assertFalse(adText(TestSupport.startWriteScreen(null).get()).isEmpty());
		assertFalse(adText(Robolectric.buildActivity(PreviewMessageActivity.class).setup().get()).isEmpty());
		assertFalse(adText(Robolectric.buildActivity(CallingMessageActivity.class).setup().get()).isEmpty());
	}

	@Test
	public void writeScreenShowsPopupMessageFromIntent() {
		TestSupport.startWriteScreen(new Intent(context(), WriteMsgActivity.class).putExtra("popupMessage", "Welcome back"));
		// closeNextAlert waits for a showing alert that is not a progress dialog, dismisses it and
		// returns its message.
		assertEquals("Welcome back", closeNextAlert());
	}

	@Test
	public void openWebsiteViewsProductWebsite() {
		WriteMsgActivity writer = TestSupport.startWriteScreen(null).get();
		writer.openWebsite();
		Intent browser = shadowOf(writer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(context().getString(R.string.productWebsite)), browser.getData());
	}
}
