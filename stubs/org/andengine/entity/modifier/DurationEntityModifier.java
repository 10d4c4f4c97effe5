package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's DurationEntityModifier: a modifier that runs for a fixed number of
 * seconds, setting its values from the ease function's percentage of the time passed. It ends on
 * exactly its end values; time beyond its end is left for the next modifier (see onUpdate's result).
 */
public abstract class DurationEntityModifier extends EntityModifier {

	private final float mDuration;
	private float mSecondsElapsed;
	private final IEaseFunction mEaseFunction;

	protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pEntityModifierListener);
		this.mDuration = pDuration;
		this.mEaseFunction = (pEaseFunction == null) ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if(this.mFinished) {
			return 0;
		}
		if(!this.mStarted) {
			this.mStarted = true;
			this.onSetInitialValues(pEntity);
			this.onModifierStarted(pEntity);
		}
		final float secondsUsed = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += secondsUsed;
		if(this.mSecondsElapsed >= this.mDuration) {
			this.onSetValues(pEntity, 1);
			this.mFinished = true;
			this.onModifierFinished(pEntity);
		} else {
			this.onSetValues(pEntity, this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
		}
		return secondsUsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}

	/** Called on the first update, before the listeners hear of the start. */
	protected void onSetInitialValues(final IEntity pEntity) {
	}

	/** @param pPercentage 0 at the start, 1 at the end (the ease function's value in between). */
	protected abstract void onSetValues(IEntity pEntity, float pPercentage);

	protected static float interpolate(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
