package com.flurry.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent (the served library loads under Robolectric but starts
 * background threads that try to reach its server and lets no test see an event): build starts the
 * agent with its key, and each event logged after that (none before) is recorded by name with its parameters.
 */
public class FlurryAgent {

	private static String sApiKey;
	private static final List<Event> sLoggedEvents = new ArrayList<Event>();

	public static void logEvent(final String pEventName) {
		logEvent(pEventName, Collections.<String, String>emptyMap());
	}

	public static void logEvent(final String pEventName, final Map<String, String> pParameters) {
		if (sApiKey != null) {
			sLoggedEvents.add(new Event(pEventName, pParameters));
		}
	}

	/** @return the events logged so far, in order. */
	public static List<Event> getLoggedEvents() {
		return sLoggedEvents;
	}

	public static class Builder {
		public void build(final Context pContext, final String pApiKey) {
			sApiKey = pApiKey;
		}
	}

	public static class Event {
		public final String mName;
		public final Map<String, String> mParameters;

		Event(final String pName, final Map<String, String> pParameters) {
			this.mName = pName;
			this.mParameters = pParameters;
		}
	}
}
