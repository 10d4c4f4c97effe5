package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseBackIn: the textbook back-in curve, t^2 * ((s + 1) * t - s) with
 * s = 1.70158 (it first pulls back below 0, then runs to 1).
 */
public class EaseBackIn implements IEaseFunction {

	static final float OVERSHOOT = 1.70158f;

	private static EaseBackIn INSTANCE;

	private EaseBackIn() {
	}

	public static EaseBackIn getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseBackIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return getValue(pSecondsElapsed / pDuration);
	}

	static float getValue(final float pPercentage) {
		return pPercentage * pPercentage * ((OVERSHOOT + 1) * pPercentage - OVERSHOOT);
	}
}
