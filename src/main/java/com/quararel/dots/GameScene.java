/*
 * Runs one round of the dots game. The constructor reads saved preferences for first launch, play
 * mode, difficulty and dot theme, then builds the background, a HUD header, a rage meter, the game
 * frame and the powerups bar, and starts a one-second countdown in the timed modes. The game frame
 * reports each finished combo through a callback, which either updates the moves left or adds
 * time. onGameEnd runs when the countdown reaches zero or the move count reaches maxMoves; it
 * saves achievement counters and switches to the end scene. Back presses close a bank scene,
 * dismiss any other child scene, or open the pause scene.
 */
package com.quararel.dots;

import android.content.SharedPreferences;

import com.quararel.dots.gamemode.BankPowerupsScene;
import com.quararel.dots.gamemode.BankScene;
import com.quararel.dots.gamemode.GameEndScene;
import com.quararel.dots.gamemode.MyAchievementsUtils;
import com.quararel.dots.gamemode.PauseScene;
import com.quararel.dots.gamemode.TutorialScene;
import com.quararel.dots.texturepacker.mainmenu;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.MyAchievementData;
import com.quararel.dots.utils.MyAvatarData;
import com.quararel.dots.utils.MyAvatarUtils;
import com.quararel.dots.utils.SPManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;

public class GameScene extends GenericScene {
	/**
	 * Static, so every GameScene instance shares it; reset() puts it back to Nothing.
	 */
	public static int state = 0;
	public static final int Nothing = 0;

	private int singleOrMultiMode;
	public static final int PickingColor = 1;
	public static final int PickingRowColumn = 2;
	private int mActiveDifficulty;
	private int activeMode;
	
	public HUD hud;
	public HeaderGamePlay headerGamePlay;
	public GameFrameEntity gameFrameEntity;
	public int time;
	/**
	 * Move budget for move mode. addMove raises it, and the header shows maxMoves minus
	 * currentMoveNumber.
	 */
	private int maxMoves = 30;
	private int currentMoveNumber;
	private int CAMERA_HEIGHT;
	private int CAMERA_WIDTH;
	private DotsGameActivity gameActivity;
	
	public Powerups powerups;
	
	public GameScene() {
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("GameScene");
		
		// Defaults to true when the key is absent, so the tutorial opens on the first game. The
		// flag is committed as false before the tutorial is attached, so the tutorial is not shown
		// again even if that round is quit.
		boolean isFirstLaunch = SPManager.getSharedInstance().getSharedPrefs().getBoolean(AppConsts.SP_KEY_IS_FIRST_LAUNCH, true);
		if(isFirstLaunch) {
	    	SharedPreferences.Editor editor = SPManager.getSharedInstance().getSharedPrefs().edit();
			editor.putBoolean(AppConsts.SP_KEY_IS_FIRST_LAUNCH, false);
			editor.commit();
		
			TutorialScene mTutorialScene = new TutorialScene();
			// The three true flags make the tutorial modal for drawing, updating and touch, so the
			// game scene underneath is held and gets no taps until the child scene is cleared.
			this.setChildScene(mTutorialScene, true, true, true);
		}
		
		this.CAMERA_HEIGHT = ResourceManager.getInstance().CAMERA_HEIGHT;
		this.CAMERA_WIDTH = ResourceManager.getInstance().CAMERA_WIDTH;
		this.gameActivity = ResourceManager.getInstance().simpleBaseGameActivity;
		
		reset();
		// Falls back to 0 when nothing is saved, and is handed on to GameFrameEntity.
		singleOrMultiMode = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVE_SINGLE_OR_MULTI, 0);
		mActiveDifficulty = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVE_DIFFICULTY);
		// Any difficulty other than these two leaves the dot images unchanged. Example: easy theme
		// index 0 loads dots/dot1.png, while hard theme index 0 loads dots/dot8.png.
		switch (mActiveDifficulty) {
			case AppConsts.SP_VAL_MODE_EASY:
				// Easy dots use the first set of dot images
				int dotInd = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVATED_THEME_DOTS_EASY);
				gameActivity.changeDots("dots/dot" + (dotInd + 1) +".png");
				break;
			case AppConsts.SP_VAL_MODE_HARD:
				// Hard dots come after the seven easy ones
				int dotHardInd = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVATED_THEME_DOTS_HARD);
				gameActivity.changeDots("dots/dot" + ((dotHardInd + 7) + 1) +".png");
				break;
		}
		
		 Sprite bg = new Sprite(0, 0,ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion.deepCopy(), gameActivity.getVertexBufferObjectManager());
		 Sprite dotsLabel = new Sprite(0, 80,ResourceManager.getInstance().simpleBaseGameActivity.mResourcesMainMenuTextureRegionLibrary.get(mainmenu.DOTS_ID), gameActivity.getVertexBufferObjectManager());
		 // Centres the label horizontally. With a camera width of 480 and a label 200 wide, x is
		 // 240 - 100 = 140.
		 dotsLabel.setPosition((CAMERA_WIDTH / 2 - dotsLabel.getWidthScaled() / 2), 80);
		 
		 this.attachChild(bg);
		 this.attachChild(dotsLabel);
		 
		 // Has to be read before HeaderGamePlay and the combo callback are created, because both
		 // use activeMode.
		 activeMode = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVE_MODE);
		 
		 hud = new HUD();
		 headerGamePlay = new HeaderGamePlay(this, activeMode);
		 hud.attachChild(headerGamePlay);
		 
		 final RageMeter rageMeter = new RageMeter();
		 rageMeter.setY(200);
		 this.attachChild(rageMeter);
		 
		 // Setting the HUD on the camera keeps the header fixed on screen. The bank scenes move
		 // this HUD down by the camera height, and onBackPressed moves it back.
		 ResourceManager.getInstance().simpleBaseGameActivity.getEngine().getCamera().setHUD(hud);
		 
		 // headerGamePlay and rageMeter are built first because the game frame receives them.
		 gameFrameEntity = new GameFrameEntity(ResourceManager.getInstance().simpleBaseGameActivity, this, headerGamePlay, rageMeter, singleOrMultiMode, new GameFrameEntity.InterfaceForGame() {
			 
			@Override
			public void onComboComplete(int moveNumber) {
				if(activeMode == AppConsts.SP_VAL_MODE_MOVE) {
				// Move-limited mode: the game ends when all moves are used
				currentMoveNumber = moveNumber;
				// Shows the moves left. For example, with maxMoves 30, after move 12 the header
				// reads 18.
				headerGamePlay.movesText.setText(""+(maxMoves - moveNumber));
				
				// The round ends only on an exact match, which is checked after each combo.
				if(moveNumber == maxMoves) {
					onGameEnd();
					}
				}
				else if(activeMode == AppConsts.SP_VAL_MODE_ENDLESS) {
					// Every completed combo earns an extra second
					addTime(1);
				}
			}
		});
		 this.attachChild(gameFrameEntity);
		 
		// Starting time for the timed modes. It is set before the countdown below is registered.
		time = 60;
		
		if(activeMode == AppConsts.SP_VAL_MODE_TIME || activeMode == AppConsts.SP_VAL_MODE_ENDLESS) {
			headerGamePlay.timeText.setText(time + "");
			// Fires every second and repeats because the second argument is true. It is an update
			// handler of this scene, so it stops while a modal child scene such as pause or a bank
			// is open.
			TimerHandler timerHandler = new TimerHandler(1f, true, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					time--;
					if(time <= 0) {
						// The repeating handler is removed before onGameEnd so it cannot call
						// onGameEnd again on the next tick. The text below still updates and shows
						// the final value.
						GameScene.this.unregisterUpdateHandler(pTimerHandler);
						onGameEnd();
					}
						
					headerGamePlay.timeText.setText("" + time);
				}
	            
	         });
			
			this.registerUpdateHandler(timerHandler);
		} else if (activeMode == AppConsts.SP_VAL_MODE_MOVE) {
			// Move mode shows the full budget until the first combo is reported.
			headerGamePlay.movesText.setText("" + maxMoves);
		}
		
		 // Attached last, so it is drawn above the earlier children.
		 powerups = new Powerups(this, activeMode);
		 powerups.setY(660);
		 powerups.setScale(0.75f);
		 powerups.setX(50);
		 this.attachChild(powerups);
	}
	
	/**
	 * Adds time only. The time power-up counts itself toward nPowerupsUsed and nPowerupTimeUsed,
	 * so the per-combo bonus in mode 2 does not.
	 */
	public void addTime(int timeInc) {
		// The increment goes through the avatar perk adjustment for USE_OF_ACTION_REPLAY and is
		// truncated to an int. Whenever the result differs from the input, the result is used
		// instead.
		int temp = (int)MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.USE_OF_ACTION_REPLAY, timeInc);
		if(temp != timeInc) {
			// This means that perk is active.
			timeInc = temp;
		}
		
		// Example: with time at 10 and an unchanged increment of 1, the header shows 11.
		time += timeInc;
		headerGamePlay.timeText.setText(time + "");
	}
	
	/**
	 * Example: with maxMoves 30 and currentMoveNumber 25, addMove(5) makes maxMoves 35 and the
	 * header shows 10. Each call also counts as one powerup used this round.
	 */
	public void addMove(int moveInc) {
		maxMoves += moveInc;
		headerGamePlay.movesText.setText(((maxMoves - currentMoveNumber)) + "");
		gameFrameEntity.nPowerupsUsed++;
	}
	
	@Override
	public void reset() {
		state = Nothing;
	}
	
	/**
	 * Leaves without saving achievements. It pauses any game or rage music that is playing, plays
	 * the end sound, hides the HUD, switches to MainMenuNewScene (passing "GameScene") and starts
	 * the menu music.
	 */
	public void onQuitGame() {
		if(ResourceManager.getInstance().simpleBaseGameActivity.gameMusic.isPlaying()) {
			ResourceManager.getInstance().simpleBaseGameActivity.gameMusic.pause();
		}
		if(ResourceManager.getInstance().simpleBaseGameActivity.inRageBgMusic.isPlaying()) {
			ResourceManager.getInstance().simpleBaseGameActivity.inRageBgMusic.pause();
		}
		ResourceManager.getInstance().simpleBaseGameActivity.gameEndSound.play();
		hud.setVisible(false);
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(new MainMenuNewScene("GameScene"));
		ResourceManager.getInstance().simpleBaseGameActivity.mainMenuMusic.play();
	}
	
	public void onGameEnd() {
		// Achievements are saved first, while gameFrameEntity still holds this round's counters.
		// The rest matches onQuitGame, except that it opens GameEndScene with the round's coins,
		// moves and mode.
		calculateAchievements();
		if(ResourceManager.getInstance().simpleBaseGameActivity.gameMusic.isPlaying()) {
			ResourceManager.getInstance().simpleBaseGameActivity.gameMusic.pause();
		}
		if(ResourceManager.getInstance().simpleBaseGameActivity.inRageBgMusic.isPlaying()) {
			ResourceManager.getInstance().simpleBaseGameActivity.inRageBgMusic.pause();
		}
		ResourceManager.getInstance().simpleBaseGameActivity.gameEndSound.play();
		hud.setVisible(false);
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(new GameEndScene(gameFrameEntity.coins, gameFrameEntity.movesNumber, activeMode));
		ResourceManager.getInstance().simpleBaseGameActivity.mainMenuMusic.play();
	}
	
	@Override
	public void onBackPressed() {
		if(this.hasChildScene()) {
			if(this.getChildScene() instanceof BankPowerupsScene || this.getChildScene() instanceof BankScene) {
				this.clearChildScene();
				hud.setY(0);
				powerups.updateAllPowerups();
			} else {
				resumeGame();	
			}
		} else {
			this.setChildScene(new PauseScene(this), true, true, true);
		}
	}
	
	/**
	 * Shape and colour counters are cumulative: the stored total plus this round's count is
	 * written back. For example, 120 stored clubs plus 8 this round saves 128.
	 */
	public void calculateAchievements() {
		SharedPreferences sp = SPManager.getSharedInstance().getSharedPrefs();
		SharedPreferences.Editor spEditor = sp.edit();
		
		int clubsCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.CLUBS);
		clubsCount += gameFrameEntity.clubs;
		int heartsCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.HEARTS);
		heartsCount += gameFrameEntity.hearts;
		int diamondsCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.DIAMONDS);
		diamondsCount += gameFrameEntity.diamonds;
		int spadesCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.SPADES);
		spadesCount += gameFrameEntity.spades;
		int blueClubsCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.BLUE_CLUBS);
		blueClubsCount += gameFrameEntity.blueClubs;
		int blueSpadesCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.BLUE_SPADES);
		blueSpadesCount += gameFrameEntity.blueSpades;
		int redDotsCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.RED_DOTS);
		redDotsCount += gameFrameEntity.redDots;
		int greenDotsCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.GREEN_DOTS);
		greenDotsCount += gameFrameEntity.greenDots;
		int blueDotsCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.BLUE_DOTS);
		blueDotsCount += gameFrameEntity.blueDots;
		int yellowDotsCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.YELLOW_DOTS);
		yellowDotsCount += gameFrameEntity.yellowDots;
		int purpleDotsCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.PURPLE_DOTS);
		purpleDotsCount += gameFrameEntity.purpleDots;
		int brownDotsCount = MyAchievementsUtils.getCountFor(MyAchievementData.Action.BROWN_DOTS);
		brownDotsCount += gameFrameEntity.brownDots;
		
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.CLUBS), clubsCount);
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.HEARTS), heartsCount);
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.DIAMONDS), diamondsCount);
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.SPADES), spadesCount);
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.BLUE_CLUBS), blueClubsCount);
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.BLUE_SPADES), blueSpadesCount);
		
		
		// Per-round records are written only when this round is strictly greater than the stored
		// value, so a tie keeps the old record. Stored values are read before the commit, so each
		// comparison uses the previous best. For example, a stored best of 4 super combos and 5
		// this round saves 5.
		if(gameFrameEntity.nSuperComobos > MyAchievementsUtils.getCountFor(MyAchievementData.Action.SUPER_COMBOS_IN_ONE_ROUND)) {
			spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.SUPER_COMBOS_IN_ONE_ROUND), gameFrameEntity.nSuperComobos);
		}
		
		if(gameFrameEntity.nPowerupsUsed > MyAchievementsUtils.getCountFor(MyAchievementData.Action.POWERUPS_IN_ONE_ROUND)) {
			spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.POWERUPS_IN_ONE_ROUND), gameFrameEntity.nPowerupsUsed);
		}
		
		if(gameFrameEntity.nTrailOf7Dots > MyAchievementsUtils.getCountFor(MyAchievementData.Action.TRAIL_OF_7_DOTS_IN_ONE_ROUND)) {
			spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.TRAIL_OF_7_DOTS_IN_ONE_ROUND), gameFrameEntity.nTrailOf7Dots);
		}
		
		if(gameFrameEntity.nPowerupTimeUsed > MyAchievementsUtils.getCountFor(MyAchievementData.Action.TIME_POWERUP_IN_ONE_ROUND)) {
			spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.TIME_POWERUP_IN_ONE_ROUND), gameFrameEntity.nPowerupTimeUsed);
		}
		
		if(gameFrameEntity.nPowerupColorBombUsed > MyAchievementsUtils.getCountFor(MyAchievementData.Action.COLOR_BOMB_POWERUP_IN_ONE_ROUND)) {
			spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.COLOR_BOMB_POWERUP_IN_ONE_ROUND), gameFrameEntity.nPowerupColorBombUsed);
		}
		
		if(gameFrameEntity.coins > MyAchievementsUtils.getCountFor(MyAchievementData.Action.SCORE_IN_ONE_ROUND)) {
			spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.SCORE_IN_ONE_ROUND), gameFrameEntity.coins);
		}
		
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.RED_DOTS), redDotsCount);
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.GREEN_DOTS), greenDotsCount);
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.BLUE_DOTS), blueDotsCount);
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.YELLOW_DOTS), yellowDotsCount);
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.PURPLE_DOTS), purpleDotsCount);
		spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.BROWN_DOTS), brownDotsCount);

		// commit writes synchronously. updateAchievementsStatus is called after it, so it runs
		// once the new counts are saved.
		spEditor.commit();
		
		MyAchievementsUtils.updateAchievementsStatus();
	}

	/**
	 * Clearing the child scene ends its modal hold, so drawing, updates such as the countdown, and
	 * touch return to this scene.
	 */
	public void resumeGame() {
		this.clearChildScene();
	}
	
	
}
