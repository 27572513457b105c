/*
 * Keeps at most one observer, in a static field. Each answer from BillingService is wrapped in a
 * Runnable and posted through that observer's handler, so the callback runs on the handler's
 * thread, not the caller's. Answers that arrive while no observer is registered are dropped.
 */
package com.fenleno.TPCApp.interfaces.billing;

import com.fenleno.TPCApp.Consts;

/** Hands the store's answers, as BillingService gets them, to the registered observer. */
public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	/**
	 * Replaces any earlier observer; registering null stops delivery.
	 */
	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	private static synchronized PurchaseObserver observer() {
		return sPurchaseObserver;
	}

	static void checkBillingSupportedResponse(final boolean supported) {
		// Reads the observer once, under the lock, and captures it. The posted callback then goes
		// to that observer even if another one registers before it runs.
		final PurchaseObserver observer = observer();
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onBillingSupported(supported);
				}
			});
		}
	}

	static void purchaseResponse(final Consts.PurchaseState purchaseState, final String itemId,
			final long purchaseTime, final String developerPayload,
			final String signedData, final String signature) {
		final PurchaseObserver observer = observer();
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					// The quantity is always 1, because BillingService passes none.
					observer.onPurchaseStateChange(purchaseState, itemId, 1, purchaseTime,
							developerPayload, signedData, signature);
				}
			});
		}
	}

	static void responseCodeReceived(final BillingService.RequestPurchase request,
			final Consts.ResponseCode responseCode) {
		final PurchaseObserver observer = observer();
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	static void responseCodeReceived(final BillingService.RestoreTransactions request,
			final Consts.ResponseCode responseCode) {
		final PurchaseObserver observer = observer();
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onRestoreTransactionsResponse(request, responseCode);
				}
			});
		}
	}
}
