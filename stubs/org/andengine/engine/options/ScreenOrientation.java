package org.andengine.engine.options;

import android.content.pm.ActivityInfo;

/**
 * Stand-in for AndEngine's ScreenOrientation: the orientation the game activity asks Android for.
 */
public enum ScreenOrientation {
	LANDSCAPE_SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE),
	PORTRAIT_FIXED(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	private final int mActivityInfoScreenOrientation;

	ScreenOrientation(final int pActivityInfoScreenOrientation) {
		this.mActivityInfoScreenOrientation = pActivityInfoScreenOrientation;
	}

	/** @return the matching ActivityInfo.SCREEN_ORIENTATION_* value. */
	public int getActivityInfoScreenOrientation() {
		return this.mActivityInfoScreenOrientation;
	}
}
