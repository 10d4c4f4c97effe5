package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseBackInOut: the textbook back-in-out curve: back-in over the first
 * half and back-out over the second, with the overshoot constant scaled by 1.525.
 */
public class EaseBackInOut implements IEaseFunction {

	private static final float OVERSHOOT = EaseBackIn.OVERSHOOT * 1.525f;

	private static EaseBackInOut INSTANCE;

	private EaseBackInOut() {
	}

	public static EaseBackInOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseBackInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = 2 * pSecondsElapsed / pDuration;
		if(t < 1) {
			return 0.5f * t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
		} else {
			final float u = t - 2;
			return 0.5f * (u * u * ((OVERSHOOT + 1) * u + OVERSHOOT) + 2);
		}
	}
}
