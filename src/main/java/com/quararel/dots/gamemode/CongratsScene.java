/*
 * Wires a title bar and a ScrollEntity under entity, slides entity in, then starts the
 * AnimatorContainer. When that animation ends, the four buttons become touchable and the banner
 * plays and hides itself. Each button click passes isInScrollContainer and then replaces the
 * engine scene with a new screen. Back returns to a fresh main menu.
 */
package com.quararel.dots.gamemode;

import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.mainmenu;
import com.quararel.dots.texturepacker.pausescene;
import com.quararel.dots.utils.AnimatorContainer;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Congratulations screen with a title bar and, in a non-scrolling clipped list, a background
 * carrying a one-shot animated banner, with four buttons over it.
 */
public class CongratsScene extends GenericScene {
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;

	private Entity gameModeBg;
	private Sprite barGameMode;
	private Entity entity;
	private ButtonSprite change_theme;
	private ButtonSprite bank;
	private ButtonSprite score;
	private ButtonSprite achievements;
	private DotsGameActivity activity;
	private AnimatorContainer myListAnimator;
	private ScrollEntity scrollEntity;
	private Sprite congratsBg;
	private AnimatedSprite congratsAnimation;

	public CongratsScene() {
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("CongratsScene");
		this.CAMERA_WIDTH = ResourceManager.getInstance().simpleBaseGameActivity.CAMERA_WIDTH;
		this.CAMERA_HEIGHT = ResourceManager.getInstance().simpleBaseGameActivity.CAMERA_HEIGHT;

		entity = new Entity();
		gameModeBg = new Entity();

		barGameMode = new Sprite(0,20, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesMainMenuTextureRegionLibrary.get(mainmenu.CONGRATS_ID), this.getVertexBufferObjectManager());

		entity.setPosition(0, 0);
		activity = ResourceManager.getInstance().simpleBaseGameActivity;

		barGameMode.setX(CAMERA_WIDTH/2 - barGameMode.getWidth()/2);

		this.attachChild(entity);

		myListAnimator = new AnimatorContainer(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(), new AnimatorContainer.IAnimatorListener() {

			// The buttons are registered only here, so taps before the list animation ends do
			// nothing.
			@Override
			public void onAnimationFinished() {
				registerTouchArea(change_theme);
				registerTouchArea(bank);
				registerTouchArea(score);
				registerTouchArea(achievements);

				congratsAnimation.setVisible(true);
				// 60 ms per frame with a loop count of 3; the banner is hidden again when the
				// listener reports the end.
				congratsAnimation.animate(60, 3, new AnimatedSprite.IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

					}

					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
						congratsAnimation.setVisible(false);
					}
				});


			}
		});

		// Gap and duration apply to the items animated by the container, here only congratsBg.
		myListAnimator.setVerticalGap(10);
		myListAnimator.setDuration(0.1f);

		change_theme = Utility.menuGenerateGeneralButton("Change Theme", new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(isInScrollContainer(pSprite, pTouchAreaLocalX, pTouchAreaLocalY)){
					ChangeThemeScene changeThemeScene = new ChangeThemeScene();
					ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(changeThemeScene);
				}
			}
		});
		// The other buttons are centred and stacked 10 px apart; a 60 px tall change_theme puts
		// bank at y = 150 + 60 + 10 = 220.
		change_theme.setPosition(0, 150);

		bank = Utility.menuGenerateGeneralButton("Bank", new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(isInScrollContainer(pSprite, pTouchAreaLocalX, pTouchAreaLocalY)){
					// Passing null makes the bank's powerups link replace the engine scene rather
					// than open as a child.
					BankScene bankScene = new BankScene(null);
					ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(bankScene);

				}
			}
		});
		bank.setPosition(CAMERA_WIDTH/2 - bank.getWidth()/2, change_theme.getY() + change_theme.getHeight() + 10);

		score = Utility.menuGenerateGeneralButton("Score", new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(isInScrollContainer(pSprite, pTouchAreaLocalX, pTouchAreaLocalY)){
					ScoreScene scoreScene = new ScoreScene();
					ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(scoreScene);
				}
			}
		});

		score.setPosition(CAMERA_WIDTH/2 - score.getWidth()/2, bank.getY() + bank.getHeight() + 10);

		achievements = Utility.menuGenerateGeneralButton("Achievements", new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(isInScrollContainer(pSprite, pTouchAreaLocalX, pTouchAreaLocalY)){
					AchievementsScene achievementsScene = new AchievementsScene();
					ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(achievementsScene);
				}
			}
		});
		achievements.setPosition(CAMERA_WIDTH/2 - achievements.getWidth()/2, score.getY() + score.getHeight() + 10);

		// The banner is centred on this background and stays hidden until the list animation
		// finishes.
		congratsBg = new Sprite(0,10, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesPauseTextureRegionLibrary.get(pausescene.DROPE_DOWN_ID), this.getVertexBufferObjectManager());
		congratsAnimation = new AnimatedSprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mCongratsTextureRegion, getVertexBufferObjectManager());
		congratsAnimation.setVisible(false);
		congratsBg.attachChild(congratsAnimation);

		Utility.setPositionAtCenterParent(congratsBg, congratsAnimation);
		myListAnimator.addItem(congratsBg);

		// The buttons go straight onto gameModeBg, not through addItem, so the container does not
		// animate them.
		gameModeBg.attachChild(myListAnimator);
		gameModeBg.attachChild(change_theme);
		gameModeBg.attachChild(bank);
		gameModeBg.attachChild(score);
		gameModeBg.attachChild(achievements);

		// The window starts at y 90 and is 640 tall, and the scroll range passed is 0; touches are
		// still clip-tested against this window.
		int scrollY = 90;
		int scrollHeight = 640;
		scrollEntity = new ScrollEntity(0, scrollY, CAMERA_WIDTH, scrollHeight,gameModeBg , 0, 
				(float)ResourceManager.getInstance().simpleBaseGameActivity.screenWidth / CAMERA_WIDTH, (float)ResourceManager.getInstance().simpleBaseGameActivity.screenHeight / CAMERA_HEIGHT);

		entity.attachChild(barGameMode);
		entity.attachChild(scrollEntity);
		setOnSceneTouchListener(scrollEntity);
		this.setTouchAreaBindingOnActionDownEnabled(true);

		Utility.menuSlideAnimation(entity, CAMERA_WIDTH, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				// The banner list animation starts only once the slide-in of entity has finished.
				myListAnimator.startAnimation();
			}
		});
	}

	private VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}

	/**
	 * Same gate as the bank screen: clicks count only inside the clipped window of scrollEntity.
	 */
	private boolean isInScrollContainer(
			ButtonSprite pSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		Log.d("SCENE", "scene's y = "+this.getY());
		return scrollEntity.isTouchInClippedArea(pSprite, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	@Override
	public void onBackPressed() {
		// Back always opens a new main menu, tagged with this screen's name.
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(new MainMenuNewScene("CongratsScene"));
	}
}
