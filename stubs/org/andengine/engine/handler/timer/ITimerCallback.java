package org.andengine.engine.handler.timer;

/**
 * Stand-in for AndEngine's ITimerCallback: told when its TimerHandler's time has passed.
 */
public interface ITimerCallback {

	void onTimePassed(TimerHandler pTimerHandler);
}
