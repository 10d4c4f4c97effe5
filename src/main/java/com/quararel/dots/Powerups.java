/*
 * Builds the in-game powerup bar and turns taps on it into powerup actions or into a bank scene
 * for buying more. The bar has four tiled button sprites (time, move, row/column and color bomb),
 * each with a count label. A shown count is the number stored in SharedPreferences under the
 * powerup's key plus a per-round bonus held in three int fields. The constructor derives those
 * bonuses from avatar modifiers before populate() builds the sprites. The consume methods spend
 * the bonus first and only then decrement the stored number. Taps set the static GameScene.state
 * and a button's highlight tile together, and resetAllPowerups() clears both together.
 */
package com.quararel.dots;

import android.content.SharedPreferences;
import android.util.Log;

import com.quararel.dots.gamemode.BankPowerupsScene;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.texturepacker.gameplay;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.MyAvatarData;
import com.quararel.dots.utils.MyAvatarUtils;
import com.quararel.dots.utils.PowerUpBuy;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Powerups extends Entity {

	public AnimatedSprite powerupEvapurate;
	public AnimatedSprite powerupEvapurateAll;
	public AnimatedSprite powerupTimeInc;
	private AnimatedSprite powerupMoveInc;
	private Text textAmountBomb;
	private Text textAmountTime;
	private Text textAmountRowColumn;
	private Text textAmountMove;
	private GameScene mScene;
	private int activeMode;

	/**
	 * Per-round bonuses added on top of the stored counts; they live only in this object and are
	 * never written to preferences. The time bonus serves both the time and the move button.
	 */
	int nBonusPowerupTime = 0;
	int nBonusPowerupColorBomb = 0;
	int nBonusPowerupTwinLaser = 0;

	public Powerups(GameScene scene, int pActiveMode) {
		this.activeMode = pActiveMode;
		this.mScene = scene;
		// The bonus fields are still 0 at this point, so these reads are the stored counts alone.
		int currentPowerupsTime = getPowerupCount(PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE);
		int currentPowerupsBomb = getPowerupCount(PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE);
		int currentPowerupsLaser = getPowerupCount(PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE);
		Log.d("Powerup", "currentPowerupsTime" + currentPowerupsTime);
		Log.d("Powerup", "currentPowerupsBomb" + currentPowerupsBomb);
		Log.d("Powerup", "currentPowerupsLaser" + currentPowerupsLaser);

		// Avatar perks may grant extra powerups for this round only
		int temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.POWERUP_ACTION_REPLAY_EXTRA_FOR_A_ROUND,
				currentPowerupsTime);
		// The bonus is the modified value minus the stored one: a stored 3 modified to 4.0 gives a
		// bonus of 1. The int cast drops any fraction.
		if (temp != currentPowerupsTime) {
			nBonusPowerupTime = temp - currentPowerupsTime;
		}

		// If this general modifier changes the time count, it replaces the replay bonus set just
		// above rather than adding to it.
		temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.POWERUP_EXTRA_FOR_A_ROUND, currentPowerupsTime);
		if (temp != currentPowerupsTime) {
			nBonusPowerupTime = temp - currentPowerupsTime;
		}

		temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.POWERUP_EXTRA_FOR_A_ROUND, currentPowerupsBomb);
		if (temp != currentPowerupsBomb) {
			nBonusPowerupColorBomb = temp - currentPowerupsBomb;
		}

		temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.POWERUP_EXTRA_FOR_A_ROUND, currentPowerupsLaser);
		if (temp != currentPowerupsLaser) {
			nBonusPowerupTwinLaser = temp - currentPowerupsLaser;
		}

		// The bomb-specific modifier overwrites the general bomb bonus computed above whenever it
		// changes the count; the laser modifier below does the same for its own bonus.
		temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.POWERUP_COLOR_BOMB_EXTRA_FOR_A_ROUND, currentPowerupsBomb);
		if (temp != currentPowerupsBomb) {
			nBonusPowerupColorBomb = temp - currentPowerupsBomb;
		}

		temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.POWERUP_TWIN_LASER_EXTRA_FOR_A_ROUND, currentPowerupsLaser);
		if (temp != currentPowerupsLaser) {
			nBonusPowerupTwinLaser = temp - currentPowerupsLaser;
		}

		Log.d("Powerup", "nBonusPowerupTime" + nBonusPowerupTime);
		Log.d("Powerup", "nBonusPowerupColorBomb" + nBonusPowerupColorBomb);
		Log.d("Powerup", "nBonusPowerupTwinLaser" + nBonusPowerupTwinLaser);

		// Must run after the bonuses are set, because populate() fills the labels through
		// getPowerupCount.
		populate();
	}

	VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}

	public void populate() {

		TexturePackTextureRegionLibrary region = ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary;
		// Each button uses a two-tile region; tile 1 is set while that button's powerup is being
		// picked, and resetAllPowerups() puts it back to 0.
		powerupTimeInc = new AnimatedSprite(0, 0, DotsGameActivity.getTiled(region, gameplay.TIME_POWER_ID, 1, 2), getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				Log.d("TOUCH", "CHECKING" + pSceneTouchEvent.getAction());
				Utility.buttonStateForAnimatedSprite(this, pSceneTouchEvent);
				switch (pSceneTouchEvent.getAction()) {
				// Only a finger lift acts. The checked count includes the round bonus, and nothing
				// is spent in this handler; with a count of 0 the bank scene opens instead.
				case TouchEvent.ACTION_UP:
					resetAllPowerups();
					if (getPowerupCount(PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE) > 0) {
						ResourceManager.getInstance().simpleBaseGameActivity.powerTimeSound.play();
						new PowerupTimeScene(mScene).addTime();
					} else {
						setChildBankPowerUpScene();
					}
					break;
				}
				// Returning true for every action marks the touch as handled by this button.
				return true;
			}
		};

		float textXGap = 55;
		powerupTimeInc.setPosition(20, 0);
		// The label's text buffer is sized for three characters, enough for counts up to 999.
		textAmountTime = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, " ", 3, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		textAmountTime.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		textAmountTime.setScale(0.7f);
		Utility.setPositionAtCenterYParent(powerupTimeInc, textAmountTime);
		Utility.setPositionAtRightParent(powerupTimeInc, textAmountTime, textXGap);
		powerupTimeInc.attachChild(textAmountTime);
		updatePower(textAmountTime, PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE);

		// The move button shares the time button's position and its stored key; the mode switch at
		// the end of populate() shows one of the two.
		powerupMoveInc = new AnimatedSprite(0, 0, DotsGameActivity.getTiled(region, gameplay.NUMBER_POWER_ID, 1, 2), getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				Log.d("TOUCH", "CHECKING");
				Utility.buttonStateForAnimatedSprite(this, pSceneTouchEvent);
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					resetAllPowerups();
					if (getPowerupCount(PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE) > 0) {
						ResourceManager.getInstance().simpleBaseGameActivity.powerTimeSound.play();
						new PowerupTimeScene(mScene).addMove();
					} else {
						setChildBankPowerUpScene();
					}
					break;
				}
				return true;
			}
		};
		powerupMoveInc.setPosition(20, 0);
		textAmountMove = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, " ", 3, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		textAmountMove.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		textAmountMove.setScale(0.7f);
		Utility.setPositionAtCenterYParent(powerupMoveInc, textAmountMove);
		Utility.setPositionAtRightParent(powerupMoveInc, textAmountMove, textXGap);
		powerupMoveInc.attachChild(textAmountMove);
		updatePower(textAmountMove, PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE);

		powerupEvapurate = new AnimatedSprite(0, 0, DotsGameActivity.getTiled(region, gameplay.ROW_COLUMN_POWER_ID, 1, 2), getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					// A second tap while a row or column is being picked cancels the pick, so the
					// button works as a toggle.
					if (GameScene.state == GameScene.PickingRowColumn) {
						cancelPowerup();
					} else {
						resetAllPowerups();
						ResourceManager.getInstance().simpleBaseGameActivity.buttonSound.play();
						if (getPowerupCount(PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE) > 0) {
							GameScene.state = GameScene.PickingRowColumn;
							// All modal flags are false, so the game scene underneath is still
							// drawn, updated and touched while a row or column is picked.
							mScene.setChildScene(new PowerUpRemoveRowColumnSubScene(), false, false, false);
							// Set after resetAllPowerups() cleared both buttons, so only this
							// button stays highlighted.
							this.setCurrentTileIndex(1);
						} else {
							setChildBankPowerUpScene();
						}
					}
					break;
				}
				return true;
			}
		};
		powerupEvapurate.setPosition(170, 0);
		textAmountRowColumn = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, " ", 3, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		textAmountRowColumn.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		textAmountRowColumn.setScale(0.7f);
		Utility.setPositionAtCenterYParent(powerupEvapurate, textAmountRowColumn);
		Utility.setPositionAtRightParent(powerupEvapurate, textAmountRowColumn, textXGap);
		powerupEvapurate.attachChild(textAmountRowColumn);
		updatePower(textAmountRowColumn, PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE);

		powerupEvapurateAll = new AnimatedSprite(0, 0, DotsGameActivity.getTiled(region, gameplay.BOMB_POWER_ID, 1, 2), getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				Utility.buttonStateForAnimatedSprite(powerupEvapurateAll, pSceneTouchEvent);
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					// Same toggle as the row/column button, keyed on PickingColor; entering it
					// also ends a row/column pick, because resetAllPowerups() sets the state to
					// Nothing first.
					if (GameScene.state == GameScene.PickingColor) {
						cancelPowerup();
					} else {
						resetAllPowerups();
						ResourceManager.getInstance().simpleBaseGameActivity.buttonSound.play();
						if (getPowerupCount(PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE) > 0) {
							GameScene.state = GameScene.PickingColor;
							mScene.setChildScene(new PowerUpRemoveColorSubScene(), false, false, false);
							this.setCurrentTileIndex(1);
						} else {
							setChildBankPowerUpScene();
						}
					}
					break;
				}
				return true;
			}
		};
		powerupEvapurateAll.setPosition(320, 0);
		textAmountBomb = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, " ", 3, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		textAmountBomb.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		textAmountBomb.setScale(0.7f);
		Utility.setPositionAtCenterYParent(powerupEvapurateAll, textAmountBomb);
		Utility.setPositionAtRightParent(powerupEvapurateAll, textAmountBomb, textXGap);
		powerupEvapurateAll.attachChild(textAmountBomb);
		updatePower(textAmountBomb, PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE);

		attachChild(powerupTimeInc);
		attachChild(powerupEvapurate);
		attachChild(powerupEvapurateAll);
		attachChild(powerupMoveInc);

		// These two buttons take touches in every mode; the time or move button is registered only
		// by the activate method chosen below.
		mScene.registerTouchArea(powerupEvapurate);
		mScene.registerTouchArea(powerupEvapurateAll);

		// Endless mode uses the time button; a mode that matches no case registers neither the
		// time nor the move button for touches.
		switch (activeMode) {
		case AppConsts.SP_VAL_MODE_TIME:
			activateTime();
			break;
		case AppConsts.SP_VAL_MODE_MOVE:
			activateMove();
			break;
		case AppConsts.SP_VAL_MODE_ENDLESS:
			activateTime();
			break;
		}

	}

	private void activateTime() {
		powerupTimeInc.setVisible(true);
		powerupMoveInc.setVisible(false);
		mScene.registerTouchArea(powerupTimeInc);

	}

	private void activateMove() {
		powerupTimeInc.setVisible(false);
		powerupMoveInc.setVisible(true);
		mScene.registerTouchArea(powerupMoveInc);
	}

	/**
	 * Shows the stored count plus the round bonus, so the label can read higher than what
	 * preferences hold.
	 */
	private void updatePower(Text textAmount, PowerUpBuy pPowerUpBuy) {
		int noOfPowerups = getPowerupCount(pPowerUpBuy);
		textAmount.setText("" + noOfPowerups);
	}

	/**
	 * Works only on the stored count. A stored 0 would become -1, so nothing is written and it
	 * stays 0. commit() writes synchronously, and callers refresh the label afterwards.
	 */
	private void consumePowerup(Text textAmount, PowerUpBuy pPowerUpBuy) {
		SharedPreferences sp = SPManager.getSharedInstance().getSharedPrefs();
		SharedPreferences.Editor spEdit = sp.edit();
		int noOfPowerups = sp.getInt(pPowerUpBuy.spKey, 0);
		noOfPowerups--;
		if (noOfPowerups >= 0) {
			spEdit.putInt(pPowerUpBuy.spKey, noOfPowerups);
			spEdit.commit();
		}

	}

	/**
	 * A missing key reads as 0. For example, a stored 2 with a bonus of 1 for that type returns 3.
	 */
	private int getPowerupCount(PowerUpBuy pPowerUpBuy) {
		SharedPreferences sp = SPManager.getSharedInstance().getSharedPrefs();
		int noOfPowerups = sp.getInt(pPowerUpBuy.spKey, 0);
		int inc = 0;
		switch (pPowerUpBuy.powerupType) {
		case POWERUP_TIME_MOVES:
			inc = nBonusPowerupTime;
			break;
		case POWERUP_BOMB_COLOR:
			inc = nBonusPowerupColorBomb;
			break;
		case POWERUP_ROW_COLUMN:
			inc = nBonusPowerupTwinLaser;
			break;

		}
		noOfPowerups += inc;

		return noOfPowerups;
	}

	/**
	 * Spends the bonus first: with a bonus of 1 and a stored 2, the label goes from 3 to 2 while
	 * preferences keep 2; the next call lowers the stored value to 1.
	 */
	public void consumePowerTime() {
		ResourceManager.getInstance().simpleBaseGameActivity.flurryEventUseTimePowerup();
		if (nBonusPowerupTime > 0) {
			nBonusPowerupTime--;
		} else {
			consumePowerup(textAmountTime, PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE);
		}
		updatePower(textAmountTime, PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE);
	}

	/**
	 * Draws from the same bonus and stored key as consumePowerTime, so time and move share one
	 * pool. Only the move label is refreshed here.
	 */
	public void consumePowerMove() {

		if (nBonusPowerupTime > 0) {
			nBonusPowerupTime--;
		} else {
			consumePowerup(textAmountMove, PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE);
		}
		updatePower(textAmountMove, PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE);
	}

	public void consumePowerBomb() {
		ResourceManager.getInstance().simpleBaseGameActivity.flurryEventUseColorBombPowerup();
		// Clearing first drops the bomb button's highlight and takes GameScene out of
		// PickingColor.
		resetAllPowerups();
		if (nBonusPowerupColorBomb > 0) {
			nBonusPowerupColorBomb--;
		} else {
			consumePowerup(textAmountBomb, PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE);
		}
		updatePower(textAmountBomb, PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE);
	}

	public void consumePowerRowColumn() {
		ResourceManager.getInstance().simpleBaseGameActivity.flurryEventUseLaserPowerup();
		resetAllPowerups();
		if (nBonusPowerupTwinLaser > 0) {
			nBonusPowerupTwinLaser--;
		} else {
			consumePowerup(textAmountRowColumn, PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE);
		}
		updatePower(textAmountRowColumn, PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE);
	}

	public void cancelPowerup() {
		resetAllPowerups();
		mScene.clearChildScene();
	}

	/**
	 * The time and move buttons have no selected tile to clear. Because GameScene.state is static,
	 * this also ends a pick started from anywhere else.
	 */
	public void resetAllPowerups() {
		powerupEvapurateAll.setCurrentTileIndex(0);
		powerupEvapurate.setCurrentTileIndex(0);
		GameScene.state = GameScene.Nothing;
	}

	public void updatePowerTime() {
		updatePower(textAmountTime, PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE);
	}

	public void updatePowerMove() {
		updatePower(textAmountMove, PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE);
	}

	public void updatePowerBomb() {
		updatePower(textAmountBomb, PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE);
	}

	public void updatePowerRowColumn() {
		updatePower(textAmountRowColumn, PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE);
	}

	/**
	 * The time and move labels show the same number, read from one key and one bonus.
	 */
	public void updateAllPowerups() {
		updatePowerBomb();
		updatePowerMove();
		updatePowerTime();
		updatePowerRowColumn();
	}

	public void setChildBankPowerUpScene() {
		mScene.hud.setY(ResourceManager.getInstance().CAMERA_HEIGHT);
		// All three modal flags are true, so the game scene beneath is neither drawn, updated nor
		// touched while the bank is open.
		mScene.setChildScene(new BankPowerupsScene(mScene), true, true, true);

	}

}
