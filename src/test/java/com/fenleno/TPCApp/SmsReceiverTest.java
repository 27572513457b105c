/*
 * Tests of how the app handles incoming SMS during registration. Opening the write screen makes
 * the app register, and the call service texts back a JSON token. setUp waits for that SMS and for
 * the stored nonce. It then registers an inbox receiver that records every SMS broadcast the app
 * lets through. The SMS is redelivered as an ordered broadcast, either from the service's number
 * or from another number.
 */
package com.fenleno.TPCApp;

import static com.fenleno.TPCApp.TestSupport.context;
import static com.fenleno.TPCApp.TestSupport.smsToPhone;
import static com.fenleno.TPCApp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.fenleno.TPCApp.gui.WriteMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {
	private final SharedPreferences prefs = new Utility(context()).getAppPrefs();
	/**
	 * Collects SMS broadcasts that reach the priority-0 receiver, showing whether the app passed a
	 * message on or kept it.
	 */
	private final List<Intent> inbox = new ArrayList<Intent>();
	private WriteMsgActivity writer;
	private String registrationSms;

	@Before
	public void setUp() throws Exception {
		TestSupport.startCallService();
		writer = TestSupport.startWriteScreen(null).get();
		// The registration request and its SMS are sent in the background, so both the recorded
		// SMS and the nonce are polled for.
		waitFor(() -> !smsToPhone.isEmpty() && prefs.getString("registerSmsNonce", null) != null);
		// startCallService cleared the list, so its first entry is this test's registration text,
		// JSON holding smsToken and smsId.
		registrationSms = smsToPhone.get(0);
		IntentFilter inboxFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// In the ordered broadcast, this receiver gets an SMS only if no receiver handled earlier
		// aborts it.
		inboxFilter.setPriority(0);
		context().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				inbox.add(intent);
			}
		}, inboxFilter);
	}

	@Test
	public void serviceSmsStoresTokenAndEndsPendingRegistration() throws Exception {
		// The text is sent from the number the app knows as the service's, which is the case it
		// should accept.
		TestSupport.receiveSms(context().getString(R.string.apiTenDigit), registrationSms);
		// The token the app stored must be the one inside the JSON it received.
		assertTrue(registrationSms.contains("\"smsToken\":\"" + prefs.getString("smsToken", "?") + "\""));
		assertNotNull(prefs.getString("smsId", null));
		assertNull(prefs.getString("registerSmsNonce", null));
		assertEquals(context().getString(R.string.msg_registerSmsComplete), ShadowToast.getTextOfLatestToast());
		// An empty inbox means the app's receiver kept the service SMS from the other receivers.
		assertTrue(inbox.isEmpty());

		((TextView) writer.findViewById(R.id.txt_contactName)).setText("4155550166");
		((TextView) writer.findViewById(R.id.edit_message)).setText("Happy birthday to you!");
		// With a stored token, the inputs pass validation for a ten-digit contact and a non-empty
		// message.
		assertTrue(writer.validateInputs());
	}

	@Test
	public void smsFromAnotherNumberChangesNothing() throws Exception {
		// Same text but a different sender, so the app must ignore it.
		TestSupport.receiveSms("4155550177", registrationSms);
		assertNull(prefs.getString("smsToken", null));
		assertNotNull(prefs.getString("registerSmsNonce", null));
		assertNull(ShadowToast.getTextOfLatestToast());
		// Exactly one delivery shows the broadcast went on unaborted.
		assertEquals(1, inbox.size());
	}
}
