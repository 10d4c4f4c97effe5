package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's IModifier: changes an item over time, one update at a time. onUpdate
 * returns the seconds it used (less than given once it finishes).
 */
public interface IModifier<T> {

	boolean isFinished();

	/** Starts over: the next update starts it again (and tells its listeners so). */
	void reset();

	float onUpdate(float pSecondsElapsed, T pItem);

	interface IModifierListener<T> {

		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
