/*
 * Builds the top bar shown in the game HUD. A background sprite carries a coin icon and count, two
 * add buttons, and timer and move indicators that sit on the same spot, so only one pair shows for
 * the active mode. GameScene writes the public timeText, movesText and coinsText to update the
 * bar. Each add button moves the HUD off screen, then opens BankScene or BankPowerupsScene as a
 * modal child scene of the game scene; GameScene.onBackPressed moves the HUD back.
 */
package com.quararel.dots;

import com.quararel.dots.gamemode.BankPowerupsScene;
import com.quararel.dots.gamemode.BankScene;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.texturepacker.gameplay;
import com.quararel.dots.utils.AppConsts;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class HeaderGamePlay extends Entity {
	private Sprite timeSprite;
	private Sprite moveSprite;
	public Text timeText;
	public Text movesText;
	public Text coinsText;
	private int activeMode;
	private GameScene gameScene;
	/**
	 * The game scene must already exist, since attachComponents registers touch areas on it.
	 * activeMode is stored before attachComponents reads it.
	 */
	public HeaderGamePlay(GameScene pGameScene, int pActiveMode) {
		this.activeMode = pActiveMode;
		this.gameScene = pGameScene;
		attachComponents();
	}
	
	public void attachComponents() {
		Sprite bgSprite = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary.get(gameplay.TOP_BAR_01_ID).deepCopy(), ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		Sprite addCoinSprite = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary.get(gameplay.ADD_ICON_01_ID).deepCopy(), ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager()){
			@Override 
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, 
		            float pTouchAreaLocalX, 
		            float pTouchAreaLocalY) { 
				// Acts only when the finger lifts, but returns true for every touch, so down and
				// move events are consumed as well.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setChildBankScene();
				}
				return true;
			}
		};
		// Vertically centred in the bar. With a bar 80 high and an icon 40 high, y is 40 - 20 =
		// 20.
		addCoinSprite.setPosition(10, bgSprite.getHeightScaled() / 2 - addCoinSprite.getHeightScaled() / 2);
		
		Sprite coinSprite = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary.get(gameplay.DOOTS_ICON_ID).deepCopy(), ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		coinSprite.setPosition(50, bgSprite.getHeightScaled() / 2 - coinSprite.getHeightScaled() / 2);
		
		// Holds at most 10 characters. The single space gives the text an initial height, which
		// the centring below uses.
		coinsText = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, " ", 10, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		coinsText.setPosition(110, bgSprite.getHeightScaled() / 2 - coinsText.getHeightScaled() / 2);
		coinsText.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		coinsText.setScale(1.04f);
		
		Sprite addTimeSprite = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary.get(gameplay.ADD_ICON_01_ID).deepCopy(), ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, 
		            float pTouchAreaLocalX, 
		            float pTouchAreaLocalY) { 
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setChildBankPowerUpScene();
				}
				return true;
			}
		};
		addTimeSprite.setPosition(270, bgSprite.getHeightScaled() / 2 - addTimeSprite.getHeightScaled() / 2);
		
		timeSprite = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary.get(gameplay.TIMER_ICON_ID).deepCopy(), ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		// The timer and move icons share x 320, just as the time and moves texts share x 390.
		// activateTime and activateMove show only one of each pair.
		timeSprite.setPosition(320, bgSprite.getHeightScaled() / 2 - timeSprite.getHeightScaled() / 2);
		
		moveSprite = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary.get(gameplay.NUMBER_ICON_ID).deepCopy(), ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		moveSprite.setPosition(320, bgSprite.getHeightScaled() / 2 - moveSprite.getHeightScaled() / 2);
		
		// Room for 5 characters, which is enough for values such as 60.
		timeText = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, " ", 5, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		timeText.setPosition(390, bgSprite.getHeightScaled() / 2 - timeText.getHeightScaled() / 2);
		timeText.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		timeText.setScale(1.04f);
		
		movesText = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, " ", 5, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		movesText.setPosition(390, bgSprite.getHeightScaled() / 2 - movesText.getHeightScaled() / 2);
		movesText.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		movesText.setScale(1.04f);
		
		
		// Attached to the bar sprite, so every position set above is relative to the bar.
		bgSprite.attachChild(addCoinSprite);
		bgSprite.attachChild(coinSprite);
		bgSprite.attachChild(coinsText);
		
		bgSprite.attachChild(addTimeSprite);
		bgSprite.attachChild(timeSprite);
		bgSprite.attachChild(moveSprite);
		bgSprite.attachChild(timeText);
		bgSprite.attachChild(movesText);
		
		this.attachChild(bgSprite);
		
		// Registered with the game scene rather than the HUD, so a modal child scene opened on the
		// game scene also blocks these buttons.
		gameScene.registerTouchArea(addTimeSprite);
		gameScene.registerTouchArea(addCoinSprite);
		
		// Mode 1 counts moves, modes 0 and 2 count time
		switch(activeMode) {
		case AppConsts.SP_VAL_MODE_MOVE:
			activateMove();
			break;
		case AppConsts.SP_VAL_MODE_TIME:
			activateTime();
			break;
		case AppConsts.SP_VAL_MODE_ENDLESS:
			activateTime();
			break;
		}
	}
	
	private void activateTime() {
		movesText.setVisible(false);
		timeText.setVisible(true);
		
		moveSprite.setVisible(false);
		timeSprite.setVisible(true);
	}
	
	private void activateMove() {
		movesText.setVisible(true);
		timeText.setVisible(false);
		
		moveSprite.setVisible(true);
		timeSprite.setVisible(false);
	}
	
	public void setChildBankPowerUpScene() {
		// Pushes the HUD down by a full camera height, so the header is off screen while the bank
		// is open.
		gameScene.hud.setY(ResourceManager.getInstance().CAMERA_HEIGHT);
		gameScene.setChildScene(new BankPowerupsScene(gameScene), true, true, true);
	}
	public void setChildBankScene() {
		gameScene.hud.setY(ResourceManager.getInstance().CAMERA_HEIGHT);
		gameScene.setChildScene(new BankScene(gameScene), true, true, true);
	}
}
