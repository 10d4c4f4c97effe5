/*
 * Shows a difficulty picker with an easy row and a hard row, each carrying an activated and an
 * unactivated button placed at the same right-aligned spot. Tapping an unactivated button stores
 * that difficulty as the active one, marks its state key activated among the keys in sps, then
 * refreshes both rows from shared preferences. The refresh reads each stored mode state and hands
 * the button pair to Utility.setStates, which sets what each row shows. The board slides and drops
 * into place over a centered background, and back returns to the main menu.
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
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MultiplayerModeSelection extends GenericScene {
	
	private int CAMERA_WIDTH, CAMERA_HEIGHT;
	private DotsGameActivity activity;
	private Entity entity;
	private Sprite bg;
	private Sprite gameModeBg, barGameMode, easyMode, hardMode;
	private ButtonSprite easyActivated, easyUnactivated, hardActivated, hardUnactivated;
	
	/**
	 * These are the state keys handed as a group to Utility.setSPsToChangeItemState, together with
	 * the one key being activated.
	 */
	String [] sps = {AppConsts.SP_KEY_MODE_EASY_STATE, AppConsts.SP_KEY_MODE_HARD_STATE};
	private int activeDifficulty;

	public MultiplayerModeSelection() {
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("MultiplayerModeSelection");
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;
		// The background uses a deep copy of the shared texture region and is centered
		// horizontally on the 480-wide camera.
		bg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion.deepCopy(), getVertexBufferObjectManager());
		bg.setPosition(CAMERA_WIDTH / 2 - bg.getWidth() / 2, 0);
		entity = new Entity();
		
		gameModeBg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity
				.mResourcesGameDifficultyTextureRegionLibrary.get(difficulty.DROP_DOWN_BAR_ID),
				getVertexBufferObjectManager());	
		barGameMode = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity
				.mResourcesGameDifficultyTextureRegionLibrary.get(difficulty.DIFFCULTY_LVL_BAR_ID),
				getVertexBufferObjectManager());		
		
		// The root entity centers the board inside the background: a 480-wide background and a
		// 400-wide board give x = 240 - 200 = 40, and the same rule applies to y.
		entity.setPosition(bg.getWidthScaled() / 2 - gameModeBg.getWidth() / 2, (bg.getHeightScaled() / 2 - gameModeBg.getHeightScaled() / 2));
		
		easyMode = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity
				.mResourcesGameDifficultyTextureRegionLibrary.get(difficulty.EASY_ID),
				getVertexBufferObjectManager());	
		hardMode = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity
				.mResourcesGameDifficultyTextureRegionLibrary.get(difficulty.HARD_ID),
				getVertexBufferObjectManager());
		
		activity = ResourceManager.getInstance().simpleBaseGameActivity;

		// Tapping a mode that is already activated does nothing; both activated buttons have empty
		// listeners.
		easyActivated = Utility.menuGenerateActivatedButton(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			}
		});
		easyUnactivated = Utility.menuGenerateUnactivatedButton(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The order matters: the choice is saved first, then the state keys are rewritten,
				// then the buttons are rebuilt from those stored values.
				SPManager.getSharedInstance().setActiveFor(AppConsts.SP_KEY_ACTIVE_DIFFICULTY, AppConsts.SP_VAL_MODE_EASY);
				Utility.setSPsToChangeItemState(sps, AppConsts.SP_KEY_MODE_EASY_STATE, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
				setButtonsAccrdingToState();
			}
		});
		

		hardActivated = Utility.menuGenerateActivatedButton(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			}
		});
		
		hardUnactivated = Utility.menuGenerateUnactivatedButton(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				SPManager.getSharedInstance().setActiveFor(AppConsts.SP_KEY_ACTIVE_DIFFICULTY, AppConsts.SP_VAL_MODE_HARD);
				Utility.setSPsToChangeItemState(sps, AppConsts.SP_KEY_MODE_HARD_STATE, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
				setButtonsAccrdingToState();
			}
		});
		
		
		gameModeBg.attachChild(easyMode);
		gameModeBg.attachChild(hardMode);

		// Both buttons of a pair go to the same right-aligned spot on the row, so which one is
		// seen depends only on setStates.
		Utility.menuPutRightAlignedButton(easyMode, easyActivated);
		Utility.menuPutRightAlignedButton(easyMode, easyUnactivated);
		
		Utility.menuPutRightAlignedButton(hardMode, hardActivated);
		Utility.menuPutRightAlignedButton(hardMode, hardUnactivated);
		
		Utility.setPositionAtCenterXParent(gameModeBg, easyMode);
		Utility.setPositionAtCenterXParent(gameModeBg, hardMode);
		
		// The rows sit at fixed offsets of 120 and 230 inside the board.
		easyMode.setY(120);
		hardMode.setY(230);
		
		Utility.menuSlideAndDropAnimation(gameModeBg, entity, CAMERA_WIDTH);
		
		entity.attachChild(gameModeBg);
		entity.attachChild(barGameMode);
		
		this.attachChild(bg);
		bg.attachChild(entity);
		
		// With binding on action down, the button that got ACTION_DOWN keeps receiving that
		// touch's later events.
		setTouchAreaBindingOnActionDownEnabled(true);		
		
		// The stored active difficulty is read once at construction, before the first refresh.
		activeDifficulty = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVE_DIFFICULTY);
		setButtonsAccrdingToState();
	}
	
	
	/**
	 * When a mode's state key is missing, it is read as unactivated, so on first launch both rows
	 * show their unactivated buttons.
	 */
	private void setButtonsAccrdingToState() {		
		int state = SPManager.getSharedInstance().getInt(AppConsts.SP_KEY_MODE_EASY_STATE, AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED);
		Utility.setStates(state, easyActivated, easyUnactivated, null, this);
		
		state = SPManager.getSharedInstance().getInt(AppConsts.SP_KEY_MODE_HARD_STATE, AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED);
		Utility.setStates(state, hardActivated, hardUnactivated, null, this);
	}
	
	private VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}
	
	@Override
	public void onBackPressed() {	
		// Back replaces this scene with a new main menu scene and passes this scene's name to it.
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(new MainMenuNewScene("MultiplayerModeSelection"));
	}
	
}
