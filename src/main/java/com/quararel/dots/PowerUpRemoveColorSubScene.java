package com.quararel.dots;

import org.andengine.entity.scene.Scene;

/**
 * @apiNote opened upon activating the remove color PowerUp
 */
public class PowerUpRemoveColorSubScene extends Scene {

    public PowerUpRemoveColorSubScene() {
        // The background is off so the game board stays visible underneath.
        setBackgroundEnabled(false);
    }
}
