package com.fenleno.TPCApp.interfaces;

import android.app.Activity;
import android.content.Context;

import com.facebook.android.Facebook;

/** Facebook sign-in through the one client that the whole app shares. */
public class FacebookInterface {
	private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

	private static final Facebook facebookClient = new Facebook(FACEBOOK_APP_ID);

	private final Activity parentActivity;

	public FacebookInterface(Context context, Activity activity) {
		parentActivity = activity;
	}

	public static Facebook GetFacebookClient() {
		return facebookClient;
	}

	public boolean isValidFBLogin() {
		return facebookClient.isSessionValid();
	}

	/** Signs in from the given activity; the listener hears how it ended. */
	public void doFBLogin(Facebook.DialogListener listener) {
		facebookClient.authorize(parentActivity, listener);
	}
}
