/*
 * Keeps the client's identity and account data in one SharedPreferences store: a generated UUID,
 * Facebook and SMS tokens, license purchase evidence, the phone number and the SMS registration
 * nonce. Each value is read lazily by its getter and written back all together by saveState, while
 * setters change only memory. The constructor sets up in-app billing through an inner purchase
 * observer when it is given an activity. It then starts a thread that makes sure a UUID exists and
 * requests SMS registration when there is no token and the last request is over a minute old.
 * Static helpers build queue URLs from one endpoint and track activities by name so they can be
 * finished from elsewhere.
 */
package com.fenleno.TPCApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.util.Log;

import com.google.gson.Gson;
import com.fenleno.TPCApp.interfaces.AWSInterface;
import com.fenleno.TPCApp.interfaces.ContactEntry;
import com.fenleno.TPCApp.interfaces.FacebookInterface;
import com.fenleno.TPCApp.interfaces.RegisterSmsRequest;
import com.fenleno.TPCApp.interfaces.billing.BillingService;
import com.fenleno.TPCApp.interfaces.billing.PurchaseObserver;
import com.fenleno.TPCApp.interfaces.billing.ResponseHandler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ClientState {
	// The system property sqsEndpoint points the app at another endpoint, such as a local stand-in.
	private static String sqsEndpoint = System.getProperty("sqsEndpoint", "https://us-west-1.queue.amazonaws.com/YOUR_AWS_ACCOUNT_ID/");

	/**
	 * The same item id is used to request the purchase and to filter purchase notifications, so
	 * the two always match.
	 */
	private static String licenseStoreItemId = "unlimited_pro_features";

	private static String TAG = ClientState.class.getSimpleName();

	private Utility util;
	/**
	 * The handler, observer and billing service stay null when no activity is given.
	 */
	private Handler mHandler;
	private BillingService mBillingService;
	private TPCPurcaseObserver mTPCPurchaseObserver;
	/**
	 * Opened by initializePreferences, which each getter and writer calls before touching it.
	 */
	private SharedPreferences preferences;
	private final Context parentContext;
	private final Activity parentActivity;

	/**
	 * Initializes the persistent state of the client.  
	 * 
	 * @param context Context of the parent activity
	 * @param activity Reference to the parent activity, used by the in-app billing observer.
	 * May be null, in which case billing is not set up.
	 */
	public ClientState(Context context, Activity activity) {
		parentContext = context;
		parentActivity = activity;
		
		util = new Utility(context);
		if (parentActivity != null) {
			// new Handler() needs a Looper on the current thread, so one is prepared when the
			// constructor runs on a thread without one.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			mHandler = new Handler();
			mTPCPurchaseObserver = new TPCPurcaseObserver(mHandler);
			mBillingService = new BillingService();
			mBillingService.setContext(parentContext);

			// Registering the observer routes billing responses, including restored transactions,
			// to the callbacks of TPCPurcaseObserver.
			ResponseHandler.register(mTPCPurchaseObserver);

			// Check if billing is supported.
			if (!mBillingService.checkBillingSupported()) {
				setLicensePurchaseEvidence(null);
				setLicensePurchaseEvidenceSignature(null);
			}

			// clientUuid is still null here because the UUID thread has not started yet, so this
			// runs only when preferences hold no UUID, as on first launch or after
			// resetAllSavedState.
			if (clientUuid == null && !haveSavedUuid()) {
				// Restore transactions if a UUID was never created.
				mBillingService.restoreTransactions();
			}
		}
		
		// Runs off the calling thread because getClientUuid and requestSmsRegistration read
		// preferences and may send a request.
		new Thread(new Runnable() {
			public void run() {
				// Ask for a client UUID -- it'll do this implicitly
				getClientUuid();
				
				// Example: a last request at 1,000,000 ms allows a new one only after 1,060,000
				// ms; a time of 0 means no request was ever made.
				if (getSmsToken() == null && (System.currentTimeMillis() > getRegisterSmsNonceTime() + 60000)) {
					requestSmsRegistration();
				}			
			}
		}).start();
	}
	
	/**
	 * Stamps and saves the request time first, so the one-minute gate in the constructor holds
	 * even if sending fails.
	 */
	public void requestSmsRegistration() {
		// Register through the API when the device knows its own number,
		// otherwise send a short registration request by SMS.
		setRegisterSmsNonceTime(System.currentTimeMillis());
		saveState();
		String localTenDigit = util.getLocalPhoneNumber(parentContext);

		// The full request is built even with a null or empty number, because the short SMS form
		// copies its nonce, UUID and version from it.
		RegisterSmsRequest request = new RegisterSmsRequest(parentContext, localTenDigit, getClientUuid());
		
		
		// With no readable line number, the short request goes as JSON by SMS to the number in the
		// apiTenDigit string resource.
		if (localTenDigit == null || localTenDigit.equals("")) {
			ShortRegisterSmsRequest shortRequest = new ShortRegisterSmsRequest(request);
			SmsManager smsManager = SmsManager.getDefault();
			// Send the service a message with the information about this device
			smsManager.sendTextMessage(parentContext.getString(R.string.apiTenDigit), 
					null,
					shortRequest.toJson(), null, null);
		} else {
			AWSInterface.registerSms(parentContext, request);
		}
	}
	
	/**
	 * Unbinds billing only if it was set up, then persists all in-memory fields.
	 */
	public void onDestroy() {
		if (mBillingService != null) {
			mBillingService.unbind();
		}
		saveState();
	}
	
	/**
	 * Clears stored values only; fields already loaded stay in memory and are written back by the
	 * next saveState.
	 */
	public void resetAllSavedState() {
		initializePreferences();
		SharedPreferences.Editor edit = preferences.edit();
		edit.clear();
		edit.commit();
	}
	
	/**
	 * Static, so names map to activities across all ClientState instances; registering a name
	 * again replaces the earlier activity.
	 */
	private static HashMap<String, Activity> activityRegistry = new HashMap<String, Activity>(); 
	public static void registerActivity(String activityName, Activity activity) {
		activityRegistry.put(activityName, activity);
	}

	/**
	 * Finishes and unregisters the named activity and returns it, or returns null when none is
	 * registered.
	 */
	public static Activity finishActivity(String activityName) {
		Activity result = activityRegistry.get(activityName);
		if (result != null) {
			result.finish();
			activityRegistry.remove(activityName);
		}
		
		return result;
	}
	
	
	/** Individual properties are loaded from the preferences when first needed */

	private String clientUuid;

	/**
	 * Loads the UUID from preferences or generates a random one, assigning it before saveState
	 * because saveState calls this getter and would otherwise recurse.
	 */
	public String getClientUuid() {
		if (clientUuid == null) {
			initializePreferences();
			clientUuid = preferences.getString("clientUuid", null);
		}
		
		if (clientUuid == null) {
			clientUuid = UUID.randomUUID().toString();
			saveState();
		}
		return clientUuid;
	}

	
	private void initializePreferences() {
		if (preferences == null)
			preferences = util.getAppPrefs();
	}

	/**
	 * Like the other string getters, a null field means not yet loaded, so preferences are read
	 * again on each call until a value is found.
	 */
	public String getFbToken() {
		if (fbToken == null) {
			initializePreferences();
			fbToken = preferences.getString("fbToken", null);
		}
		return fbToken;
	}

	public void setFbToken(String fbToken) {
		this.fbToken = fbToken;
	}

	public String getFbId() {
		if (fbId == null) {
			initializePreferences();
			fbId = preferences.getString("fbId", null);
		}
		return fbId;
	}

	public void setFbId(String fbId) {
		this.fbId = fbId;
	}

	public String getSmsId() {
		if (smsId == null) {
			initializePreferences();
			smsId = preferences.getString("smsId", null);
		}
		return smsId;
	}

	public void setSmsId(String smsId) {
		this.smsId = smsId;
	}

	private String smsToken;
	
	public String getSmsToken() {
		if (smsToken == null) {
			initializePreferences();
			smsToken = preferences.getString("smsToken", null);
		}
		return smsToken;
	}


	public void setSmsToken(String smsToken) {
		this.smsToken = smsToken;
	}


	/**
	 * Reads preferences directly and ignores the in-memory field.
	 */
	public boolean haveSavedUuid() {
		initializePreferences();
		
		String savedUuid = preferences.getString("clientUuid", null);
		return (savedUuid != null);
	}
	
	/**
	 * The license counts as owned when purchase evidence exists in memory or in preferences; the
	 * signature is not checked here.
	 */
	public boolean getLicenseStatus() {
		if (licensePurchaseEvidence == null) {
			initializePreferences();
			licensePurchaseEvidence = preferences.getString("licensePurchaseEvidence", null);
		}
		return (licensePurchaseEvidence != null);
	}
	
	
	/**
	 * Takes the access token only after a valid login, then asks the Facebook client for "me"; the
	 * token reaches preferences only when an id is found and saveState runs.
	 */
	public void loadFacebookStatus(FacebookInterface fbi) {
		boolean result = fbi.isValidFBLogin();
		
		if (result) {
			setFbToken(FacebookInterface.GetFacebookClient().getAccessToken());
			// Get from the client and set the value here
			try {
				String fbJsonResponse = FacebookInterface.GetFacebookClient().request("me");
				
				Gson gson = new Gson();
				// A response without an "id" key leaves fbId and the stored state unchanged.
				Map<String, String> fbResponse = gson.fromJson(fbJsonResponse, HashMap.class);
				
				if (fbResponse != null) {
					if (fbResponse.containsKey("id")) { 
						String fbId = fbResponse.get("id").toString();
						setFbId(fbId);
						saveState();
					}
				}
			} catch (MalformedURLException e) {
				// Errors are only printed, which leaves the token set in memory but unsaved.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	
	/**
	 * Writes every field in one commit, and each value goes through its getter, so fields never
	 * loaded are read back from preferences rather than lost; putString with null removes the key.
	 */
	public void saveState() {
		initializePreferences();
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("clientUuid", getClientUuid());
		edit.putString("destinationName", getDestinationName());
		edit.putString("fbId", getFbId());
		edit.putString("fbToken", getFbToken());
		edit.putString("licensePurchaseEvidence", getLicensePurchaseEvidence());
		edit.putString("licensePurchaseEvidenceSignature", getLicensePurchaseEvidenceSignature());
		edit.putString("smsToken", getSmsToken());
		edit.putString("smsId", getSmsId());
		edit.putString("userTenDigit", getUserTenDigit());
		edit.putString("registerSmsNonce", getRegisterSmsNonce());
		edit.putLong("registerSmsNonceTime", getRegisterSmsNonceTime());
		edit.commit();
	}

	public String getApiResponseQueueUrl() {
		return getApiResponseQueueUrl(getClientUuid());
	}

	/** The reply queue of the client with this id, read without building a client state. */
	public static String getApiResponseQueueUrl(String clientUuid) {
		// Example: UUID abc gives the endpoint followed by s2cq-abc; the endpoint ends in a slash,
		// so names append directly.
		String queueName = "s2cq-" + clientUuid;
		return sqsEndpoint + queueName;
	}

	/** The call service's own request queue. */
	public static String getApiRequestQueueUrl() {
		// All clients share this one request queue, unlike the response queue, which is per
		// client.
		return sqsEndpoint + "c2sq-api";
	}

	private String destinationName;
	
	public String getDestinationName() {
		if (destinationName == null) {
			initializePreferences();
			destinationName = preferences.getString("destinationName", null);
		}
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	/**
	 * An inner class, so its callbacks update this ClientState's license fields and preferences;
	 * the activity passed to super is non-null because the observer is built only in that case.
	 */
	private class TPCPurcaseObserver extends PurchaseObserver {
		public TPCPurcaseObserver(Handler handler) {
			super(parentActivity, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			if (!supported) {
				setLicensePurchaseEvidence(null);
				setLicensePurchaseEvidenceSignature(null);
			}
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
				int quantity, long purchaseTime, String developerPayload, 
				String signedData, String signature) {
			// Notifications for other items are ignored.
			if (licenseStoreItemId.equals(itemId)) {
				initializePreferences();
				SharedPreferences.Editor edit = preferences.edit();
				
				
				if (purchaseState == Consts.PurchaseState.PURCHASED) {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
					builder.setMessage("Thanks for purchasing!  The premium features are now enabled!")
					.setPositiveButton("OK", null)
					.show();
					
					// The evidence is set in memory and also committed directly, so it persists
					// without a saveState call.
					setLicensePurchaseEvidence(signedData);
					setLicensePurchaseEvidenceSignature(signature);
					
					edit.putString("licensePurchaseEvidence", signedData);
					edit.putString("licensePurchaseEvidenceSignature", signature);
				} else {
					// The keys are removed as well as the fields nulled, because a null field
					// would be reloaded from preferences on the next read.
					Log.i(TAG, "Received non-purchased purchase state change notification.  Removing license evidence.");
					setLicensePurchaseEvidence(null);
					setLicensePurchaseEvidenceSignature(null);
					
					edit.remove("licensePurchaseEvidence");
					edit.remove("licensePurchaseEvidenceSignature");
				}
				edit.commit();
			}
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			// Both outcomes are only logged.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.d(TAG, "completed RestoreTransactions request");
			} else {
				Log.d(TAG, "RestoreTransactions error: " + responseCode);
			}
		}

	}

	/**
	 * Needs mBillingService, which exists only when the instance was built with an activity; the
	 * client UUID is sent along with the request.
	 */
	public boolean doBuyLicense() {
		return mBillingService.requestPurchase(licenseStoreItemId, getClientUuid());
	}
	
	public String getLicensePurchaseEvidence() {
		if (licensePurchaseEvidence == null) {
			initializePreferences();
			licensePurchaseEvidence = preferences.getString("licensePurchaseEvidence", null);
		}
		return licensePurchaseEvidence;
	}

	public void setLicensePurchaseEvidence(String licensePurchaseEvidence) {
		this.licensePurchaseEvidence = licensePurchaseEvidence;
	}

	public String getLicensePurchaseEvidenceSignature() {
		if (licensePurchaseEvidenceSignature == null) {
			initializePreferences();
			licensePurchaseEvidenceSignature = preferences.getString("licensePurchaseEvidenceSignature", null);
		}
		return licensePurchaseEvidenceSignature;
	}

	public void setLicensePurchaseEvidenceSignature(
			String licensePurchaseEvidenceSignature) {
		this.licensePurchaseEvidenceSignature = licensePurchaseEvidenceSignature;
	}

	/**
	 * Returns the stored number, or else the phone's own ten-digit line number, which may be null;
	 * the phone value is cached in memory but saved only by saveState.
	 */
	public String getUserTenDigit() {
		if (userTenDigit == null) {
			initializePreferences();
			userTenDigit = preferences.getString("userTenDigit", null);
		}

		// If we don't have a ten digit number already, grab it from the phone (if available)
		if (userTenDigit == null)
			userTenDigit = util.getLocalPhoneNumber(parentContext);

		return userTenDigit;
	}

	public void setUserTenDigit(String userTenDigit) {
		this.userTenDigit = userTenDigit;
	}

	private String smsId;
	private String fbToken;
	private String fbId;
	private String licensePurchaseEvidence;
	private String licensePurchaseEvidenceSignature;
	private String userTenDigit;
	/**
	 * selectedContact and clientVersion have no preference keys, so they last only as long as this
	 * instance.
	 */
	private ContactEntry selectedContact;
	private String registerSmsNonce;
	private long registerSmsNonceTime;
	private int clientVersion;
	
	public ContactEntry getSelectedContact() {
		return selectedContact;
	}


	public void setSelectedContact(ContactEntry selectedContact) {
		this.selectedContact = selectedContact;
	}


	public String getRegisterSmsNonce() {
		if (registerSmsNonce == null) {
			initializePreferences();
			registerSmsNonce = preferences.getString("registerSmsNonce", null);
		}

		return registerSmsNonce;
	}

	public void setRegisterSmsNonce(String registerSmsNonce) {
		this.registerSmsNonce = registerSmsNonce;
	}

	/**
	 * Zero also means not loaded, so a stored 0 is read again on every call.
	 */
	public long getRegisterSmsNonceTime() {
		if (registerSmsNonceTime == 0) {
			initializePreferences();
			registerSmsNonceTime = preferences.getLong("registerSmsNonceTime", 0);
		}
		
		return registerSmsNonceTime;
	}

	public void setRegisterSmsNonceTime(long registerSmsNonceTime) {
		this.registerSmsNonceTime = registerSmsNonceTime;
	}


	public int getClientVersion() {
		return clientVersion;
	}


	public void setClientVersion(int clientVersion) {
		this.clientVersion = clientVersion;
	}
}
