package com.quararel.dots.inapp;

/**
 * Stand-in for the billing client's result: a response code (IabHelper.BILLING_RESPONSE_RESULT_OK
 * is success) and its message.
 */
public class IabResult {

	private final int mResponse;
	private final String mMessage;

	public IabResult(final int pResponse, final String pMessage) {
		this.mResponse = pResponse;
		this.mMessage = pMessage;
	}

	public boolean isSuccess() {
		return this.mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !this.isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + this.mMessage + " (response " + this.mResponse + ")";
	}
}
