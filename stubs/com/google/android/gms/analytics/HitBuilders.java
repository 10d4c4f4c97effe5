package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics hit builders: each builds the parameter map of one hit ("&t" its
 * type; for an event "&ec" category, "&ea" action, "&el" label, "&ev" value).
 */
public class HitBuilders {

	public static class ScreenViewBuilder {
		public Map<String, String> build() {
			final Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}
	}

	public static class EventBuilder {
		private final Map<String, String> mHit = new HashMap<String, String>();

		public EventBuilder() {
			this.mHit.put("&t", "event");
		}

		public EventBuilder setCategory(final String pCategory) {
			this.mHit.put("&ec", pCategory);
			return this;
		}

		public EventBuilder setAction(final String pAction) {
			this.mHit.put("&ea", pAction);
			return this;
		}

		public EventBuilder setLabel(final String pLabel) {
			this.mHit.put("&el", pLabel);
			return this;
		}

		public EventBuilder setValue(final long pValue) {
			this.mHit.put("&ev", Long.toString(pValue));
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(this.mHit);
		}
	}
}
