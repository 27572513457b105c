package com.fenleno.TPCApp.interfaces.billing;

import android.app.Activity;
import android.os.Handler;

import com.fenleno.TPCApp.Consts;

/**
 * Receives the store's answers for one screen. ResponseHandler hands them over; each callback
 * runs through the handler given here, so it may touch the screen.
 */
public abstract class PurchaseObserver {
	private final Handler mHandler;

	/**
	 * @param activity the screen whose purchases these are
	 * @param handler the handler that runs the callbacks, usually the screen's own
	 */
	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload,
			String signedData, String signature);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);

	void post(Runnable callback) {
		mHandler.post(callback);
	}
}
