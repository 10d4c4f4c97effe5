package org.andengine.util.adt.pool;

/**
 * Stand-in for AndEngine's MultiPool: a GenericPool per registered id. Nothing in the game registers
 * one, so every id gives null.
 */
public class MultiPool<T> {

	public T obtainPoolItem(final int pID) {
		return null;
	}
}
