package org.andengine.util.math;

/**
 * Stand-in for AndEngine's MathUtils: the helpers the project calls.
 */
public final class MathUtils {

	private MathUtils() {
	}

	/** The straight-line distance between (pX1, pY1) and (pX2, pY2). */
	public static float distance(final float pX1, final float pY1, final float pX2, final float pY2) {
		final float dX = pX2 - pX1;
		final float dY = pY2 - pY1;
		return (float) Math.sqrt(dX * dX + dY * dY);
	}
}
