package org.andengine.entity.scene.background;

/**
 * Stand-in for AndEngine's Background: a plain colour. Nothing is drawn, so the colour is not kept.
 */
public class Background implements IBackground {

	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
