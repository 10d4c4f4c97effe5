/*
 * Empty scene without a background, leaving the game visible beneath it.
 */
package com.quararel.dots;

import org.andengine.entity.scene.Scene;

public class PowerUpRemoveRowColumnSubScene extends Scene {
    public PowerUpRemoveRowColumnSubScene() {
        setBackgroundEnabled(false);
    }
}
