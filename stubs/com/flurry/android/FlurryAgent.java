package com.flurry.android;

import java.util.Map;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent (the served library loads under Robolectric but starts
 * background threads that try to reach its server): it takes the agent's start and each event, and
 * keeps nothing.
 */
public class FlurryAgent {

	public static void logEvent(final String pEventName) {
	}

	public static void logEvent(final String pEventName, final Map<String, String> pParameters) {
	}

	public static class Builder {
		public void build(final Context pContext, final String pApiKey) {
		}
	}
}
