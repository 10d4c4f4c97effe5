package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseBackOut: the textbook back-out curve, the mirror of back-in (it
 * overshoots past 1, then settles at 1).
 */
public class EaseBackOut implements IEaseFunction {

	private static EaseBackOut INSTANCE;

	private EaseBackOut() {
	}

	public static EaseBackOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseBackOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return getValue(pSecondsElapsed / pDuration);
	}

	static float getValue(final float pPercentage) {
		return 1 - EaseBackIn.getValue(1 - pPercentage);
	}
}
