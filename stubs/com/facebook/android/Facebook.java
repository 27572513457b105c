/*
 * Stand-in for the Facebook SDK's sign-in client (a sign-in service, not rebuilt here).
 * authorize() signs the user in at once with a token of its own making; request("me")
 * answers that user's id as JSON. Only the members that the app calls are here.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.UUID;

public class Facebook {
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private String accessToken;
	private String userId;

	public Facebook(String appId) {
	}

	public synchronized void authorize(Activity activity, DialogListener listener) {
		accessToken = UUID.randomUUID().toString();
		userId = Long.toString(Math.abs(accessToken.hashCode()));
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/** The stand-in shows no login screen, so no activity result is pending. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public synchronized boolean isSessionValid() {
		return accessToken != null;
	}

	public synchronized String getAccessToken() {
		return accessToken;
	}

	public synchronized String request(String graphPath) throws MalformedURLException, IOException {
		if (!"me".equals(graphPath)) {
			throw new MalformedURLException("The stand-in answers only \"me\": " + graphPath);
		}
		if (accessToken == null) {
			throw new IOException("Not signed in");
		}
		return "{\"id\":\"" + userId + "\"}";
	}
}
