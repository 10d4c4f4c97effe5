package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob interstitial ad (ads are not rebuilt, nothing is fetched or shown on screen):
 * loadAd loads the ad of its unit id, show uses the loaded ad up and counts it as shown.
 */
public class InterstitialAd {

	private String mAdUnitId;
	private boolean mLoaded;
	private int mShowCount;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
		this.mAdUnitId = pAdUnitId;
	}

	public void loadAd() {
		if (this.mAdUnitId == null) {
			throw new IllegalStateException("The ad unit id must be set before loadAd is called.");
		}
		this.mLoaded = true;
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void show() {
		if (this.mLoaded) {
			this.mLoaded = false;
			this.mShowCount++;
		}
	}

	/**
	 * @return how many ads were shown so far.
	 */
	public int getShowCount() {
		return this.mShowCount;
	}
}
