/*
 * Plays a three-page tutorial in a fixed 480-wide area: each page is an animated sprite that
 * starts at x = 480 and slides to the centre. The first page slides in during construction. Each
 * Next button unregisters itself, slides the next page in, and shows and registers that page's
 * button, while Done clears the parent's child scene. Later pages are attached after earlier ones,
 * so each new page is drawn over the previous one.
 */
package com.quararel.dots.gamemode;

import com.quararel.dots.ResourceManager;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TutorialScene extends GenericScene {
	private Sprite bg;
	private AnimatedSprite tutorial1;
	private ButtonSprite nextTutorial1;
	private AnimatedSprite tutorial2;
	private ButtonSprite nextTutorial2;
	private AnimatedSprite tutorial3;
	private ButtonSprite nextTutorial3;

	/**
	 * Duration in seconds of each page's slide-in, passed as the first argument of MoveXModifier.
	 */
	float speed = 0.3f;

	public TutorialScene() {
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("TutorialScene");
		bg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion,
				getVertexBufferObjectManager());
		// Centres bg in the 480-wide area; a 520-wide background gets x = 240 - 260 = -20.
		bg.setPosition(480 / 2 - bg.getWidth() / 2, 0);
		tutorial1 = new AnimatedSprite(480, 0,
				ResourceManager.getInstance().simpleBaseGameActivity.mTutorialTextureRegion1,
				getVertexBufferObjectManager());
		nextTutorial1 = Utility.menuGenerateYellowSmallButton("Next",
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// Unregistering first stops repeated taps from restarting the slide;
						// nextTutorial2 becomes visible and touchable only at this point.
						unregisterTouchArea(pButtonSprite);
						tutorial2.registerEntityModifier(new MoveXModifier(
								speed, 480, 480 / 2 - tutorial2.getWidth() / 2));
						nextTutorial2.setVisible(true);
						registerTouchArea(nextTutorial2);

					}

				});
		tutorial1.setY(0);

		Utility.setPositionAtRightParent(tutorial1, nextTutorial1, 10);
		// buttonY is declared further down, but its initializer runs before the constructor body,
		// so it already holds -30 here.
		Utility.setPositionAtBottomParent(tutorial1, nextTutorial1, buttonY);
		tutorial1.attachChild(nextTutorial1);

		tutorial2 = new AnimatedSprite(480, 0,
				ResourceManager.getInstance().simpleBaseGameActivity.mTutorialTextureRegion2,
				getVertexBufferObjectManager());
		nextTutorial2 = Utility.menuGenerateYellowSmallButton("Next",
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						unregisterTouchArea(pButtonSprite);
						tutorial3.registerEntityModifier(new MoveXModifier(
								speed, 480, 480 / 2 - tutorial3.getWidth() / 2));
						nextTutorial3.setVisible(true);
						registerTouchArea(nextTutorial3);

					}

				});
		tutorial2.setY(0);

		Utility.setPositionAtRightParent(tutorial2, nextTutorial2, 10);
		Utility.setPositionAtBottomParent(tutorial2, nextTutorial2, buttonY);
		tutorial2.attachChild(nextTutorial2);

		tutorial3 = new AnimatedSprite(480, 0,
				ResourceManager.getInstance().simpleBaseGameActivity.mTutorialTextureRegion3,
				getVertexBufferObjectManager());
		nextTutorial3 = Utility.menuGenerateYellowSmallButton("Done",
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						mParentScene.clearChildScene();

					}

				});
		tutorial3.setY(0);

		Utility.setPositionAtRightParent(tutorial3, nextTutorial3, 10);
		Utility.setPositionAtBottomParent(tutorial3, nextTutorial3, buttonY);
		tutorial3.attachChild(nextTutorial3);
		attachChild(this.bg);

		bg.attachChild(tutorial1);
		bg.attachChild(tutorial2);
		bg.attachChild(tutorial3);

		// The buttons for pages two and three start hidden and unregistered, so at first only
		// nextTutorial1 takes touches.
		nextTutorial2.setVisible(false);
		nextTutorial3.setVisible(false);
		registerTouchArea(nextTutorial1);

		// Slides from x = 480 to the centre; a 400-wide page ends at 240 - 200 = 40 after speed
		// seconds.
		tutorial1.registerEntityModifier(new MoveXModifier(speed, 480, 480 / 2
				- tutorial1.getWidth() / 2));

	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}

	int buttonY = -30;

	/**
	 * The empty body means back presses that reach this method have no effect, so the tutorial is
	 * closed only through the Done button.
	 */
	@Override
	public void onBackPressed() {
	}
}
