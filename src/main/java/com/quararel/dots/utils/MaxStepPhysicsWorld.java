/*
 * A Box2D physics world whose step length is capped at 1/stepsPerSecond. A slow frame advances the
 * simulation by no more than the cap, and the remainder is not carried over, so physics falls
 * behind instead of jumping ahead. The runnable handler and the physics connectors still receive
 * the full elapsed time.
 */
package com.quararel.dots.utils;

import com.badlogic.gdx.math.Vector2;

import org.andengine.extension.physics.box2d.PhysicsWorld;

public class MaxStepPhysicsWorld extends PhysicsWorld {

	public static final int STEPSPERSECOND_DEFAULT = 60;

	// ===========================================================
	// Fields
	// ===========================================================

	private final float mStepLength;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Constructs the MaxStepPhysicsWorld with a max step value...
	 */
	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		// 60 steps per second gives about 0.0167 s. A value of 0 gives Infinity, which disables
		// the cap.
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mRunnableHandler.onUpdate(pSecondsElapsed);

		float stepLength = pSecondsElapsed;
		// For example, a 0.05 s frame at 60 steps per second steps only 0.0167 s.
		if(pSecondsElapsed >= mStepLength) {
			stepLength = mStepLength;
		}
		/* Get world to perform next world step. */
		this.mWorld.step(stepLength, this.mVelocityIterations, this.mPositionIterations);

		// The connectors are updated after the step, so the attached shapes follow the new body
		// positions.
		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}
}
