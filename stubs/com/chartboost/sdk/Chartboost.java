package com.chartboost.sdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.app.Activity;

/**
 * Stand-in for the Chartboost ad client (ads are not rebuilt, nothing is shown on screen): it keeps
 * which interstitial locations are cached and records each interstitial shown. Nothing is cached
 * until cacheInterstitial is called for that location; showing one uses its cached ad up.
 */
public class Chartboost {

	private final Set<String> mCachedLocations = new HashSet<String>();
	private final List<String> mShownLocations = new ArrayList<String>();

	public Chartboost(final Activity pActivity, final String pAppId, final String pAppSignature) {
	}

	public void cacheInterstitial(final String pLocation) {
		this.mCachedLocations.add(pLocation);
	}

	public boolean hasCachedInterstitial(final String pLocation) {
		return this.mCachedLocations.contains(pLocation);
	}

	public void showInterstitial(final String pLocation) {
		this.mCachedLocations.remove(pLocation);
		this.mShownLocations.add(pLocation);
	}

	/**
	 * @return the locations of the interstitials shown so far, in order.
	 */
	public List<String> getShownInterstitials() {
		return this.mShownLocations;
	}
}
