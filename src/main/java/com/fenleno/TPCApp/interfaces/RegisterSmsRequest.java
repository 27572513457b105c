package com.fenleno.TPCApp.interfaces;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenleno.TPCApp.Utility;

import java.util.UUID;

/**
 * Asks the call service to confirm this phone's number by SMS. Its nonce is kept as the pending
 * registration until the service's SMS arrives.
 */
public class RegisterSmsRequest {
	private final String request = "register";
	private final String requestNonce;
	private final String clientUuid;
	private final String tenDigit;
	private final int clientVersion;

	public RegisterSmsRequest(Context context, String tenDigit, String clientUuid) {
		this.tenDigit = tenDigit;
		this.clientUuid = clientUuid;
		requestNonce = UUID.randomUUID().toString();
		clientVersion = getVersionCode(context);

		new Utility(context).getAppPrefs().edit().putString("registerSmsNonce", requestNonce).commit();
	}

	static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public String getRequestNonce() {
		return requestNonce;
	}

	public String getClientUuid() {
		return clientUuid;
	}

	public int getClientVersion() {
		return clientVersion;
	}
}
