package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's EntityModifier: keeps the listeners and whether the modifier has started
 * and finished. A finished modifier's update does nothing; the first update sets the initial values
 * and tells the listeners of the start; a subclass's onManagedUpdate does the rest and calls
 * onModifierFinished (once) when it ends.
 */
public abstract class EntityModifier implements IEntityModifier {

	private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(final IEntityModifierListener pEntityModifierListener) {
		if(pEntityModifierListener != null) {
			this.mModifierListeners.add(pEntityModifierListener);
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if(this.mFinished) {
			return 0;
		}
		if(!this.mStarted) {
			this.mStarted = true;
			this.onSetInitialValues(pEntity);
			this.onModifierStarted(pEntity);
		}
		return this.onManagedUpdate(pSecondsElapsed, pEntity);
	}

	/** Called on the first update, before the listeners hear of the start. */
	protected void onSetInitialValues(final IEntity pEntity) {
	}

	/** @return the seconds used (less than given once the modifier finishes). */
	protected abstract float onManagedUpdate(float pSecondsElapsed, IEntity pEntity);

	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
	}

	protected void onModifierStarted(final IEntity pEntity) {
		for(final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(this.mModifierListeners)) {
			listener.onModifierStarted(this, pEntity);
		}
	}

	protected void onModifierFinished(final IEntity pEntity) {
		this.mFinished = true;
		for(final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(this.mModifierListeners)) {
			listener.onModifierFinished(this, pEntity);
		}
	}
}
