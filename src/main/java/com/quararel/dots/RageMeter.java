/*
 * Builds a horizontal meter: a background bar centered across the camera width, with a fill bar
 * centered inside it that starts empty. The fill scales from its left edge, so a level is shown by
 * setting powerSprite's x scale between 0 and 1.
 */
package com.quararel.dots;

import com.quararel.dots.texturepacker.gameplay;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class RageMeter extends Entity {

	public Sprite powerSprite;
	private float width;
	public RageMeter() {
		populateRageMeter();
	}

	public void populateRageMeter() {
		Sprite bgPowerSprite = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary.get(gameplay.POWER_BAR_1_01_ID).deepCopy(),  ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		// For example, a camera width of 480 and a bar width of 400 place the bar at x 40.
		bgPowerSprite.setPosition(ResourceManager.getInstance().CAMERA_WIDTH/2 - bgPowerSprite.getWidthScaled()/2, 0);
		
		powerSprite = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary.get(gameplay.POWER_BAR_2_01_ID).deepCopy(),  ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		// Keeps the unscaled width, read before scaleX is set to 0.
		width = powerSprite.getWidthScaled();
		// Scaling about x 0 keeps the left edge fixed, so a scale of 0.5 fills the left half.
		powerSprite.setScaleCenterX(0f);
		powerSprite.setScaleX(0f);
		powerSprite.setPosition(bgPowerSprite.getWidthScaled()/2 - width / 2, bgPowerSprite.getHeightScaled() /2 - powerSprite.getHeightScaled()/2);
		bgPowerSprite.attachChild(powerSprite);
		
		attachChild(bgPowerSprite);	
	}

}
