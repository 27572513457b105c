package com.fenleno.TPCApp.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import com.fenleno.TPCApp.ClientState;
import com.fenleno.TPCApp.R;
import com.fenleno.TPCApp.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the call service's registration SMS: stores its token, ends the pending registration and
 * tells the user. Any other SMS is left alone.
 */
public class SmsReceiver extends BroadcastReceiver {
	private static String TAG = SmsReceiver.class.getSimpleName();

	/** Whether the service's SMS goes on to the inbox once read. */
	private final boolean deliverToInbox;

	public SmsReceiver(boolean deliverToInbox) {
		this.deliverToInbox = deliverToInbox;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null || messages.length == 0 || !context.getString(R.string.apiTenDigit)
				.equals(Utility.tenDigsOnly(messages[0].getOriginatingAddress()))) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : messages) {
			body.append(message.getMessageBody());
		}
		Map<String, String> registration;
		try {
			registration = new Gson().fromJson(body.toString(), HashMap.class);
		} catch (JsonSyntaxException e) {
			Log.i(TAG, "Not a registration SMS: " + body);
			return;
		}
		if (registration == null || registration.get("smsToken") == null) {
			return;
		}

		ClientState clientState = new ClientState(context, null);
		clientState.setSmsToken(registration.get("smsToken"));
		clientState.setSmsId(registration.get("smsId"));
		clientState.saveState();
		// The registration is no longer pending.
		new Utility(context).getAppPrefs().edit().remove("registerSmsNonce").commit();

		if (!deliverToInbox) {
			abortBroadcast();
		}
		Toast.makeText(context, R.string.msg_registerSmsComplete, Toast.LENGTH_LONG).show();
	}
}
