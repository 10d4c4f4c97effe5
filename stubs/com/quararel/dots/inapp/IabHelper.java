package com.quararel.dots.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the client of the in-app billing service (no store is reachable here). It answers
 * unpaid: setup reports billing unavailable and every purchase flow finishes at once with a failed
 * result, so no purchase is ever left open for an activity result to complete.
 */
public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private boolean mDisposed;

	/** @param pBase64PublicKey the app's key that checks the store's signed answers; none comes here. */
	public IabHelper(final Context pContext, final String pBase64PublicKey) {
	}

	public void startSetup(final OnIabSetupFinishedListener pListener) {
		this.checkNotDisposed();
		if (pListener != null) {
			pListener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	public void launchPurchaseFlow(final Activity pActivity, final String pSku, final int pRequestCode, final OnIabPurchaseFinishedListener pListener) {
		this.checkNotDisposed();
		if (pListener != null) {
			pListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."), null);
		}
	}

	/**
	 * @return true when the result belonged to a purchase flow of this helper; none is ever left open.
	 */
	public boolean handleActivityResult(final int pRequestCode, final int pResultCode, final Intent pData) {
		return false;
	}

	public void dispose() {
		this.mDisposed = true;
	}

	private void checkNotDisposed() {
		if (this.mDisposed) {
			throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
		}
	}

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult pResult);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult pResult, Purchase pPurchase);
	}
}
