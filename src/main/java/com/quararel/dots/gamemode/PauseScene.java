/*
 * Builds the pause overlay shown over a running game. The overlay has a header bar, a scrollable
 * list with a title, a quit question and a row holding Continue and Main Menu buttons, and a
 * separately scrolled dialog background. The whole entity slides in first. When the slide
 * finishes, both list animators start, and when the content list finishes, the two buttons become
 * touchable. A button press acts only if it lies inside the scroll viewport. It then calls back
 * into the owning GameScene to resume or quit.
 */
package com.quararel.dots.gamemode;

import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.GameScene;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.gameendscene;
import com.quararel.dots.utils.AnimatorContainer;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.ListAnimator;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class PauseScene extends GenericScene {

	private ListAnimator bgAnimator;
	private Entity entity;
	private Sprite barGameMode;

	private Entity gameModeBg;
	private Sprite bg;
	private AnimatorContainer myListAnimator;
	private ScrollEntity scrollEntity;
	private Sprite gameEndDialogBg;

	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;

	private DotsGameActivity activity;
	private ScrollEntity bgScrollEntity;
	private Text gamePausedText;
	private Text confirmationText;
	private ButtonSprite quitButton;
	private ButtonSprite continueButton;
	private GameScene gameScene;
	

	public PauseScene(GameScene pGameScene) {
		
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("PauseScene");
		gameScene=pGameScene;
		// Layout works in a fixed 480 by 800 coordinate space; the real screen size is divided by
		// these to give the scroll entities' touch scale factors.
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;

		// we create a scrollable area
		bg = new Sprite(
				0,
				0,
				ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion,
				getVertexBufferObjectManager());
		// Centers the background horizontally in the 480-wide space.
		bg.setPosition(CAMERA_WIDTH / 2 - bg.getWidth() / 2, 0);
		entity = new Entity();

		gameModeBg = new Entity();

		barGameMode = new Sprite(0, 70, ResourceManager.getInstance().simpleBaseGameActivity
				.mResourcesGameEndTextureRegionLibrary.get(gameendscene.THIS_ROUND_HEADER_ID).deepCopy(),
				this.getVertexBufferObjectManager());

		entity.setPosition(0, 0);
		activity = ResourceManager.getInstance().simpleBaseGameActivity;
		Utility.setPositionAtCenterXOfOther(bg, barGameMode);
		this.attachChild(bg);
		bg.attachChild(entity);
		myListAnimator = new AnimatorContainer(
				0,
				0,
				CAMERA_WIDTH,
				CAMERA_HEIGHT,
				ResourceManager.getInstance().simpleBaseGameActivity
						.getVertexBufferObjectManager(),
				new AnimatorContainer.IAnimatorListener() {

					@Override
					public void onAnimationFinished() {
						// the buttons only become touchable once the
						// list animation has finished

						PauseScene.this.registerTouchArea(quitButton);
						PauseScene.this.registerTouchArea(continueButton);
					}
				});

		// A short duration and small gaps keep the three rows tight and quick to appear.
		myListAnimator.setVerticalGap(10);
		myListAnimator.setTopGap(15);
		myListAnimator.setDuration(0.1f);

		
		gamePausedText = new Text(
				0,
				150,
				ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
				"Game Paused",
				ResourceManager.getInstance().simpleBaseGameActivity
						.getVertexBufferObjectManager());
		gamePausedText.setColor(TextColors.BLUE[0],
				TextColors.BLUE[1], TextColors.BLUE[2]);
		gamePausedText.setScale(2f);
		
		confirmationText = new Text(
				0,
				260,
				ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
				"Are you sure you want to quit?",
				ResourceManager.getInstance().simpleBaseGameActivity
						.getVertexBufferObjectManager());
		confirmationText.setColor(TextColors.GRAY[0],
				TextColors.GRAY[1], TextColors.GRAY[2]);
		confirmationText.setScale(0.9f);
		
		// Quit hands control to gameScene.onQuitGame, but only for a press that lies inside the
		// scroll viewport.
		quitButton = Utility.menuGenerateYellowSmallButton("Main Menu",
				new ButtonSprite.OnClickListener() {
					

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX,
								pTouchAreaLocalY)) {
							gameScene.onQuitGame();
						}

					}
				});
		// Continue sits at x 50 and Main Menu at x 250 within the 480-wide button row.
		quitButton.setX(250);
		continueButton = Utility.menuGenerateYellowSmallButton("Continue",
				new ButtonSprite.OnClickListener() {
					

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX,
								pTouchAreaLocalY)) {
							gameScene.resumeGame();
						}

					}
				});
		continueButton.setX(50);
		
		// The fully transparent rectangle serves only as a row container at y 370. It lets both
		// buttons be centred vertically and animated as one list item.
		final Rectangle buttonsRect = new Rectangle(
				0,
				370,
				CAMERA_WIDTH,
				40,
				this.getVertexBufferObjectManager());
		buttonsRect.setAlpha(0);
		Utility.setPositionAtCenterYParent(buttonsRect, // parent
				continueButton); // child
		Utility.setPositionAtCenterYParent(buttonsRect, // parent
				quitButton); // child
		

		buttonsRect.attachChild(continueButton);
		buttonsRect.attachChild(quitButton);

		// The order of addItem calls sets the vertical order: title, question, then buttons.
		myListAnimator.addItem(gamePausedText);
		
		myListAnimator.addItem(confirmationText);
		
		myListAnimator.addItem(buttonsRect);
		
		gameModeBg.attachChild(myListAnimator);
		// The content viewport is 600 tall and starts 160 down. Its scroll range is actualHeight
		// minus 600, read after all three items were added, so items added later would not extend
		// it.
		int scrollHeight = 600;
		int scrollY = 160;
		scrollEntity = new ScrollEntity(
				0,
				scrollY,
				CAMERA_WIDTH,
				scrollHeight,
				gameModeBg,
				myListAnimator.actualHeight - scrollHeight,
				(float) ResourceManager.getInstance().simpleBaseGameActivity.screenWidth
						/ CAMERA_WIDTH,
				(float) ResourceManager.getInstance().simpleBaseGameActivity.screenHeight
						/ CAMERA_HEIGHT);

		gameEndDialogBg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity
				.mResourcesGameEndTextureRegionLibrary.get(gameendscene.DROPE_DOWN_ID),
				this.getVertexBufferObjectManager());
		// generate empty animator to hold all the bg in it so we can add the
		// scroll entity

		bgAnimator = new ListAnimator(
				0,
				0,
				CAMERA_WIDTH,
				CAMERA_HEIGHT,
				ResourceManager.getInstance().simpleBaseGameActivity
						.getVertexBufferObjectManager());
		bgAnimator.setVerticalGap(0);

		bgAnimator.addItem(gameEndDialogBg);

		bgScrollEntity = new ScrollEntity(
				0,
				70,
				CAMERA_WIDTH,
				scrollHeight,
				bgAnimator,
				bgAnimator.actualHeight - scrollHeight,
				(float) ResourceManager.getInstance().simpleBaseGameActivity.screenWidth
						/ CAMERA_WIDTH,
				(float) ResourceManager.getInstance().simpleBaseGameActivity.screenHeight
						/ CAMERA_HEIGHT);
		// The attach order sets draw order: dialog background first, then header bar, then the
		// content list on top.
		entity.attachChild(bgScrollEntity);

		entity.attachChild(barGameMode);
		entity.attachChild(scrollEntity);
		// Drags anywhere on the scene go to the content scroll entity. Action-down binding keeps
		// the rest of a gesture on the touch area where it began.
		this.setOnSceneTouchListener(scrollEntity);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		// The list animations start only after the slide-in has finished, and the button
		// registration waits on them in turn.
		Utility.menuSlideAnimation(entity, CAMERA_WIDTH,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						PauseScene.this.myListAnimator.startAnimation();
						bgAnimator.startAnimation();
					}
				});
	}

	private VertexBufferObjectManager getVertexBufferObjectManager() {

		return ResourceManager.getInstance().simpleBaseGameActivity
				.getVertexBufferObjectManager();
	}

	/**
	 * Rejects presses on parts of a button that the scroll viewport has clipped away; the log line
	 * records the scene's y at the time of the press.
	 */
	private boolean isInScrollContainer(ButtonSprite pButtonSprite,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		Log.d("SCENE", "scene's y = " + getY());
		return scrollEntity.isTouchInClippedArea(pButtonSprite,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	/**
	 * Back is ignored while paused, so the pause can only be left through the two buttons.
	 */
	@Override
	public void onBackPressed() {
		
	}

	

	private void onOkButtonClicked() {
		ResourceManager
				.getInstance()
				.simpleBaseGameActivity
				.getEngine()
				.setScene(
						new MainMenuNewScene(
								"PauseScene"));

	}

}
