package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine's HUD: a scene set on the camera, in camera coordinates, with no
 * background. The engine updates it and offers it each touch before the scene.
 */
public class HUD extends Scene {

	public HUD() {
		this.setBackgroundEnabled(false);
	}
}
