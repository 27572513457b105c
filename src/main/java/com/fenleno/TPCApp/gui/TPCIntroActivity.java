/*
 * Runs the entry screen where the user chooses SMS or Facebook login and then moves on to
 * WriteMsgActivity. On creation two background tasks start together: one checks that the device
 * has a callable phone number and closes the screen through a dialog if not, and the other loads
 * Facebook status into ClientState and then reveals the login buttons. showLoadingMessage swaps a
 * loading panel with the button panel, recording what is shown in loadingMessageState. Both login
 * paths end in showWriteMessage, which finishes this activity, and onActivityResult forwards
 * results to the Facebook client so its login can complete.
 */
package com.fenleno.TPCApp.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.fenleno.TPCApp.ClientState;
import com.fenleno.TPCApp.R;
import com.fenleno.TPCApp.Utility;
import com.fenleno.TPCApp.interfaces.FacebookInterface;

public class TPCIntroActivity extends Activity {
	//Popup shown while waiting for SMS registration
	private AlertDialog smsPendingPopup;
	
	//For loading facebook widget stuff
	private FacebookInterface fbi;
	private ClientState clientState;
	
	//For graying out when facebook connects
	private LinearLayout llLoading;
	private LinearLayout llLoginButtons;
	/**
	 * Starts true, so until loadFbData finishes, calls to showLoadingMessage(true) return early
	 * without touching either panel.
	 */
	private Boolean loadingMessageState = true;
	
	private Utility util;

	private static String TAG = "TPCIntroActivity";
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		clientState = new ClientState(this, this);
		llLoading = (LinearLayout) findViewById(R.id.llLoading);
		llLoginButtons = (LinearLayout) findViewById(R.id.llLoginButtons);
		verifyCallable();
		// These two tasks run independently; the button panel appears only when the Facebook load
		// completes, whatever the phone check decides.
		loadFbData();
	}
	
	
	//Verify that this phone is callable (it has a ten-digit number).  If not, error out.
	public void verifyCallable() {
		new AsyncTask<Void, Void, Boolean>() {
			protected Boolean doInBackground(Void... args) {
				// util is created here on the background thread and stored in the field.
				util = new Utility(TPCIntroActivity.this);
				String localTenDigit = util.getLocalPhoneNumber(TPCIntroActivity.this);
				boolean validLocalTenDigit = util.isNumberCallable(localTenDigit);
				// A device matching this exact model, product and local number passes even when
				// isNumberCallable rejects its number.
				boolean doSendAnyway = android.os.Build.MODEL.equals("Milestone X") && android.os.Build.PRODUCT.equals("ntel_us") && util.getLocalPhoneNumber(TPCIntroActivity.this).equals("0000003386");
				
				return validLocalTenDigit || doSendAnyway;
			}


			protected void onPostExecute(Boolean validLocalTenDigit) {
				// False only when both checks above failed; the dialog cannot be cancelled, so its
				// OK button, which finishes the activity, is the only way out.
				if (!validLocalTenDigit) {
					new AlertDialog.Builder(TPCIntroActivity.this).setMessage(R.string.errorNoDeviceTenDigit).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							TPCIntroActivity.this.finish();
						}
					}).show();
				}
			}
		}.execute();
	}
	
	
	public void loadFbData() {
		//Create the object for communicating with FB
		AsyncTask<Void, Void, Void> loadFbTask = new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... args) {
				// fbi is first assigned here, and btnLoginFacebook calls through it.
				fbi = new FacebookInterface(TPCIntroActivity.this, TPCIntroActivity.this);
				clientState.loadFacebookStatus(fbi);
				return null;
			}

			protected void onPostExecute(Void unused) {
				showLoadingMessage(false);
			}
		};

		loadFbTask.execute();
	}
	
	//Gray out and hide the login buttons while loading
	public synchronized void showLoadingMessage(boolean show) {
		// Comparing against the recorded state means repeated calls with the same value leave the
		// views as they are.
		if (show == loadingMessageState) return; //Nothing changed

		if (show) {
			llLoading.setVisibility(View.VISIBLE);
			llLoginButtons.setVisibility(View.GONE);
			loadingMessageState = true;
		}
		else {
			llLoginButtons.setVisibility(View.VISIBLE);
			llLoading.setVisibility(View.GONE);
			loadingMessageState = false;
		}
	}
	
	
	// Release the client state and dismiss any pending popup
	@Override
	public void onDestroy() {
		// Dismissing any open popup keeps the dialog from staying attached to a window that is
		// being destroyed.
		clientState.onDestroy();
		if(smsPendingPopup != null) {
			smsPendingPopup.dismiss();
		}
		super.onDestroy();
	}

	
	public void btnLoginSms(View v) {
		showLoadingMessage(true);
		AsyncTask<Void, Void, String> sendRegisterSmsRequest = new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {
				Utility util1 = new Utility(TPCIntroActivity.this);
				SharedPreferences preferences = util1.getAppPrefs();
				
				
				String guiResponseMessage = getString(R.string.msg_waitforsmsregistration);
		
				SharedPreferences.Editor editor = preferences.edit();
				// Stores the current time in milliseconds under registerSmsNonceTime; commit
				// writes synchronously, one reason this runs in doInBackground.
				editor.putLong("registerSmsNonceTime", System.currentTimeMillis());
				editor.commit();
				
				return guiResponseMessage;
			}
			
			protected void onPostExecute(final String guiResponseMessage) {
				smsPendingPopup = new AlertDialog.Builder(TPCIntroActivity.this)
					.setMessage(guiResponseMessage)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Tapping OK is what leaves this screen on the SMS path.
							showWriteMessage();
						}
					}).show();
				}
		};
		//Kick off the background process to send the login request
				sendRegisterSmsRequest.execute();

	}
	
	
	public void btnLoginFacebook(View v) {
	
		//Log into facebook, then move on to writing a message
		showLoadingMessage(true);
		fbi.doFBLogin(new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				// Reloads Facebook status into ClientState now that login succeeded, before
				// switching screens.
				loadFbData();
				showWriteMessage();
			}

			public void onCancel() {
				Log.e(TAG, "FB Login Cancelled");
				showLoadingMessage(false);
			}
			@Override
			public void onError(DialogError e) {
				Log.e(TAG, "Error: " + e.getMessage());
				showLoadingMessage(false);
			}
			@Override
			public void onFacebookError(FacebookError e) {
				Log.e(TAG, "FBError:" + e.getErrorCode() + ": " + e.getErrorType() + ": " + e.getMessage());
				showLoadingMessage(false);
			}
		}); //END login Listener
		showLoadingMessage(false);
	}
	

	//Open the write message screen and close this one
	public void showWriteMessage() {
		// Keeps the buttons hidden while the next screen starts, since finish follows immediately.
		showLoadingMessage(true);
		Intent i = new Intent(this, WriteMsgActivity.class);
		startActivity(i);
		finish();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the static Facebook client so the authorization begun by doFBLogin
		// can finish and call the listener.
		FacebookInterface.GetFacebookClient().authorizeCallback(requestCode, resultCode, data);
	}
	
	

}
