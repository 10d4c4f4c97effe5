package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker (nothing leaves the device): send records each hit,
 * with the screen name set at that time under "&cd".
 */
public class Tracker {

	private final String mTrackingId;
	private String mScreenName;
	private final List<Map<String, String>> mSentHits = new ArrayList<Map<String, String>>();

	Tracker(final String pTrackingId) {
		this.mTrackingId = pTrackingId;
	}

	public void setScreenName(final String pScreenName) {
		this.mScreenName = pScreenName;
	}

	public void send(final Map<String, String> pHit) {
		final Map<String, String> hit = new HashMap<String, String>(pHit);
		hit.put("&tid", this.mTrackingId);
		if (this.mScreenName != null) {
			hit.put("&cd", this.mScreenName);
		}
		this.mSentHits.add(hit);
	}

	/** @return the hits sent so far, in order. */
	public List<Map<String, String>> getSentHits() {
		return this.mSentHits;
	}
}
