/*
 * Builds a scrollable "More" menu of seven buttons, each opening another scene, a child tutorial
 * scene or a rate dialog. The buttons are stacked on a backboard sprite, which goes into an
 * AnimatorContainer inside a ScrollEntity, and that sits with a title bar in a root entity. Setup
 * runs in a fixed order: first the root entity slides in, then its listener starts the list
 * animation, and only when that finishes are the buttons registered as touch areas. Every click
 * first checks, through isInScrollContainer, that the touch lies inside the clipped scroll window,
 * so buttons scrolled out of view cannot be pressed.
 */
package com.quararel.dots.gamemode;

import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.dailybonus;
import com.quararel.dots.texturepacker.mainmenu;
import com.quararel.dots.utils.AnimatorContainer;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class MoreScene extends GenericScene {
	
	private int CAMERA_WIDTH, CAMERA_HEIGHT;
	private DotsGameActivity activity;
	private Sprite barGameMode;
	private Entity entity, gameModeBg;
	private ScrollEntity scrollEntity;
	private AnimatorContainer myListAnimator;
	private Sprite dropDownBg;
	private ButtonSprite change_theme, bank, bankPowerup, score, achievements, rateus, tutorial;

	public MoreScene() {
		// The screen view is reported at construction, so every new instance counts as one visit.
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("MoreScene");
		// Layout uses a fixed 480x800 logical camera; the button centering and the ScrollEntity
		// scale factors below all derive from these two values.
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;
		
		setBackgroundEnabled(false);
		
		entity = new Entity();
		gameModeBg = new Entity();
		
		barGameMode = new Sprite(0, 20, ResourceManager.getInstance().simpleBaseGameActivity
				.mResourcesMainMenuTextureRegionLibrary.get(mainmenu.MORE_ID),
				getVertexBufferObjectManager());
		
		entity.setPosition(0, 0);
		activity = ResourceManager.getInstance().simpleBaseGameActivity;
		
		// The title bar is centered horizontally: a bar 300 wide gets x = 240 - 150 = 90.
		barGameMode.setX(CAMERA_WIDTH / 2.0f - barGameMode.getWidth() / 2);
		
		attachChild(entity);
		
		// Touch areas are registered only once the list has finished animating in
		myListAnimator = new AnimatorContainer(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(), 
				new AnimatorContainer.IAnimatorListener() {					
					@Override
					public void onAnimationFinished() {
						// This reads button fields assigned further down the constructor; that
						// works because the callback only runs after the list animation, which is
						// started from the slide-in listener at the very end.
						registerTouchArea(change_theme);
						registerTouchArea(bank);
						registerTouchArea(score);
						registerTouchArea(achievements);
						registerTouchArea(rateus);
						registerTouchArea(bankPowerup);
						registerTouchArea(tutorial);
					}
				});
		myListAnimator.setVerticalGap(10f);
		myListAnimator.setDuration(0.1f);
		
		change_theme = Utility.menuGenerateGeneralButton("Change Theme", new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The ScrollEntity clips its content, so a button can receive a click while
				// scrolled outside the visible window; this guard drops such clicks.
				if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)) {
					ChangeThemeScene changeThemeScene = new ChangeThemeScene();
					ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(changeThemeScene);
				}
			}
		});
		// The first button sits at y = 80, and each later one sits at the previous button's y plus
		// its height plus 10, so with 60-high buttons bank lands at y = 150 and bankPowerup at
		// 220.
		change_theme.setPosition(CAMERA_WIDTH/2 - change_theme.getWidth()/2, 80);
		
		
		bank = Utility.menuGenerateGeneralButton("Buy Dots", new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)) {
					BankScene bankScene = new BankScene(null);
					ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(bankScene);
				}
			}
		});
		bank.setPosition(CAMERA_WIDTH/2 - bank.getWidth()/2, change_theme.getY() + change_theme.getHeight() + 10);
		
		bankPowerup = Utility.menuGenerateGeneralButton("Buy Powerups", new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)) {
					BankPowerupsScene bankPowerupScene = new BankPowerupsScene(null);
					ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(bankPowerupScene);
				}
			}
		});
		bankPowerup.setPosition(CAMERA_WIDTH/2 - bankPowerup.getWidth()/2, bank.getY() + bank.getHeight() + 10);
		
		
		score = Utility.menuGenerateGeneralButton("Score", new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)) {
					ScoreScene scoreScene = new ScoreScene();
					ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(scoreScene);
				}
			}
		});
		score.setPosition(CAMERA_WIDTH/2 - score.getWidth()/2, bankPowerup.getY() + bankPowerup.getHeight() + 10);
		
		achievements = Utility.menuGenerateGeneralButton("Achievements", new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)) {
					AchievementsScene achievementsScene = new AchievementsScene();
					ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(achievementsScene);
				}
			}
		});
		achievements.setPosition(CAMERA_WIDTH/2 - achievements.getWidth()/2, score.getY() + score.getHeight() + 10);
		
		
		rateus = Utility.menuGenerateGeneralButton("Rate Us", new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)) {
					// The analytics event is sent before the dialog is shown, on the thread that
					// delivered the click.
					ResourceManager.getInstance().simpleBaseGameActivity.generateGAEvent(AppConsts.GA_CATEGORY, AppConsts.GA_ACTION, "Rate Us", null); 
					// Android dialogs must be created on the UI thread, but engine touch callbacks
					// do not run there, so the dialog is posted to it.
					ResourceManager.getInstance().simpleBaseGameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RateUsDialog rateUs = new RateUsDialog(ResourceManager.getInstance().simpleBaseGameActivity);
							rateUs.show();						
						}
					});
				}
			}
		});
		rateus.setPosition(CAMERA_WIDTH/2 - rateus.getWidth()/2, achievements.getY() + achievements.getHeight() + 10);
		
		
		tutorial = Utility.menuGenerateGeneralButton("Tutorial", new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)) {
					TutorialScene mTutorialScene = new TutorialScene();
					// The tutorial opens as a modal child scene for drawing, updating and touch,
					// so this scene stays underneath instead of being replaced as the other
					// buttons do.
					setChildScene(mTutorialScene, true, true, true);
				}
			}
		});
		tutorial.setPosition(CAMERA_WIDTH/2 - tutorial.getWidth()/2, rateus.getY() + rateus.getHeight() + 10);
		
		
		// Once attached to the board, the buttons are positioned relative to it, so each one is
		// re-centered horizontally against the board below.
		dropDownBg = new Sprite(0, 5, ResourceManager.getInstance().simpleBaseGameActivity
				.mResourcesDailyBonusTextureRegionLibrary.get(dailybonus.BACK_BOARD_ID),
				getVertexBufferObjectManager());
		dropDownBg.attachChild(change_theme);
		dropDownBg.attachChild(bank);
		dropDownBg.attachChild(bankPowerup);
		dropDownBg.attachChild(score);
		dropDownBg.attachChild(achievements);
		dropDownBg.attachChild(rateus);
		dropDownBg.attachChild(tutorial);
		dropDownBg.setAlpha(0.95f);
		
		Utility.setPositionAtCenterXParent(dropDownBg, change_theme);
		Utility.setPositionAtCenterXParent(dropDownBg, bank);
		Utility.setPositionAtCenterXParent(dropDownBg, bankPowerup);
		Utility.setPositionAtCenterXParent(dropDownBg, score);
		Utility.setPositionAtCenterXParent(dropDownBg, achievements);
		Utility.setPositionAtCenterXParent(dropDownBg, rateus);
		Utility.setPositionAtCenterXParent(dropDownBg, tutorial);
			
		// The whole board is a single item in the animator, so the vertical gap of 10 only matters
		// if more items are added.
		myListAnimator.addItem(dropDownBg);
		
		gameModeBg.attachChild(myListAnimator);
		
		// The visible scroll window spans y 90 to 730 of the 800-high camera, just below the title
		// bar.
		int scrollHeight = 640;
		int scrollY = 90;
		// The last two arguments scale real screen pixels to camera units; for example, a 720-wide
		// screen gives 720 / 480 = 1.5 horizontally.
		scrollEntity = new ScrollEntity(0, scrollY, CAMERA_WIDTH, scrollHeight, gameModeBg, 0, 
				(float)ResourceManager.getInstance().simpleBaseGameActivity.screenWidth / CAMERA_WIDTH, (float)ResourceManager.getInstance().simpleBaseGameActivity.screenHeight / CAMERA_HEIGHT);
		entity.attachChild(barGameMode);
		entity.attachChild(scrollEntity);
		
		// Raw scene touches go to the ScrollEntity so it can handle scrolling.
		setOnSceneTouchListener(scrollEntity);
		
		// With binding on action down, the button that got ACTION_DOWN also receives the following
		// move and up events, even if the finger leaves it.
		setTouchAreaBindingOnActionDownEnabled(true);	
		
		// The slide-in is the first step of the chain; only when it finishes does the list
		// animation start and, after that, touch registration.
		Utility.menuSlideAnimation(entity, CAMERA_WIDTH, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				myListAnimator.startAnimation();
			}
		});
	}
	
	
	private VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}
	
	// Only accept clicks on buttons that lie inside the visible part of the scroll area
	private boolean isInScrollContainer(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The log line reports the scene's y position only; the result comes solely from the
		// ScrollEntity's clipped-area test on the button's local touch point.
		Log.d("SCENE", "scene's y = "+getY());
		return scrollEntity.isTouchInClippedArea(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	@Override
	public void onBackPressed() {	
		// Back always builds a new main menu scene and passes this scene's name to it.
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(new MainMenuNewScene("MoreScene"));
	}
	
}
