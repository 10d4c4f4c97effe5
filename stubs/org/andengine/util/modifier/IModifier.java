package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's IModifier: changes an item over time, one update at a time. onUpdate
 * returns the seconds it used (less than given once it finishes).
 */
public interface IModifier<T> {

	float getDuration();

	float getSecondsElapsed();

	boolean isFinished();

	/** Starts over: the next update starts it again (and tells its listeners so). */
	void reset();

	float onUpdate(float pSecondsElapsed, T pItem);

	void addModifierListener(IModifierListener<T> pModifierListener);

	boolean removeModifierListener(IModifierListener<T> pModifierListener);

	interface IModifierListener<T> {

		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
