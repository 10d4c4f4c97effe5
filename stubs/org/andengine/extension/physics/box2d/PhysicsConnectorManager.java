/*
 * Unlike AndEngine's PhysicsConnectorManager, this stub has no findBodyByShape; to get a shape's
 * body, find its connector and call getBody.
 */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IShape;

/**
 * Stand-in for AndEngine's PhysicsConnectorManager: the connectors of a PhysicsWorld, updated after
 * each step.
 */
public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> implements IUpdateHandler {

	private static final long serialVersionUID = 1L;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for(final PhysicsConnector physicsConnector : this) {
			physicsConnector.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		for(final PhysicsConnector physicsConnector : this) {
			physicsConnector.reset();
		}
	}

	public PhysicsConnector findPhysicsConnectorByShape(final IShape pShape) {
		for(final PhysicsConnector physicsConnector : this) {
			if(physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}
}
