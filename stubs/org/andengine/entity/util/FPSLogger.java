package org.andengine.entity.util;

import java.util.Locale;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.debug.Debug;

/**
 * Stand-in for AndEngine's FPSLogger: counts the engine's updates and logs their average rate every
 * five seconds through Debug.
 */
public class FPSLogger implements IUpdateHandler {

	private static final float AVERAGE_DURATION_DEFAULT = 5;

	private final float mAverageDuration;
	private float mSecondsElapsed;
	private int mFrames;

	public FPSLogger() {
		this(AVERAGE_DURATION_DEFAULT);
	}

	public FPSLogger(final float pAverageDuration) {
		this.mAverageDuration = pAverageDuration;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
		if(this.mSecondsElapsed >= this.mAverageDuration) {
			// Logs only the average, whereas AndEngine's FPSLogger also reports the shortest and
			// longest frame times.
			Debug.d(String.format(Locale.US, "FPS: %.2f", this.mFrames / this.mSecondsElapsed));
			this.reset();
		}
	}

	@Override
	public void reset() {
		this.mFrames = 0;
		this.mSecondsElapsed = 0;
	}
}
