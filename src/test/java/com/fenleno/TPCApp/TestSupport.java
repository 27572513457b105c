package com.fenleno.TPCApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import callservice.CallService;

import com.android.internal.telephony.GsmAlphabet;
import com.fenleno.TPCApp.gui.WriteMsgActivity;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the call-service stand-in, the phone's SMS, and waiting for background work. */
public final class TestSupport {
	public static final String PHONE = "5105551234";
	public static final String BLOCKED = "5105550666";

	/** The texts of the SMS that the call service sent, newest last. */
	public static final List<String> smsToPhone = new CopyOnWriteArrayList<String>();

	private static CallService callService;

	/** Starts the call-service stand-in at the endpoint that the build points the app at. */
	public static synchronized void startCallService() throws Exception {
		smsToPhone.clear();
		if (callService == null) {
			int port = URI.create(System.getProperty("sqsEndpoint")).getPort();
			callService = new CallService(port, Collections.singleton(BLOCKED), (to, text) -> smsToPhone.add(text));
		}
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static void setPhoneNumber(String number) {
		shadowOf(context().getSystemService(TelephonyManager.class)).setLine1Number(number);
	}

	/** Opens the write screen on a phone with a callable number. */
	public static ActivityController<WriteMsgActivity> startWriteScreen(Intent intent) {
		setPhoneNumber(PHONE);
		return Robolectric.buildActivity(WriteMsgActivity.class, intent).setup();
	}

	/** Runs the main looper until the condition holds, while the background threads work. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for an alert other than the wait dialog. */
	public static AlertDialog nextAlert() {
		waitFor(() -> {
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			return alert != null && alert.isShowing() && !(alert instanceof ProgressDialog);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String closeNextAlert() {
		AlertDialog alert = nextAlert();
		alert.dismiss();
		return shadowOf(alert).getMessage().toString();
	}

	/** Presses a dialog's button, as the user would. */
	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Delivers an SMS to the phone as the system does: an ordered SMS_RECEIVED broadcast of its PDU. */
	public static void receiveSms(String from, String text) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(from.length());
		byte[] address = PhoneNumberUtils.networkPortionToCalledPartyBCD(from);
		pdu.write(address, 0, address.length);
		pdu.write(0x00); // protocol
		pdu.write(0x00); // GSM 7-bit text
		pdu.writeBytes(new byte[] { 0x62, 0x21, 0x61, 0x21, 0, 0, 0 }); // 2026-12-16 12:00:00
		pdu.writeBytes(GsmAlphabet.stringToGsm7BitPacked(text));
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		intent.putExtra("format", "3gpp");
		context().sendOrderedBroadcast(intent, null);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
