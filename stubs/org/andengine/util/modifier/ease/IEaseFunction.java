package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's IEaseFunction: maps the time elapsed of a duration to the part of the
 * change done (0 at the start, 1 at the end; may overshoot in between).
 */
public interface IEaseFunction {

	float getPercentage(float pSecondsElapsed, float pDuration);
}
