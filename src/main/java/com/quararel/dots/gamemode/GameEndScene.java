/*
 * Builds the end-of-round results screen and, in its constructor, settles the round's rewards.
 * Experience from score and move count goes to PlayerLevel, the score is added to LocalCurrency,
 * and outside endless mode the best score is saved; the shown values are then read back from
 * shared preferences. Layout uses a fixed 480x800 grid of invisible full-width rows, stacked in an
 * AnimatorContainer inside a clipped ScrollEntity, with a second ListAnimator and ScrollEntity
 * carrying the dialog backdrop. Control runs in a set order: the whole body slides in, then both
 * animators start, then the three buttons get touch areas when the list animation ends. OK submits
 * the score, shows an interstitial and returns to the main menu, while Challenge and the
 * leaderboard sprite call into the activity.
 */
package com.quararel.dots.gamemode;

import android.content.SharedPreferences;
import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.commonbuttonsformenu;
import com.quararel.dots.texturepacker.gameendscene;
import com.quararel.dots.utils.AnimatorContainer;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.ListAnimator;
import com.quararel.dots.utils.LocalCurrency;
import com.quararel.dots.utils.MyAchievementData;
import com.quararel.dots.utils.PlayerLevel;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Holds the round's figures and the sprites that show them; every field is set in the constructor,
 * and afterwards only the touch handlers and the OK action read them.
 */
public class GameEndScene extends GenericScene{
	
	
	private Entity gameModeBg;
	private Sprite bg;
	private Sprite barGameMode;
	private Sprite gameEndDialogBg;
	
	private DotsGameActivity activity;
	
	/**
	 * Editor over the shared preferences, handed to PlayerLevel so the level calculation writes
	 * through it.
	 */
	private SharedPreferences.Editor editor;
	
	private AnimatorContainer myListAnimator;		// entity (parent) ( data goes as child of parent entity)
	private ListAnimator bgAnimator;				// entity (parent) (bg/ scroller)
	
	private Text playerLevel;
	
	private Sprite levelBarBg;
	private Sprite levelBar;
	private Sprite stars;
	
	private Text experiencePercentage;
	
	private Text thisRoundText;
	private Text thisRoundScore;
	
	private Text experienceStarText;
	private Text experienceStarScore;
	
	private Text bestScoreStringText;
	private Text bestScoreText;
	
	private Text acievmentsStringText;
	private Text achievementsText;
	
	private Text totalDotsStringText;
	private Text totalDotsText;
	
	
	private ButtonSprite okButton;
	private ButtonSprite challengeButton;
	private Sprite leaderboardButton;
	
	private Entity	entity;				// generic item using which to attach any items that will be required in the scene
	
	
	private ScrollEntity scrollEntity;
	private ScrollEntity bgScrollEntity;
	
	
	/**
	 * Raw points of the round: shown, credited to currency, saved as best score outside endless
	 * mode, and passed to challenge, leaderboard and score submission.
	 */
	int scoreThisRound = 0;		// score thru this round
	/**
	 * Stars earned this round, derived in the constructor from score and move count.
	 */
	private int experienceGained;
	/**
	 * Experience, level and per-level increment as read back after the level update; they drive
	 * the level label, the bar width and the percentage.
	 */
	private int newExperience=0;
	private int newLevel=0;
	private int newExperienceInc;
	
	/**
	 * Fixed layout size; every position in the constructor is in these units, not device pixels.
	 */
	private int CAMERA_HEIGHT;
	private int CAMERA_WIDTH;
	
	/**
	 * Stays 0 in endless mode, where the best-score row is not shown.
	 */
	private int bestScore;	
	
	
	/**
	 * @param pScoreThisRound
	 * @param noOfMoves
	 * @param pActiveMode mode 2 skips the best score row
	 */
	public GameEndScene(int pScoreThisRound, int noOfMoves, int pActiveMode) {
		activity = ResourceManager.getInstance().simpleBaseGameActivity;
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("GameEndScene");

		this.scoreThisRound = pScoreThisRound;
		 
		SPManager sp = SPManager.getSharedInstance();
		SharedPreferences mPref = sp.getSharedPrefs();
		editor = mPref.edit();
	  
        // With no moves recorded there is nothing to divide by, so experience is the score over 20
        // rounded up, e.g. 45 gives ceil(2.25) = 3.
        if ( noOfMoves == 0 ){
        	experienceGained = (int) Math.ceil( scoreThisRound/20.0f);
        }
        else{
        	// scoreThisRound/noOfMoves is integer division done first, then multiplied by the
        	// score and divided as float: score 50 over 8 moves gives 50/8 = 6, 6*50 = 300, 300/20
        	// = 15 stars.
        	experienceGained = (int) Math.ceil( scoreThisRound/noOfMoves*scoreThisRound/20.0f);
        }
        
 		// Defaults 0, 1, 100 and 0 apply when no progress is stored yet.
 		int cur = mPref.getInt(AppConsts.SP_KEY_CURRENT_EXPERIENCE, 0);
 		int lvl = mPref.getInt(AppConsts.SP_KEY_CURRENT_LEVEL, 1);
 		int inc = mPref.getInt(AppConsts.SP_KEY_CURRENT_EXPERIENCE_INCREMENT_FOR_NEXT_LEVEL, 100);
		long curTotal = mPref.getLong(AppConsts.SP_KEY_CURRENT_EXPERIENCE_TOTAL, 0);
		// Levels up and persists through the editor; display values are read from preferences
		// after this call, not taken from cur, lvl or inc.
		PlayerLevel.calculateAndSaveLevel(editor, experienceGained, cur, lvl, inc, curTotal);
		LocalCurrency.getInstance().addWon(scoreThisRound);	// add to current currency and save it
		
 		// these values come after calculation of experiences gained
 		newExperience=mPref.getInt(AppConsts.SP_KEY_CURRENT_EXPERIENCE, 0);
 		newLevel = mPref.getInt(AppConsts.SP_KEY_CURRENT_LEVEL, 1);
 		newExperienceInc=mPref.getInt(AppConsts.SP_KEY_CURRENT_EXPERIENCE_INCREMENT_FOR_NEXT_LEVEL, 100);
 		
 		// The old best is read before the save, so the row shows the higher of the old best and
 		// this round; endless mode neither reads nor saves it.
 		if( pActiveMode != AppConsts.SP_VAL_MODE_ENDLESS ){
 			bestScore = SPManager.getSharedInstance().getBestScore();
 			SPManager.getSharedInstance().saveScoreAndUpdateSPrefs(scoreThisRound);
 			
 			if( scoreThisRound > bestScore )
 			{
 				bestScore = scoreThisRound;
 			}
 		}
        
 		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;
        
 		
 		// Centres the background horizontally: x = 240 minus half its width.
 		bg = new Sprite( 0 , 0, activity.mBgTextureRegion, getVertexBufferObjectManager() );
		bg.setPosition( CAMERA_WIDTH/2 - bg.getWidth()/2 , 0);
		
		
		// entire scene body [all text and buttons]
		  entity = new Entity();
		
		gameModeBg = new Entity();
		
		// Header bar sits at y 70, the same height at which the backdrop scroller starts further
		// down.
		barGameMode = new Sprite( 0, 70, activity.mResourcesGameEndTextureRegionLibrary.get(gameendscene.THIS_ROUND_HEADER_ID).deepCopy(), getVertexBufferObjectManager() );
	  	
		// top position for the scene body
	  	entity.setPosition(0, 0);
	  	
	  	activity = ResourceManager.getInstance().simpleBaseGameActivity;
	  	
	  	Utility.setPositionAtCenterXOfOther(bg, barGameMode);
	  	attachChild( bg );
	  	
	  	// The whole body hangs under bg, so sliding entity moves the rows, header and both
	  	// scrollers together.
	  	bg.attachChild(entity);
	  	
	  	// Buttons get touch areas only once the list has finished animating in, so taps during the
	  	// entrance do nothing.
	  	myListAnimator = new AnimatorContainer(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, activity.getVertexBufferObjectManager(), 
	  			new AnimatorContainer.IAnimatorListener() {
				
				@Override
				public void onAnimationFinished() {
					registerTouchArea( okButton );
					registerTouchArea( challengeButton );
					registerTouchArea( leaderboardButton );
					
				}
			} );
	  	myListAnimator.setVerticalGap( 10 );
	  	myListAnimator.setTopGap( 15 );
	  	myListAnimator.setDuration( 0.1f );
	  	
	  	// level text
	  	playerLevel = new Text( 0, 15, activity.mDroidFont, "Level "+newLevel, activity.getVertexBufferObjectManager() );
	  	playerLevel.setColor( TextColors.YELLOW[0], TextColors.YELLOW[1], TextColors.YELLOW[2] );
	  	playerLevel.setScale(1.0f);
	  	
	  	// 100 % bar bg
	  	levelBarBg = new Sprite( 0, 15 + Utility.getPositionPlusHeightGeneral(playerLevel), activity.mResourcesGameEndTextureRegionLibrary.get(gameendscene.YELLOW_EXPERIENCE_BAR_BACK_GROUND_ID), getVertexBufferObjectManager() );
	  	
	  	// current %bar which will be in play
	  	levelBar = new Sprite( 0, 0, activity.mResourcesGameEndTextureRegionLibrary.get(gameendscene.YELLOW_EXPERIENCE_BAR_ID), getVertexBufferObjectManager() );
	  	levelBar.setScaleCenterX( 0 );
	  	// With scale centre x at 0 the bar grows from its left edge; 30 of 100 experience gives
	  	// scale 0.3, a bar 30% full.
	  	levelBar.setScaleX( (float)newExperience/newExperienceInc );
	  	
	  	levelBarBg.attachChild( levelBar );
	  	Utility.setPositionAtCenterParent( levelBarBg, levelBar );
	  	
	  	// stars in the bar percentage
	  	stars = new Sprite(0, 0, activity.mResourcesGameEndTextureRegionLibrary.get(gameendscene.EXPERIENCE_STAR_ID), getVertexBufferObjectManager() );
	  	// Moving left by half its width centres the star on the bar's left edge.
	  	stars.setX( -stars.getWidthScaled()/2 );
	  	Utility.setPositionAtCenterYParent( levelBarBg, stars );
	  	levelBarBg.attachChild( stars );
	  	
	  	// percentage text
	  	experiencePercentage = new Text( 0, 0, activity.mDroidFont, (newExperience*100/newExperienceInc)+" %", 7,activity.getVertexBufferObjectManager() );
	  	experiencePercentage.setColor( TextColors.YELLOW[0], TextColors.YELLOW[1], TextColors.YELLOW[2] );
	  	experiencePercentage.setScale(0.7f);
	  	Utility.setPositionAtCenterParent( levelBarBg, experiencePercentage );
	  	levelBarBg.attachChild( experiencePercentage );
	  	
	  
	  	// Shared by all stat rows: labels start at x 70, values are placed from the row's right
	  	// edge with a 100 gap, and text is scaled to 0.9 from its left edge.
	  	int x = 70;
	  	int rightGap = 100;
	  	float scale = 0.9f;
	  	// 0 SCORE this round 
	  	thisRoundText = new Text( x, 0, activity.mDroidFont, "Score :", activity.getVertexBufferObjectManager() );
	  	thisRoundText.setColor( TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2] );
	  	thisRoundText.setScaleCenterX(0);
	  	thisRoundText.setScale(scale);
	  	thisRoundText.setX( x );
	  	// Capacity 10 is the most characters this Text can ever show.
	  	thisRoundScore = new Text( 0, 0, activity.mDroidFont, ""+scoreThisRound, 10,activity.getVertexBufferObjectManager() );
	  	thisRoundScore.setColor( TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2] );
	  	thisRoundScore.setScaleCenterX(0);
	  	thisRoundScore.setScale(scale);
	  	
	  	// Each row is an invisible full-width, 40-high rectangle used only as a layout parent;
	  	// this first row sits 30 below the bar, and later rows sit 20 below the one above.
	  	Rectangle thisRoundRect = new Rectangle( 0, 30 + Utility.getPositionPlusHeightGeneral( levelBarBg ) ,CAMERA_WIDTH,40,getVertexBufferObjectManager() );
	  	thisRoundRect.setAlpha(0.0f);
	  	// THIS ROUND SCORE POS	  	
	  	Utility.setPositionAtRightParent( thisRoundRect, thisRoundScore, rightGap);
	  	// TEXT	POS	  	
	  	Utility.setPositionAtCenterYParent( thisRoundRect, thisRoundText);
	  	
	  	Utility.setPositionAtCenterYParent( thisRoundRect, thisRoundScore);
	  	
	  	thisRoundRect.attachChild(thisRoundText);
	  	thisRoundRect.attachChild(thisRoundScore);
	  	
	  	
	  	//1 Experience Gained
	  	experienceStarText = new Text( x, 0, activity.mDroidFont, "Experience Star(s) :", activity.getVertexBufferObjectManager()  );
	  	experienceStarText.setColor( TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2] );
	  	experienceStarText.setScaleCenterX(0);
	  	experienceStarText.setScale(scale);
	  	experienceStarText.setX( x );
	  	experienceStarScore = new Text( 0, 0, activity.mDroidFont,  ""+experienceGained, 10,activity.getVertexBufferObjectManager() );
	  	experienceStarScore.setColor( TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2] );
	  	experienceStarScore.setScaleCenterX(0);
	  	experienceStarScore.setScale(scale);
	  	
	  	
	  	
	  	Rectangle experienceStarRect = new Rectangle( 0, 20 + Utility.getPositionPlusHeightGeneral( thisRoundRect ) ,CAMERA_WIDTH,40,getVertexBufferObjectManager() );
	  	experienceStarRect.setAlpha(0.0f);
	  	// scoreW	  	
	  	Utility.setPositionAtRightParent( experienceStarRect, experienceStarScore, rightGap);
	  	// textPos	  	
	  	Utility.setPositionAtCenterYParent( experienceStarRect, experienceStarText);
	  	
	  	Utility.setPositionAtCenterYParent( experienceStarRect, experienceStarScore);
	  	
	  	experienceStarRect.attachChild(experienceStarText);
	  	experienceStarRect.attachChild(experienceStarScore);
	  	
	  	// 2 best score
	  	bestScoreStringText = new Text( x, 0, activity.mDroidFont, "Best Score :", activity.getVertexBufferObjectManager()  );
	  	bestScoreStringText.setColor( TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2] );
	  	bestScoreStringText.setScaleCenterX(0);
	  	bestScoreStringText.setScale(scale);
	  	bestScoreStringText.setX( x );
	  	bestScoreText = new Text( 0, 0, activity.mDroidFont, ""+bestScore, 10,activity.getVertexBufferObjectManager() );
	  	bestScoreText.setColor( TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2] );
	  	bestScoreText.setScaleCenterX(0);
	  	bestScoreText.setScale(scale);
	  	
	  	
	  	
	  	// Built in every mode but handed to the animator only outside endless mode.
	  	Rectangle bestScoreRect = new Rectangle( 0, 20 + Utility.getPositionPlusHeightGeneral( experienceStarRect ) ,CAMERA_WIDTH,40,getVertexBufferObjectManager() );
	  	bestScoreRect.setAlpha(0.0f);
	  	// scoreW	  	
	  	Utility.setPositionAtRightParent( bestScoreRect, bestScoreText, rightGap);
	  	// textPos	  	
	  	Utility.setPositionAtCenterYParent( bestScoreRect, bestScoreStringText);
	  	
	  	Utility.setPositionAtCenterYParent( bestScoreRect, bestScoreText);
	  	
	  	bestScoreRect.attachChild(bestScoreStringText);
	  	bestScoreRect.attachChild(bestScoreText);
	  	
	  	
	  	// 3 ACHIEVEMENTS
	  	acievmentsStringText = new Text( x, 0, activity.mDroidFont, "Achievements :", activity.getVertexBufferObjectManager() );
	  	acievmentsStringText.setColor( TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2] );
	  	acievmentsStringText.setScaleCenterX(0);
	  	acievmentsStringText.setScale(scale);
	  	acievmentsStringText.setX( x );
	  	// Shown as unlocked count over the number of achievement definitions, e.g. "4/20".
	  	int totalAchievement = MyAchievementData.MY_ACHIEVEMENT_DATAS.length;
	  	int totalAchieved = MyAchievementsUtils.getAchievementsUnlockedCount();
	  	
	  	achievementsText = new Text( 0, 0, activity.mDroidFont,  totalAchieved + "/" + totalAchievement, 10, activity.getVertexBufferObjectManager() );
	  	achievementsText.setColor( TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2] );
	  	achievementsText.setScaleCenterX(0);
	  	achievementsText.setScale(scale);
	  	
	  	Rectangle achievementRect = new Rectangle( 0, 20 + Utility.getPositionPlusHeightGeneral( bestScoreRect ) ,CAMERA_WIDTH,40,getVertexBufferObjectManager() );
	  	
	  	if( pActiveMode == AppConsts.SP_VAL_MODE_ENDLESS ){
	  		// best score row is skipped in this mode, so move up
	  		achievementRect.setY( 20 + Utility.getPositionPlusHeightGeneral( experienceStarRect ) );
	  	}
	  	
		achievementRect.setAlpha(0.0f);
	  	// scoreW	  	
	  	Utility.setPositionAtRightParent( achievementRect, achievementsText, rightGap);
	  	// textPos	  	
	  	Utility.setPositionAtCenterYParent( achievementRect, acievmentsStringText);
	  	
	  	Utility.setPositionAtCenterYParent( achievementRect, achievementsText);
	  	
	  	achievementRect.attachChild(acievmentsStringText);
	  	achievementRect.attachChild(achievementsText);
	  	
	  	// 4 TOTAL DOTS
	  	totalDotsStringText = new Text( x, 0, activity.mDroidFont, "Total Dots :", activity.getVertexBufferObjectManager() );
	  	totalDotsStringText.setColor( TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2] );
	  	totalDotsStringText.setScaleCenterX(0);
	  	totalDotsStringText.setScale(scale);
	  	totalDotsStringText.setX( x );
	  	
	  	// Read after addWon has already run earlier in the constructor.
	  	int totalDots = LocalCurrency.getInstance().getDots();
	  	// No capacity argument, so this Text holds only as many characters as its initial string.
	  	totalDotsText = new Text( 0, 0, activity.mDroidFont,  totalDots+"", activity.getVertexBufferObjectManager()  );
	  	totalDotsText.setColor( TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2] );
	  	totalDotsText.setScaleCenterX(0);
	  	totalDotsText.setScale(scale);
	  	
	  	Rectangle totalDotsRect = new Rectangle( 0, 20 + Utility.getPositionPlusHeightGeneral( achievementRect ) ,CAMERA_WIDTH,40,getVertexBufferObjectManager() );
	  	totalDotsRect.setAlpha(0.0f);
	  	// scoreW	  	
	  	Utility.setPositionAtRightParent( totalDotsRect, totalDotsText, rightGap);
	  	// textPos	  	
	  	Utility.setPositionAtCenterYParent( totalDotsRect, totalDotsStringText);
	  	
	  	Utility.setPositionAtCenterYParent( totalDotsRect, totalDotsText);
	  	
	  	totalDotsRect.attachChild(totalDotsStringText);
	  	totalDotsRect.attachChild(totalDotsText);
	  	
	  	
	  	// BUTTONS LAST WITH ATTACHING REQUIREMENTS
	  	okButton = Utility.menuGenerateYellowSmallButton( "OK", new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Ignores taps on any part of the button scrolled outside the clipped viewport.
				if( isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY) ){
					onOkButtonClicked();
				}
			}
		} );
	  	okButton.setX(270);
	  	
	  	// CHALLENGE
	  	challengeButton = Utility.menuGenerateRedButton( "Challenge", new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if( isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY) ){
					// Checks the daily count stored by SPManager; at or above the cap only a toast
					// is shown.
					if( SPManager.getSharedInstance().getNoOfChallengesDoneToday() < AppConsts.MAX_NUMBER_OF_CHALLENGES_PER_DAY ){
						ResourceManager.getInstance( ).simpleBaseGameActivity.myGoogleSChallengePostWithCheckSignin( scoreThisRound );
					}
					else{
						ResourceManager.getInstance( ).simpleBaseGameActivity.displayToast( "You have reached max limit of 5 challenges per day." );
					}
					
				}
				
			}
		} );
	

	  	challengeButton.setX(30);
	  	
	  	// The button row uses a fixed y of 430 instead of stacking below the stat rows.
	  	Rectangle buttonsRect = new Rectangle( 0, 430 ,CAMERA_WIDTH,40,getVertexBufferObjectManager() );
	  	buttonsRect.setAlpha(0.0f);
	  	
	  	Utility.setPositionAtCenterYParent( buttonsRect, challengeButton);
	  	
	  	Utility.setPositionAtCenterYParent( buttonsRect, okButton);
	  	
	  	buttonsRect.attachChild(challengeButton);
	  	buttonsRect.attachChild(okButton);
	  	
		leaderboardButton = new Sprite( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(commonbuttonsformenu.LEADERBOARD_ID), getVertexBufferObjectManager() ) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// Acts only on a finger release inside the visible clip. Returning true consumes every
				// touch action on this sprite.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& scrollEntity.isTouchInClippedArea(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					ResourceManager.getInstance().simpleBaseGameActivity.myGoogleShowLeaderboardGeneralAtGameEndCheckSignin(scoreThisRound);
				}
				return true;
			}
		};
		
		// The leaderboard button goes 20 below the button row.
		leaderboardButton.setY( 20 + Utility.getPositionPlusHeightGeneral( buttonsRect ) );
		
	  	// SETTING ANIMATOR ITEMS FINALLY
	  	myListAnimator.addItem(playerLevel);
	  	myListAnimator.addItem(levelBarBg, 60 );
	  	
	  	myListAnimator.addItem(thisRoundRect );
	  	myListAnimator.addItem(experienceStarRect );
	  	if( pActiveMode != AppConsts.SP_VAL_MODE_ENDLESS ){
	  		myListAnimator.addItem(bestScoreRect);
	  	}
	  	
	  	myListAnimator.addItem(achievementRect);
	  	myListAnimator.addItem(totalDotsRect);
	  	
	  	myListAnimator.addItem(buttonsRect);
	  	myListAnimator.addItem(leaderboardButton);
	  	
	  	// add animator to game mode bg
	  	gameModeBg.attachChild( myListAnimator );
	  	
	  	
	  int x1 = 0;
	  int y = 160;
	  
	  int w = CAMERA_WIDTH;
	  int h = 600;
	  // Clipped 480x600 viewport at y 160 over the list; actualHeight is read after all items were
	  // added, and the range passed is list height minus viewport height. The last two arguments
	  // are screen-to-layout ratios, e.g. a 720-wide screen gives 1.5.
	  scrollEntity = new ScrollEntity( x1, y, w, h, gameModeBg, myListAnimator.actualHeight - h ,(float)activity.screenWidth / CAMERA_WIDTH, (float) activity.screenHeight / CAMERA_HEIGHT  );
	  	
	  	    gameEndDialogBg = new Sprite( 0, 0, activity.mResourcesGameEndTextureRegionLibrary.get(gameendscene.DROPE_DOWN_ID), getVertexBufferObjectManager() );
	  	    
	 		bgAnimator = new ListAnimator(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, activity.getVertexBufferObjectManager());
	 		bgAnimator.setVerticalGap(0);
	 		bgAnimator.addItem(gameEndDialogBg);
	 		
	 		// The backdrop scroller starts 90 higher, at y 70, level with the header bar.
	 		bgScrollEntity = new ScrollEntity( x1, y-90, w, h, bgAnimator, bgAnimator.actualHeight - h ,(float)activity.screenWidth / CAMERA_WIDTH, (float) activity.screenHeight / CAMERA_HEIGHT  );
		
		
		  // Attach order sets draw order: backdrop first, the header over it, the stat list on
		  // top.
		  entity.attachChild(bgScrollEntity);
		  
		// background ( top )
		entity.attachChild( barGameMode );
		entity.attachChild(scrollEntity);
		

		// Scene touches drive scrolling; binding on action down keeps later moves and the release
		// going to the area that got the down event.
		setOnSceneTouchListener( scrollEntity );
		setTouchAreaBindingOnActionDownEnabled( true );
		
		// start anim // sliding panels, button, animators consists of everything
		Utility.menuSlideAnimation( entity, CAMERA_WIDTH, new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							
							myListAnimator.startAnimation();
							bgAnimator.startAnimation();
						}
					} );
		
	}
	
	
	/**
	 * Every sprite in this scene gets its buffer manager from the activity through this helper.
	 */
	private VertexBufferObjectManager getVertexBufferObjectManager(){
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}
	
	/**
	 * Empty body, so a back press routed to this scene does nothing; leaving goes through OK.
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * Checks whether a touch on the button lies inside the scroll viewport's clipped area; the log
	 * line only records the scene's y.
	 */
	private boolean isInScrollContainer( ButtonSprite pSprite, float x, float y )
	{
		Log.d( "SCENE", "scene's y = "+getY() );
		return scrollEntity.isTouchInClippedArea( pSprite, x, y );
	}
	
	/**
	 *  OK BUTTON ONCLICK 
	 */
	private void onOkButtonClicked(){
	
		// submit score if signed in to google play
		if( activity.isUserSignedIn() ){
			// Without sign-in the score is not submitted, and no sign-in is prompted here.
			activity.myGoogleSubmitScoreWithoutSigninCheck( scoreThisRound );
		}
		
		// SHOW INTERST ADS BEFORE GOING TO MAIN MENU
		if( ResourceManager.getInstance( )._cb.hasCachedInterstitial( AppConsts.GAME_LOOP_END ) )
		{
			// A cached interstitial from _cb is preferred; otherwise the activity's own
			// interstitial is requested.
			ResourceManager.getInstance( )._cb.showInterstitial( AppConsts.GAME_LOOP_END );
		}
		else{
			ResourceManager.getInstance( ).simpleBaseGameActivity.displayInterstitial( );
		}
	    
		// The main menu is set whichever ad path ran; it receives this scene's name.
		MainMenuNewScene mainMenuScene = new MainMenuNewScene("GameEndScene");
		ResourceManager.getInstance( ).simpleBaseGameActivity.getEngine().setScene( mainMenuScene );
	}	

}
