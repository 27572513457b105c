/*
 * Runs the write screen under Robolectric against the call service that TestSupport starts. It
 * covers registration at start, either through the service or by an SMS sent from the phone when
 * it has no number. It also covers the checks on recipient and message length, the Facebook login
 * offer, which screen a call or preview opens, the service's error replies, and the alert after 20
 * seconds with no reply. Most tests first confirm registration with loginBySms, which feeds the
 * service's latest SMS back to the phone as if it came from the service's number.
 */
package com.fenleno.TPCApp;

import static com.fenleno.TPCApp.TestSupport.BLOCKED;
import static com.fenleno.TPCApp.TestSupport.closeNextAlert;
import static com.fenleno.TPCApp.TestSupport.nextAlert;
import static com.fenleno.TPCApp.TestSupport.PHONE;
import static com.fenleno.TPCApp.TestSupport.context;
import static com.fenleno.TPCApp.TestSupport.press;
import static com.fenleno.TPCApp.TestSupport.smsToPhone;
import static com.fenleno.TPCApp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.fenleno.TPCApp.gui.CallingMessageActivity;
import com.fenleno.TPCApp.gui.PreviewMessageActivity;
import com.fenleno.TPCApp.gui.TPCIntroActivity;
import com.fenleno.TPCApp.gui.WriteMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
	private static final String MESSAGE = "Happy birthday to you!";
	private final SharedPreferences prefs = new Utility(context()).getAppPrefs();
	private WriteMsgActivity writer;

	@Before
	public void setUp() throws Exception {
		TestSupport.startCallService();
		writer = TestSupport.startWriteScreen(null).get();
	}

	/** The registration that the screen sent at start is confirmed by the service's SMS. */
	private void loginBySms() throws Exception {
		// The service's SMS goes out in the background, so this waits for it; the last one in the
		// list is the newest.
		waitFor(() -> !smsToPhone.isEmpty());
		TestSupport.receiveSms(context().getString(R.string.apiTenDigit), smsToPhone.get(smsToPhone.size() - 1));
	}

	/**
	 * Fills in the recipient and the message as a user would, then clicks the given button, either
	 * call now or preview.
	 */
	private void send(String to, String message, int button) {
		((TextView) writer.findViewById(R.id.txt_contactName)).setText(to);
		((TextView) writer.findViewById(R.id.edit_message)).setText(message);
		writer.findViewById(button).performClick();
	}

	/**
	 * A screen opens only after the service replies, so this waits until one is queued. It then
	 * takes it off the queue so the next call sees a later one.
	 */
	private Intent nextScreen() {
		waitFor(() -> shadowOf(writer).peekNextStartedActivity() != null);
		return shadowOf(writer).getNextStartedActivity();
	}

	@Test
	public void startRegistersThroughServiceOrBySmsWithoutNumber() {
		// With a phone number, start-up registers through the service, whose SMS carries an
		// smsToken, and a pending nonce is stored.
		waitFor(() -> !smsToPhone.isEmpty() && prefs.getString("registerSmsNonce", null) != null);
		assertTrue(smsToPhone.get(0).contains("smsToken"));

		// Without a number and with nothing saved, the intro screen sends the register request
		// itself by SMS to the service's number, carrying the stored nonce.
		TestSupport.setPhoneNumber(null);
		prefs.edit().clear().commit();
		Robolectric.buildActivity(TPCIntroActivity.class).setup();
		waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		String sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
		assertEquals(context().getString(R.string.apiTenDigit),
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(sent.contains("\"request\":\"register\"") && sent.contains(prefs.getString("registerSmsNonce", "?")));
	}

	@Test
	public void checksBeforeSendingThenOffersFacebookLogin() {
		// An empty recipient, then a three-character message, are each refused with their own
		// alert before anything is sent.
		send("", MESSAGE, R.id.btn_callnow);
		assertEquals(context().getString(R.string.errmsg_choose_recipient), closeNextAlert());
		send("4155550111", "Hi!", R.id.btn_callnow);
		assertEquals(context().getString(R.string.errmsg_message_length), closeNextAlert());

		// Registration is still pending because no SMS was confirmed, so calling offers Facebook
		// login instead; the negative button takes that path.
		waitFor(() -> prefs.getString("registerSmsNonce", null) != null);
		send("4155550111", MESSAGE, R.id.btn_callnow);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context().getString(R.string.msg_ifnosmsthenfacebook), shadowOf(offer).getMessage());
		press(offer, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(context().getString(R.string.msg_loginFacebookComplete), closeNextAlert());
		waitFor(() -> prefs.getString("fbId", null) != null);
		// Once fbId is saved, the same call goes through to the calling screen.
		writer.findViewById(R.id.btn_callnow).performClick();
		assertEquals(CallingMessageActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void callOpensCallingScreenAndClearsMessage() throws Exception {
		loginBySms();
		send("(415) 555-0122", MESSAGE, R.id.btn_callnow);
		Intent calling = nextScreen();
		assertEquals(CallingMessageActivity.class.getName(), calling.getComponent().getClassName());
		// The typed recipient is passed on unchanged as the destination name. A call empties the
		// message box, while preview keeps it.
		assertEquals("(415) 555-0122", calling.getStringExtra("destinationName"));
		assertEquals("", ((TextView) writer.findViewById(R.id.edit_message)).getText().toString());
	}

	@Test
	public void previewOpensPreviewScreenAndKeepsMessage() throws Exception {
		loginBySms();
		send("4155550133", MESSAGE, R.id.btn_preview);
		assertEquals(PreviewMessageActivity.class.getName(), nextScreen().getComponent().getClassName());
		assertEquals(MESSAGE, ((TextView) writer.findViewById(R.id.edit_message)).getText().toString());
	}

	@Test
	public void callToOwnNumberBecomesPreview() throws Exception {
		loginBySms();
		// Calling the phone's own number opens the preview screen instead of placing a call.
		send(PHONE, MESSAGE, R.id.btn_callnow);
		assertEquals(PreviewMessageActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void errorRepliesShowTheirAlerts() throws Exception {
		loginBySms();
		send(BLOCKED, MESSAGE, R.id.btn_callnow);
		// The alert names the recipient in (NNN) NNN-NNNN form.
		assertEquals(String.format(context().getString(R.string.msg_destinationBlocked), "(510) 555-0666"), closeNextAlert());

		// Three calls to one number succeed; the fourth gets the daily-maximum alert.
		for (int call = 0; call < 3; call++) {
			send("4155550144", MESSAGE, R.id.btn_callnow);
			nextScreen();
		}
		send("4155550144", MESSAGE, R.id.btn_callnow);
		assertEquals(String.format(context().getString(R.string.msg_destinationDailyMax), "(415) 555-0144"), closeNextAlert());

		// A token that the service no longer knows: the saved state is wiped and a restart asked for.
		String clientUuid = prefs.getString("clientUuid", null);
		// An unknown token gives a restart alert that can't be cancelled. The saved state is
		// wiped, a new clientUuid is saved, and pressing OK finishes the screen.
		prefs.edit().putString("smsToken", "stale").commit();
		send("4155550155", MESSAGE, R.id.btn_callnow);
		AlertDialog restart = nextAlert();
		assertEquals(context().getString(R.string.msg_errorRestart), shadowOf(restart).getMessage());
		assertFalse(shadowOf(restart).isCancelable());
		waitFor(() -> prefs.getString("clientUuid", null) != null && !prefs.getString("clientUuid", null).equals(clientUuid));
		assertNull(prefs.getString("smsToken", null));
		press(restart, DialogInterface.BUTTON_POSITIVE);
		assertTrue(writer.isFinishing());
	}

	@Test
	public void noReplyIn20SecondsShowsNoConnection() {
		// When the service never answers, moving the main looper's clock on by 20 seconds brings
		// the no-connection alert.
		writer.waitForCallPlaced("a call that the service never answers", CallingMessageActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(context().getString(R.string.msg_noConnection), closeNextAlert());
	}
}
