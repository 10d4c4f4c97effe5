/*
 * Builds the game mode screen, a panel with one row each for the time, move and endless modes, and
 * saves the player's choice in shared preferences through SPManager. The constructor creates every
 * sprite and button, lays them out inside the panel, attaches the panel to a sliding entity on the
 * background, then reads the stored mode states and applies them through
 * setButtonsAccrdingToState. Clicking an unactivated time or endless button writes the new active
 * mode and item state, then calls setButtonsAccrdingToState again so the rows match what was
 * stored. The OK button and the back key both replace this scene with a new MainMenuNewScene.
 */
package com.quararel.dots.gamemode;

import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.texturepacker.changetheme;
import com.quararel.dots.texturepacker.gamemode;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Game mode selection screen (time, move and endless modes).
 */
public class GameModeSelectionScene extends GenericScene {

	/**
	 * Each mode row gets every one of its button variants attached at once;
	 * setButtonsAccrdingToState passes them with the stored state to Utility.setStates.
	 */
	private ButtonSprite timeActivated, 
	timeUnactivated, 
	moveActivated, 
	moveUnactivated, 
	endlessBuy,
	endlessActivated, 
	endlessUnactivated, 
	okButton;

	private Sprite bg;
	private Sprite barGameMode, gameModeBg;
	/**
	 * Holds the panel and its title bar so the two are positioned and animated together as one
	 * unit.
	 */
	private Entity entity;
	private Sprite timeMode, endlessMode, moveMode;
	private DotsGameActivity activity;
	private int CAMERA_WIDTH, CAMERA_HEIGHT;
	private int activeMode;
	/**
	 * Holds the state keys of all three modes in the order time, move, endless; click handlers
	 * pass the whole list with the key being activated.
	 */
	String[] sps = {AppConsts.SP_KEY_MODE_TIME_STATE, AppConsts.SP_KEY_MODE_MOVE_STATE, AppConsts.SP_KEY_MODE_ENDLESS_STATE};

	public GameModeSelectionScene() {
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("GameModeSelectionScene");
		// set camera dimensions
		CAMERA_WIDTH = 480;
		// These are fixed values rather than values read from the engine camera, so layout assumes
		// a 480 by 800 screen.
		CAMERA_HEIGHT = 800;

		// main scene
		bg = new Sprite( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion.deepCopy(), getVertexBufferObjectManager());
		// Centres the background horizontally; for example, a background 400 wide lands at x = 240
		// - 200 = 40.
		bg.setPosition(CAMERA_WIDTH/2 - bg.getWidth()/2, 0);

		entity = new Entity();
		gameModeBg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGameModeTextureRegionLibrary.get(gamemode.DROP_DOWN_ID), getVertexBufferObjectManager());
		barGameMode = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGameModeTextureRegionLibrary.get(gamemode.GAME_MODE_BAR_ID), getVertexBufferObjectManager());		
		// Places the entity so the panel is centred inside the background; positions are relative
		// to bg because the entity is attached to it.
		entity.setPosition(bg.getWidthScaled()/2 - gameModeBg.getWidth()/2, bg.getHeightScaled()/2 - gameModeBg.getHeightScaled()/2 );

		timeMode = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGameModeTextureRegionLibrary.get(gamemode.TIME_ID), getVertexBufferObjectManager());
		moveMode = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGameModeTextureRegionLibrary.get(gamemode.MOVE_ID), getVertexBufferObjectManager());
		endlessMode = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGameModeTextureRegionLibrary.get(gamemode.ENDLESS_ID), getVertexBufferObjectManager());

		activity = ResourceManager.getInstance().simpleBaseGameActivity;

		//create the buttons
		timeActivated = Utility.menuGenerateActivatedButton(
				new OnClickListener() {

					// Clicking an already active mode has no effect.
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					}
				}
				);

		timeUnactivated = Utility.menuGenerateUnactivatedButton(
				new OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// The active mode is written first, then the item states, and the buttons
						// are refreshed last so they read the values just saved.
						SPManager.getSharedInstance().setActiveFor(AppConsts.SP_KEY_ACTIVE_MODE, AppConsts.SP_VAL_MODE_TIME);
						Utility.setSPsToChangeItemState(sps, AppConsts.SP_KEY_MODE_TIME_STATE, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
						setButtonsAccrdingToState();
					}
				}
				);

		moveActivated = Utility.menuGenerateActivatedButton(
				new OnClickListener() {	
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					}
				}
				);

		moveUnactivated = Utility.menuGenerateUnactivatedButton(
				new OnClickListener() {	
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// Only shows a toast; nothing is stored, so the move row keeps its current
						// state.
						ResourceManager.getInstance().simpleBaseGameActivity.displayToast("Coming soon...");
					}
				}
				);

		endlessBuy = Utility.menuGenerateBuyButton(
				new OnClickListener() {	
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// The buy button also only shows a toast, so the endless row stays in its
						// buy state until its state key is changed elsewhere.
						ResourceManager.getInstance().simpleBaseGameActivity.displayToast("Coming soon...");
					}
				}
				);

		endlessActivated = Utility.menuGenerateActivatedButton(
				new OnClickListener() {	
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					}
				}
				);

		endlessUnactivated = Utility.menuGenerateUnactivatedButton(
				new OnClickListener() {	
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// Same three steps as the time button, but using the endless mode value
						// and the endless state key.
						SPManager.getSharedInstance().setActiveFor(AppConsts.SP_KEY_ACTIVE_MODE, AppConsts.SP_VAL_MODE_ENDLESS);
						Utility.setSPsToChangeItemState(sps, AppConsts.SP_KEY_MODE_ENDLESS_STATE, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
						setButtonsAccrdingToState();
					}
				}
				);

		okButton = Utility.menuGenerateGeneralButton("OK", new OnClickListener() {			
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Leaves for the main menu without saving anything further, since each selection
				// is saved at the moment it is clicked.
				exit();
			}
		});

		// The y of 435 places OK below the last mode row at 290; the x of 0 is replaced by the
		// centring call.
		okButton.setPosition(0, 435);
		Utility.setPositionAtCenterXParent(gameModeBg, okButton);

		//attach the menu items 
		gameModeBg.attachChild(timeMode);
		gameModeBg.attachChild(moveMode);
		gameModeBg.attachChild(endlessMode);
		gameModeBg.attachChild(okButton);

		Sprite dotImage = new Sprite(0, 0,
				ResourceManager.getInstance().simpleBaseGameActivity
				.mResourcesChengeThemeTextureRegionLibrary
				.get(changetheme.DOOTS_ID), getVertexBufferObjectManager());
			// Shrinks the dot icon shown next to the endless mode price.
			dotImage.setScale(.7f);
		
		Text endlessModePrice  = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont
				, "3000",
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		endlessModePrice .setColor(Color.WHITE);
		endlessModePrice.setScale(1.3f);
		// The helper sets the vertical position at the bottom of the endless row; the x coordinate
		// is then overwritten to 105, which keeps the price text to the left of the dot icon at x
		// 195.
		Utility.setPositionAtBottomParent(endlessMode, endlessModePrice, 5);
		endlessModePrice.setX(105);
		// This final call sets the text colour from the three TextColors.GRAY components,
		// replacing the white set above.
		endlessModePrice.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		Utility.setPositionAtBottomParent(endlessMode, dotImage, 15);
		dotImage.setX(195);
		endlessMode.attachChild(dotImage );
		endlessMode.attachChild(endlessModePrice );
		
		// Each pair is right aligned with a margin of 5 within the same row, so the variants share
		// one spot.
		Utility.menuPutRightAlignedButton(timeMode, timeActivated, 5);
		Utility.menuPutRightAlignedButton(timeMode, timeUnactivated, 5);

		Utility.menuPutRightAlignedButton(moveMode, moveUnactivated, 5);
		Utility.menuPutRightAlignedButton(moveMode, moveActivated, 5);

		Utility.menuPutRightAlignedButton(endlessMode, endlessBuy, 5);
		Utility.menuPutRightAlignedButton(endlessMode, endlessActivated, 5);
		Utility.menuPutRightAlignedButton(endlessMode, endlessUnactivated, 5);


		Utility.setPositionAtCenterXParent(gameModeBg, timeMode);
		Utility.setPositionAtCenterXParent(gameModeBg, moveMode);
		Utility.setPositionAtCenterXParent(gameModeBg, endlessMode);

		// Rows are spaced 100 units apart inside the panel.
		timeMode.setY(90);
		moveMode.setY(190);
		endlessMode.setY(290);

		// Starts the panel animation with the camera width, before the panel and bar are attached
		// to the entity.
		Utility.menuSlideAndDropAnimation(gameModeBg, entity, CAMERA_WIDTH);

		// Children are drawn in attach order, so the title bar is drawn over the panel.
		entity.attachChild(gameModeBg);
		entity.attachChild(barGameMode);

		attachChild(bg);
		bg.attachChild(entity);

		// A touch stays bound to the area where it started, so move and up events go to the button
		// that was pressed.
		setTouchAreaBindingOnActionDownEnabled(true);

		activeMode = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVE_MODE);
		// Must run after every button field is assigned, or null buttons would be passed to
		// Utility.setStates.
		setButtonsAccrdingToState();

		// Only the OK button is registered here; the mode buttons are passed to Utility.setStates
		// together with this scene.
		registerTouchArea(okButton);
	}

	/**
	 * Reads each mode's stored state and passes it with that row's buttons to Utility.setStates;
	 * it is called at construction and after each selection.
	 */
	private void setButtonsAccrdingToState() {
		int timeModeState = SPManager.getSharedInstance().getInt(AppConsts.SP_KEY_MODE_TIME_STATE, AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED);
		Utility.setStates(timeModeState, timeActivated, timeUnactivated, null, this);

		int moveModeState = SPManager.getSharedInstance().getInt(AppConsts.SP_KEY_MODE_MOVE_STATE, AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED);
		Utility.setStates(moveModeState, moveActivated, moveUnactivated, null, this);

		// The endless mode defaults to the buy state instead of unactivated, and it is the only
		// row that passes a third, buy button.
		int endlessModeState = SPManager.getSharedInstance().getInt(AppConsts.SP_KEY_MODE_ENDLESS_STATE, AppConsts.SP_VAL_ITEM_STATE_BUY);
		Log.d("STATE", "" + endlessModeState);
		Utility.setStates(endlessModeState, endlessActivated, endlessUnactivated, endlessBuy, this);
	}

	/**
	 * Returns the activity's shared vertex buffer manager, which every sprite on this screen is
	 * built with.
	 */
	private VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}

	/**
	 * Creates a new main menu scene each time and passes this scene's name to it.
	 */
	void exit() {
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(
				new MainMenuNewScene("GameModeSelectionScene"));
	}

	/** When back key pressed take you to the main menu scene. */
	@Override
	public void onBackPressed() {
		// Does the same as exit, swapping in a new main menu scene.
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(new MainMenuNewScene("GameModeSelectionScene"));
	}

}
