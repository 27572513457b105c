package com.fenleno.TPCApp.interfaces.billing;

import android.content.Context;
import android.util.Log;

import com.android.vending.billing.MarketBillingService;
import com.fenleno.TPCApp.Consts;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * The app's client of the store's in-app billing service. The store's answers go through
 * ResponseHandler to the registered PurchaseObserver.
 */
public class BillingService {
	private static String TAG = BillingService.class.getSimpleName();

	private Context mContext;

	/** A purchase request, handed back with the store's response to it. */
	public class RequestPurchase {
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	/** A request to restore this install's transactions, handed back with the store's response. */
	public class RestoreTransactions {
	}

	/** The order the store signs, as its purchase notices carry it. */
	private static class Order {
		String productId;
		int purchaseState;
		long purchaseTime;
		String developerPayload;
	}

	private static class SignedData {
		List<Order> orders;
	}

	private final MarketBillingService.PurchaseListener mPurchaseListener = new MarketBillingService.PurchaseListener() {
		public void onPurchaseStateChanged(String signedData, String signature) {
			SignedData data;
			try {
				data = new Gson().fromJson(signedData, SignedData.class);
			} catch (JsonSyntaxException e) {
				Log.e(TAG, "Unreadable purchase notice", e);
				return;
			}
			if (data == null || data.orders == null) {
				return;
			}
			for (Order order : data.orders) {
				ResponseHandler.purchaseResponse(Consts.PurchaseState.valueOf(order.purchaseState),
						order.productId, order.purchaseTime, order.developerPayload, signedData, signature);
			}
		}
	};

	public void setContext(Context context) {
		mContext = context;
	}

	/** @return whether the store takes billing requests from this app */
	public boolean checkBillingSupported() {
		boolean supported = mContext != null && Consts.ResponseCode.valueOf(
				MarketBillingService.checkBillingSupported(mContext.getPackageName())) == Consts.ResponseCode.RESULT_OK;
		ResponseHandler.checkBillingSupportedResponse(supported);
		return supported;
	}

	/** @return false when the store can't take the request */
	public boolean requestPurchase(String itemId, String developerPayload) {
		if (mContext == null) {
			return false;
		}
		Consts.ResponseCode responseCode = Consts.ResponseCode.valueOf(MarketBillingService.requestPurchase(
				mContext.getPackageName(), itemId, developerPayload, mPurchaseListener));
		ResponseHandler.responseCodeReceived(new RequestPurchase(itemId, developerPayload), responseCode);
		return responseCode == Consts.ResponseCode.RESULT_OK;
	}

	/** @return false when the store can't take the request */
	public boolean restoreTransactions() {
		if (mContext == null) {
			return false;
		}
		Consts.ResponseCode responseCode = Consts.ResponseCode.valueOf(
				MarketBillingService.restoreTransactions(mContext.getPackageName(), mPurchaseListener));
		ResponseHandler.responseCodeReceived(new RestoreTransactions(), responseCode);
		return responseCode == Consts.ResponseCode.RESULT_OK;
	}

	/** Releases the store; later requests are refused. */
	public void unbind() {
		mContext = null;
	}
}
