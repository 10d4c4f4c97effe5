package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler: called by the engine loop with the seconds since the last
 * tick.
 */
public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
