/* Stand-in for the Facebook SDK's error (see Facebook.java). */
package com.facebook.android;

/**
 * Unlike the SDK's class, this stub has no message-only constructor.
 */
public class FacebookError extends RuntimeException {
	private final int errorCode;
	private final String errorType;

	public FacebookError(String message, String errorType, int errorCode) {
		super(message);
		this.errorType = errorType;
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorType() {
		return errorType;
	}
}
