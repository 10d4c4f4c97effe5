package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's RotationByModifier: turns the entity by an angle (degrees, clockwise on
 * screen) from whatever rotation it has, a share of the angle on each update.
 */
public class RotationByModifier extends DurationEntityModifier {

	private final float mAngle;
	private float mLastPercentage;

	public RotationByModifier(final float pDuration, final float pAngle) {
		super(pDuration, null, null);
		this.mAngle = pAngle;
	}

	@Override
	protected void onSetInitialValues(final IEntity pEntity) {
		this.mLastPercentage = 0;
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPercentage) {
		pEntity.setRotation(pEntity.getRotation() + this.mAngle * (pPercentage - this.mLastPercentage));
		this.mLastPercentage = pPercentage;
	}
}
