/*
 * Turns the store's integer codes into enums by position; neither valueOf overload throws, because
 * a code outside the range falls back to a failure value.
 */
package com.fenleno.TPCApp;

/** The store's in-app billing codes, in the order the store numbers them. */
public class Consts {
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED;

		public static PurchaseState valueOf(int index) {
			PurchaseState[] values = values();
			// For example, 2 gives REFUNDED, while 3 or -1 give CANCELED.
			return (index >= 0 && index < values.length) ? values[index] : CANCELED;
		}
	}

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

		public static ResponseCode valueOf(int index) {
			ResponseCode[] values = values();
			return (index >= 0 && index < values.length) ? values[index] : RESULT_ERROR;
		}
	}
}
