/*
 * Builds the difficulty screen, a panel with an easy row and a hard row, and saves the chosen
 * difficulty in shared preferences through SPManager. The constructor creates the sprites and
 * buttons, lays them out, attaches the panel to a sliding entity on the background, then applies
 * the stored states through setButtonsAccrdingToState. Clicking an unactivated row logs an
 * analytics event, writes the active difficulty and the item state, and refreshes the buttons. The
 * OK button and the back key both go through exit, which replaces this scene with a new
 * MainMenuNewScene.
 */
package com.quararel.dots.gamemode;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.texturepacker.difficulty;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Difficulty selection screen (easy and hard).
 */
public class ModeHardEasySelectionScene extends GenericScene {

	/**
	 * Each difficulty gets an activated and an unactivated button, both attached to its row; their
	 * stored state decides how they are set up by Utility.setStates.
	 */
	private ButtonSprite easyActivated, 
	easyUnactivated, 
	hardActivated, 
	hardUnactivated, 
	okButton;

	private Sprite bg;
	private Sprite barGameMode, gameModeBg;
	private Entity entity;
	private Sprite easyMode, hardMode;
	private DotsGameActivity activity;
	private int CAMERA_WIDTH, CAMERA_HEIGHT;
	private int activeDifficulty;
	/**
	 * Lists both difficulty state keys; it is public and static, so code outside this scene can
	 * read or change it.
	 */
	public static String[] sps = {AppConsts.SP_KEY_MODE_EASY_STATE, AppConsts.SP_KEY_MODE_HARD_STATE};

	public ModeHardEasySelectionScene() {
		// Reports a screen view under this scene's name before anything is built.
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("ModeHardEasySelectionScene");
		// set camera dimensions
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;

		// main scene
		bg = new Sprite( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion.deepCopy(), getVertexBufferObjectManager());
		bg.setPosition(CAMERA_WIDTH/2 - bg.getWidth()/2, 0);

		entity = new Entity();
		gameModeBg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGameDifficultyTextureRegionLibrary.get(difficulty.DROP_DOWN_BAR_ID), getVertexBufferObjectManager());
		barGameMode = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGameDifficultyTextureRegionLibrary.get(difficulty.DIFFCULTY_LVL_BAR_ID), getVertexBufferObjectManager());		
		// Centres the panel's entity inside the background, the same way as on the game mode
		// screen.
		entity.setPosition(bg.getWidthScaled()/2 - gameModeBg.getWidth()/2, bg.getHeightScaled()/2 - gameModeBg.getHeightScaled()/2 );

		easyMode = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGameDifficultyTextureRegionLibrary.get(difficulty.EASY_ID), getVertexBufferObjectManager());
		hardMode = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGameDifficultyTextureRegionLibrary.get(difficulty.HARD_ID), getVertexBufferObjectManager());

		activity = ResourceManager.getInstance().simpleBaseGameActivity;

		//create the buttons
		easyActivated = Utility.menuGenerateActivatedButton(
				new OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					}
				}
				);

		easyUnactivated = Utility.menuGenerateUnactivatedButton(
				new OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// The analytics event is sent before the state changes, then the active
						// difficulty is saved, the item states are updated from the key list, and
						// the buttons are refreshed to match.
						ResourceManager.getInstance().simpleBaseGameActivity.generateGAEvent(AppConsts.GA_CATEGORY, AppConsts.GA_ACTION, "ModeHardEasySelectionScene - easyUnactivated", null);
						SPManager.getSharedInstance().setActiveFor(AppConsts.SP_KEY_ACTIVE_DIFFICULTY, AppConsts.SP_VAL_MODE_EASY);
						Utility.setSPsToChangeItemState(sps, AppConsts.SP_KEY_MODE_EASY_STATE, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
						setButtonsAccrdingToState();
					}
				}
				);

		hardActivated = Utility.menuGenerateActivatedButton(
				new OnClickListener() {	
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					}
				}
				);

		hardUnactivated = Utility.menuGenerateUnactivatedButton(
				new OnClickListener() {	
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						ResourceManager.getInstance().simpleBaseGameActivity.generateGAEvent(AppConsts.GA_CATEGORY, AppConsts.GA_ACTION, "ModeHardEasySelectionScene - hardUnactivated", null);
						SPManager.getSharedInstance().setActiveFor(AppConsts.SP_KEY_ACTIVE_DIFFICULTY, AppConsts.SP_VAL_MODE_HARD);
						Utility.setSPsToChangeItemState(sps, AppConsts.SP_KEY_MODE_HARD_STATE, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
						setButtonsAccrdingToState();
					}
				}
				);

		okButton = Utility.menuGenerateGeneralButton("OK", new OnClickListener() {			
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				exit();
			}
		});

		// A y of 365 places OK below the hard row at 230; the x is replaced by the centring call.
		okButton.setPosition(0, 365);
		Utility.setPositionAtCenterXParent(gameModeBg, okButton);

		//attach the menu items 
		gameModeBg.attachChild(easyMode);
		gameModeBg.attachChild(hardMode);
		gameModeBg.attachChild(okButton);

		// Uses the overload without a margin argument, unlike the game mode screen, which passes
		// 5.
		Utility.menuPutRightAlignedButton(easyMode, easyActivated);
		Utility.menuPutRightAlignedButton(easyMode, easyUnactivated);

		Utility.menuPutRightAlignedButton(hardMode, hardActivated);
		Utility.menuPutRightAlignedButton(hardMode, hardUnactivated);

		Utility.setPositionAtCenterXParent(gameModeBg, easyMode);
		Utility.setPositionAtCenterXParent(gameModeBg, hardMode);

		// The two rows are spaced 110 units apart inside the panel.
		easyMode.setY(120);
		hardMode.setY(230);

		Utility.menuSlideAndDropAnimation(gameModeBg, entity, CAMERA_WIDTH);

		// The bar is attached after the panel, so it is drawn on top of it.
		entity.attachChild(gameModeBg);
		entity.attachChild(barGameMode);

		attachChild(bg);
		bg.attachChild(entity);

		setTouchAreaBindingOnActionDownEnabled(true);

		activeDifficulty = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVE_DIFFICULTY);
		// Runs only after all four buttons exist, so none of the references passed to
		// Utility.setStates are null.
		setButtonsAccrdingToState();

		registerTouchArea(okButton);
	}

	/**
	 * Both rows default to UNACTIVATED, so when neither key has been stored, each row is set up in
	 * the unactivated state.
	 */
	private void setButtonsAccrdingToState() {
		int easyModeState = SPManager.getSharedInstance().getInt(AppConsts.SP_KEY_MODE_EASY_STATE, AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED);
		Utility.setStates(easyModeState, easyActivated, easyUnactivated, null, this);

		int hardModeState = SPManager.getSharedInstance().getInt(AppConsts.SP_KEY_MODE_HARD_STATE, AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED);
		Utility.setStates(hardModeState, hardActivated, hardUnactivated, null, this);

	}

	private VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}

	/**
	 * Called by both the OK button and the back key, so both leave the screen the same way.
	 */
	void exit() {
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(
				new MainMenuNewScene("ModeHardEasySelectionScene"));
	}

	/** When back key pressed take you to the main menu scene. */
	@Override
	public void onBackPressed() {
		// Reuses exit so the back key and OK stay in step.
		exit();
	}

}
