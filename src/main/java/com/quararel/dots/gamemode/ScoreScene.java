/*
 * Shows the player's score screen: a header, the best score, a table of five saved scores with
 * dates, a Challenge button and a leaderboard button, all inside a clipped, scrolling viewport.
 * Scores and dates are read from SPManager once, in the constructor, and entries 0 to 4 of both
 * lists are used, so each list needs at least five entries. Display is staged: the content entity
 * slides in, its finish callback starts the list animator, and only when that animator finishes
 * are the interactive sprites registered as touch areas. Scene touches go to the ScrollEntity, and
 * both buttons check that the touch lies inside its clip before acting.
 */
package com.quararel.dots.gamemode;

import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.commonbuttonsformenu;
import com.quararel.dots.texturepacker.scorescene;
import com.quararel.dots.utils.AnimatorContainer;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class ScoreScene extends GenericScene {
	private Sprite bg;
	private Entity entity;
	private Text bestScoreText;
	private Sprite bestScoreBar;
	private Entity gameModeBg;
	private Sprite barGameMode;
	private DotsGameActivity activity;
	private Sprite yourHighScoreBg;
	private Sprite yourHighScoreBar;
	private Sprite thisWeekSprite;
	private Text thisWeekText;
	private Sprite allTimeSprite;
	private Text allTimeText;
	private ButtonSprite challengeButton;
	/**
	 * Hold the five row Texts built in the constructor, index i matching row i of the score and
	 * date lists.
	 */
	private Text[] scoreTexts = new Text[5];
	private Text[] dateTexts = new Text[5];
	private int[] bestScoresList;
	private String[] bestScoresDateList;
	/**
	 * Copied from the activity in the constructor; they size the list animator and the scroll
	 * viewport and divide the screen size to give the scroll scale ratios.
	 */
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	private Sprite globalHighScoreBar;
	/**
	 * Stacks the added items with a 10-unit vertical gap and animates them in; its listener is
	 * where the buttons' touch areas are registered.
	 */
	private AnimatorContainer myListAnimator;

	/**
	 * Clipped, scrollable viewport around gameModeBg; it is the scene's touch listener and answers
	 * the in-clip checks that both buttons make.
	 */
	private ScrollEntity scrollEntity;

	public ScoreScene() {

		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("ScoreScene");
		// The Texts below are built from these values here, once, when the scene is constructed.
		bestScoresList = SPManager.getSharedInstance().getBestScoreList();
		bestScoresDateList = SPManager.getSharedInstance()
		        .getBestScoreDateList();
		CAMERA_WIDTH = ResourceManager.getInstance().simpleBaseGameActivity.CAMERA_WIDTH;
		CAMERA_HEIGHT = ResourceManager.getInstance().simpleBaseGameActivity.CAMERA_HEIGHT;
		bg = new Sprite(0, 0,
		        ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion,
		        getVertexBufferObjectManager());
		// Centres the background horizontally at the top; a 480-wide camera and a 520-wide
		// background give x = 240 - 260 = -20, so a wider background overhangs both edges equally.
		bg.setPosition(CAMERA_WIDTH / 2 - bg.getWidth() / 2, 0);

		entity = new Entity();
		gameModeBg = new Entity();

		barGameMode = new Sprite(
		        0,
		        20,
		        ResourceManager
		                .getInstance().simpleBaseGameActivity.mResourcesScoreSceneTextureRegionLibrary
		                .get(scorescene.SCORE_HEADER_ID).deepCopy(), getVertexBufferObjectManager());
		entity.setPosition(0, 0);
		activity = ResourceManager.getInstance().simpleBaseGameActivity;

		Utility.setPositionAtCenterXOfOther(bg, barGameMode);
		attachChild(bg);
		bg.attachChild(entity);

		// score scene initialisation
		myListAnimator = new AnimatorContainer(
		        0,
		        0,
		        CAMERA_WIDTH,
		        CAMERA_HEIGHT,
		        ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
		        new AnimatorContainer.IAnimatorListener() {

			        @Override
			        public void onAnimationFinished() {
				        // Deferred to the end of the list animation, so none of these four sprites
				        // reacts to taps while the content is still sliding or animating in.
				        registerTouchArea(challengeButton);
				        registerTouchArea(allTimeSprite);
				        registerTouchArea(thisWeekSprite);
				        registerTouchArea(globalHighScoreBar);
			        }
		        });
		myListAnimator.setVerticalGap(10f);
		myListAnimator.setDuration(0.1f);

		// The 10 is the character capacity, so later text on this score can be up to ten
		// characters long; the other Texts here get a capacity equal to their initial string.
		bestScoreText = new Text(
		        0,
		        0,
		        ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
		        "" + bestScoresList[0],
		        10,
		        ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		bestScoreText.setColor(Color.WHITE);
		bestScoreText.setScale(2.5f);
		bestScoreBar = new Sprite(
		        0,
		        10,
		        ResourceManager
		                .getInstance().simpleBaseGameActivity.mResourcesScoreSceneTextureRegionLibrary
		                .get(scorescene.BEST_SCORE_PANEL_ID), getVertexBufferObjectManager());
		Utility.setPositionAtCenterParent(bestScoreBar, bestScoreText);
		bestScoreBar.attachChild(bestScoreText);

		// Placed 10 units below the value the helper returns for bestScoreBar, matching the
		// 10-unit gap given to the list animator.
		yourHighScoreBg = new Sprite(
		        0,
		        Utility.getPositionPlusHeightGeneral(bestScoreBar) + 10,
		        ResourceManager
		                .getInstance().simpleBaseGameActivity.mResourcesScoreSceneTextureRegionLibrary
		                .get(scorescene.DROPE_DOWN_ID), getVertexBufferObjectManager());
		yourHighScoreBar = new Sprite(
		        0,
		        0,
		        ResourceManager
		                .getInstance().simpleBaseGameActivity.mResourcesScoreSceneTextureRegionLibrary
		                .get(scorescene.YOUR_HIGH_SCORE_ID), getVertexBufferObjectManager());
		thisWeekSprite = new Sprite(
		        0,
		        0,
		        ResourceManager
		                .getInstance().simpleBaseGameActivity.mResourcesScoreSceneTextureRegionLibrary
		                .get(scorescene.WEEKLY_OR_DAILY_BUTTON_ID), getVertexBufferObjectManager());
		thisWeekText = new Text(
		        0,
		        0,
		        ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
		        "This Week",
		        ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		thisWeekText.setColor(TextColors.GRAY[0], TextColors.GRAY[1],
		        TextColors.GRAY[2]);
		thisWeekText.setScale(0.7f);
		Utility.setPositionAtCenterParent(thisWeekSprite, thisWeekText);
		thisWeekSprite.attachChild(thisWeekText);
		thisWeekSprite.setPosition(50, 100);
		allTimeSprite = new Sprite(
		        0,
		        0,
		        ResourceManager
		                .getInstance().simpleBaseGameActivity.mResourcesScoreSceneTextureRegionLibrary
		                .get(scorescene.WEEKLY_OR_DAILY_BUTTON_ID), getVertexBufferObjectManager());

		allTimeText = new Text(
		        0, 0,
		        ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
		        "All Time",
		        ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		allTimeText.setColor(TextColors.GRAY[0], TextColors.GRAY[1],
		        TextColors.GRAY[2]);
		allTimeText.setScale(0.7f);
		Utility.setPositionAtCenterParent(allTimeSprite, allTimeText);

		allTimeSprite.attachChild(allTimeText);
		allTimeSprite.setPosition(250, 90);
		Utility.setPositionAtCenterXParent(yourHighScoreBg, allTimeSprite);
		allTimeSprite.setVisible(false);
		/*
		 * Setup Challenge Button
		 */
		challengeButton = Utility.menuGenerateRedButton("Challenge",
		        new ButtonSprite.OnClickListener() {

			        @Override
			        public void onClick(ButtonSprite pButtonSprite,
			                float pTouchAreaLocalX, float pTouchAreaLocalY) {
				        // Ignores clicks on any part of the button scrolled outside the viewport's
				        // clip. Then the daily count from SPManager gates the request: below
				        // AppConsts.MAX_NUMBER_OF_CHALLENGES_PER_DAY the best score,
				        // bestScoresList[0], is posted as a challenge; otherwise a toast is shown.
				        if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX,
				                pTouchAreaLocalY)) {
					        if (SPManager.getSharedInstance()
					                .getNoOfChallengesDoneToday() < AppConsts.MAX_NUMBER_OF_CHALLENGES_PER_DAY)
					                ResourceManager
					                        .getInstance().simpleBaseGameActivity
					                        .myGoogleScoresChallengePostWithCheckLogin(bestScoresList[0]);
					        else
						        ResourceManager
						                .getInstance().simpleBaseGameActivity
						                .displayToast("You have reached max limit of 5 challenges per day.");
				        }

			        }

		        });
		challengeButton.setX(30);
		Utility.setPositionAtCenterXParent(yourHighScoreBg, challengeButton);
		// Placed relative to yourHighScoreBg, to which the button is attached below, so these are
		// that panel's local coordinates.
		Utility.setPositionAtBottomParent(yourHighScoreBg, challengeButton, 15);

		// Column headers sit at y = 100, above the rows; the Score header is at x = 300 and the
		// Date header at x = 85.
		Text scoreLabelText = new Text(
		        300,
		        100,
		        ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
		        "Score",
		        ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		scoreLabelText.setColor(TextColors.GRAY[0], TextColors.GRAY[1],
		        TextColors.GRAY[2]);
		scoreLabelText.setScale(1.0f);
		yourHighScoreBg.attachChild(scoreLabelText);
		Text scoreDateLabelText = new Text(
		        85,
		        100,
		        ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
		        "Date",
		        ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		scoreDateLabelText.setColor(TextColors.GRAY[0], TextColors.GRAY[1],
		        TextColors.GRAY[2]);
		scoreDateLabelText.setScale(1.0f);
		yourHighScoreBg.attachChild(scoreDateLabelText);
		// Initialize score
		for (int i = 0; i < 5; i++) {
			// Row i sits at y = 150 + 35 * i, so the five rows run from y = 150 to y = 290 in the
			// panel's coordinates, with scores at x = 300 and dates at x = 50.
			Text scoreText = new Text(
			        300,
			        150 + i * 35,
			        ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
			        "" + bestScoresList[i],
			        ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
			scoreText.setColor(TextColors.GRAY[0], TextColors.GRAY[1],
			        TextColors.GRAY[2]);
			scoreText.setScale(1.0f);
			yourHighScoreBg.attachChild(scoreText);
			scoreTexts[i] = scoreText;

			Text dateText = new Text(
			        50,
			        150 + i * 35,
			        ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
			        "" + bestScoresDateList[i],
			        ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
			dateText.setColor(TextColors.GRAY[0], TextColors.GRAY[1],
			        TextColors.GRAY[2]);
			dateText.setScale(1.0f);
			yourHighScoreBg.attachChild(dateText);
			dateTexts[i] = dateText;
		}

		// Attached after the rows, so these three children are drawn over any row they overlap.
		yourHighScoreBg.attachChild(yourHighScoreBar);
		yourHighScoreBg.attachChild(allTimeSprite);
		yourHighScoreBg.attachChild(challengeButton);

		// Placed 10 units below yourHighScoreBg. The leaderboard opens only on an ACTION_UP inside
		// the visible clip, and every touch action is consumed.
		globalHighScoreBar = new Sprite(
		        0,
		        10 + Utility.getPositionPlusHeightGeneral(yourHighScoreBg),
		        ResourceManager
		                .getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary
		                .get(commonbuttonsformenu.LEADERBOARD_ID), getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			        float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
				        && scrollEntity.isTouchInClippedArea(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					ResourceManager.getInstance().simpleBaseGameActivity.myGoogleShowLeaderboardGeneralWithSigninCheck();

				}
				return true;
			}
		};

		// Added in top-to-bottom display order: best score panel, score table, then leaderboard
		// button.
		myListAnimator.addItem(bestScoreBar);
		myListAnimator.addItem(yourHighScoreBg);
		myListAnimator.addItem(globalHighScoreBar);

		gameModeBg.attachChild(myListAnimator);

		// The viewport starts at y = 90 and is 640 units tall and CAMERA_WIDTH wide.
		int scrollHeight = 640;
		int scrollY = 90;

		// The last two arguments are screen-to-camera ratios; a 1080 by 1920 screen with a 480 by
		// 800 camera gives 2.25 and 2.4.
		scrollEntity = new ScrollEntity(
		        0,
		        scrollY,
		        CAMERA_WIDTH,
		        scrollHeight,
		        gameModeBg,
		        60.0f,
		        ResourceManager.getInstance().simpleBaseGameActivity.screenWidth
		                / (float) CAMERA_WIDTH,
		        ResourceManager.getInstance().simpleBaseGameActivity.screenHeight
		                / (float) CAMERA_HEIGHT);

		yourHighScoreBg = new Sprite(
		        0,
		        0,
		        ResourceManager
		                .getInstance().simpleBaseGameActivity.mResourcesScoreSceneTextureRegionLibrary
		                .get(scorescene.DROPE_DOWN_ID), getVertexBufferObjectManager());
		entity.attachChild(barGameMode);
		entity.attachChild(scrollEntity);
		// Scene touches go to scrollEntity. Binding on ACTION_DOWN keeps sending a pointer's later
		// move and up events to the touch area that got its down event, even after the finger
		// moves off that area.
		setOnSceneTouchListener(scrollEntity);
		setTouchAreaBindingOnActionDownEnabled(true);
		// Slides entity in across CAMERA_WIDTH; the finish callback starts the list animator, so
		// the order is slide, then list animation, then touch registration.
		Utility.menuSlideAnimation(entity, CAMERA_WIDTH,
		        new IEntityModifier.IEntityModifierListener() {

			        @Override
			        public void onModifierStarted(
			                IModifier<IEntity> pModifier, IEntity pItem) {

			        }

			        @Override
			        public void onModifierFinished(
			                IModifier<IEntity> pModifier, IEntity pItem) {
				        myListAnimator.startAnimation();

			        }
		        });
	}

	private VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity
		        .getVertexBufferObjectManager();
	}

	private boolean isInScrollContainer(ButtonSprite pButtonSprite,
	        float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Logs the scene's y, then returns whether the button-local point lies inside
		// scrollEntity's clipped area.
		Log.d("SCENE", "scene's y = " + this.getY());

		return scrollEntity.isTouchInClippedArea(pButtonSprite,
		        pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onBackPressed() {
		// Replaces the engine's scene with a new main menu rather than clearing a child scene, so
		// back always leaves this screen for a freshly built menu.
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(
		        new MainMenuNewScene("ScoreScene"));

	}
}
