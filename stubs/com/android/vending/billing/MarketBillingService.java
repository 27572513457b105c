/*
 * Stand-in for the app store's in-app billing service (a billing service, not rebuilt here).
 * It answers unpaid: an item counts as bought only once a test's own call to recordPurchase()
 * says so. A purchase request for it, or a restore, then reports it purchased, with the order
 * as signed data and a signature made with the stand-in's own key; any other request is
 * reported cancelled. Nothing outside a test records a purchase.
 */
package com.android.vending.billing;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MarketBillingService {
	/** The store's response codes and purchase states, as its clients number them. */
	public static final int RESULT_OK = 0;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int PURCHASED = 0;
	public static final int CANCELED = 1;

	/** Receives the store's purchase notices: the order as JSON and its signature. */
	public interface PurchaseListener {
		void onPurchaseStateChanged(String signedData, String signature);
	}

	private static final Set<String> purchases = ConcurrentHashMap.newKeySet();
	private static volatile boolean available = true;
	private static KeyPair keys;

	private MarketBillingService() {
	}

	/** A test's own call: the user of this package has paid for the item. */
	public static void recordPurchase(String packageName, String itemId) {
		purchases.add(packageName + "/" + itemId);
	}

	/** A test's own call: whether the store takes requests. */
	public static void setAvailable(boolean isAvailable) {
		available = isAvailable;
	}

	/** A test's own call: forget every purchase and take requests again. */
	public static void reset() {
		purchases.clear();
		available = true;
	}

	public static int checkBillingSupported(String packageName) {
		return available ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	public static int requestPurchase(String packageName, String itemId, String developerPayload,
			PurchaseListener listener) {
		if (!available) {
			return RESULT_BILLING_UNAVAILABLE;
		}
		boolean paid = purchases.contains(packageName + "/" + itemId);
		notifyPurchase(listener, packageName, itemId, developerPayload, paid ? PURCHASED : CANCELED);
		return RESULT_OK;
	}

	public static int restoreTransactions(String packageName, PurchaseListener listener) {
		if (!available) {
			return RESULT_BILLING_UNAVAILABLE;
		}
		for (String purchase : purchases) {
			if (purchase.startsWith(packageName + "/")) {
				notifyPurchase(listener, packageName, purchase.substring(packageName.length() + 1), null, PURCHASED);
			}
		}
		return RESULT_OK;
	}

	private static void notifyPurchase(PurchaseListener listener, String packageName, String itemId,
			String developerPayload, int purchaseState) {
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("packageName", packageName);
		order.put("productId", itemId);
		order.put("purchaseState", purchaseState);
		order.put("purchaseTime", System.currentTimeMillis());
		order.put("developerPayload", developerPayload);
		String signedData = new Gson().toJson(Collections.singletonMap("orders", Collections.singletonList(order)));
		listener.onPurchaseStateChanged(signedData, sign(signedData));
	}

	private static synchronized String sign(String data) {
		try {
			if (keys == null) {
				keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
			}
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(keys.getPrivate());
			signature.update(data.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
