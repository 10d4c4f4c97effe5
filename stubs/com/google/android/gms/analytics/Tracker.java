package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker (nothing leaves the device): it takes the screen name
 * and each hit, and keeps nothing.
 */
public class Tracker {

	public void setScreenName(final String pScreenName) {
	}

	public void send(final Map<String, String> pHit) {
	}
}
