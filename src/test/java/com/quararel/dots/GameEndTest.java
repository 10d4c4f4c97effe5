package com.quararel.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.games.GamesClient;
import com.quararel.dots.gamemode.GameEndScene;
import com.quararel.dots.gamemode.MyAchievementsUtils;
import com.quararel.dots.gamemode.PauseScene;
import com.quararel.dots.gamemode.SceneSignIn;
import com.quararel.dots.gamemode.TutorialScene;
import com.quararel.dots.utils.DailyBonus;
import com.quararel.dots.utils.LocalCurrency;
import com.quararel.dots.utils.MyAchievementData;
import com.quararel.dots.utils.SPManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 7 (time mode), 9 (pause) and 10 (game end), with issue 4's timer and modifier listener.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEndTest {

	@Test
	public void timeModeCountsDownFromSixtyAfterTheTutorialAndEndsTheRound() {
		GameDriver game = startGame(true, null);
		GameScene scene = (GameScene) game.scene();
		TutorialScene tutorial = (TutorialScene) scene.getChildScene();
		assertNotNull("the first game shows the tutorial", tutorial);
		assertFalse(GameDriver.prefs().getBoolean("isFirstLaunch", true));
		// The clock waits while the tutorial is open.
		game.run(3);
		assertEquals(60, scene.time);
		assertEquals("60", scene.headerGamePlay.timeText.getText().toString());
		game.tap(buttons(tutorial, "Next").get(0));
		game.tap(buttons(tutorial, "Next").get(1));
		game.tap(GameDriver.button(tutorial, "Done"));
		assertFalse(scene.hasChildScene());

		// Issue 4: the repeating one-second timer counts the clock down.
		game.run(10);
		assertTrue("time " + scene.time, scene.time >= 49 && scene.time <= 51);
		assertEquals(String.valueOf(scene.time), scene.headerGamePlay.timeText.getText().toString());
		game.run(scene.time - 1.5);
		assertEquals(GameScene.class, game.scene().getClass());
		game.run(2);
		assertEquals(GameEndScene.class, game.scene().getClass());
		assertFalse(scene.hud.isVisible());
		assertTrue(game.activity.mainMenuMusic.isPlaying());
		assertFalse(game.activity.gameMusic.isPlaying());

		// Back does not leave the end screen; OK (signed out: nothing submitted) shows an ad.
		game.run(3);
		game.back();
		game.tap(GameDriver.button(game.scene(), "OK"));
		assertEquals(MainMenuNewScene.class, game.scene().getClass());
		assertEquals(-1, game.activity.mGamesClient.getBestScore(DotsGameActivity.LEADERBOARD_ID));
		assertEquals(1, ResourceManager.getInstance()._cb.getShownInterstitials().size());

		// The next game has no tutorial and a full minute; its end shows the next ad.
		game.tap(GameDriver.button(game.scene(), "Play"));
		scene = (GameScene) game.scene();
		assertFalse(scene.hasChildScene());
		assertTrue(scene.time >= 59);
		game.run(62);
		game.run(3);
		game.tap(GameDriver.button(game.scene(), "OK"));
		assertEquals(MainMenuNewScene.class, game.scene().getClass());
		assertEquals(1, game.activity.mInterstitialAd.getShowCount());
	}

	@Test
	public void pauseContinuesOrLeavesForTheMenuWithoutSavingTheRound() {
		GameDriver game = startGame(false, null);
		game.run(3);
		GameScene scene = (GameScene) game.scene();
		int[][] pair = GameDriver.samePair(scene.gameFrameEntity);
		game.trail(scene.gameFrameEntity, pair);
		assertEquals(2, scene.gameFrameEntity.coins);

		game.back();
		PauseScene pause = (PauseScene) scene.getChildScene();
		assertNotNull(pause);
		// Issue 4: the buttons are registered by the slide-in's listener (0.5 s), then the list's.
		assertTrue(pause.getTouchAreas().isEmpty());
		game.run(0.3);
		assertTrue(pause.getTouchAreas().isEmpty());
		game.run(2);
		assertEquals(2, pause.getTouchAreas().size());
		// Paused, the clock stands still.
		int time = scene.time;
		game.run(3);
		assertEquals(time, scene.time);

		game.tap(GameDriver.button(pause, "Continue"));
		assertFalse(scene.hasChildScene());
		game.run(2);
		assertTrue(scene.time < time);

		game.back();
		pause = (PauseScene) scene.getChildScene();
		game.run(2);
		game.tap(GameDriver.button(pause, "Main Menu"));
		assertEquals(MainMenuNewScene.class, game.scene().getClass());
		assertFalse(GameDriver.prefs().contains("bestScoreBase0"));
		assertEquals(0, LocalCurrency.getInstance().getDots());
		assertTrue(game.activity.mainMenuMusic.isPlaying());
		assertFalse(game.activity.gameMusic.isPlaying());
		// The round is over: its clock does not end it later.
		game.run(60);
		assertEquals(MainMenuNewScene.class, game.scene().getClass());
	}

	@Test
	public void gameEndRecordsTheRoundAndOkSubmitsShowsAnAdAndGoesToTheMenu() {
		GameDriver game = startGame(false, true, new Runnable() {
			@Override
			public void run() {
				// An earlier play: one experience short of level 2, two best scores.
				GameDriver.prefs().edit().putInt("currentExperience", 99).putInt("bestScoreBase0", 50)
						.putString("bestScoreDateBase0", "01-01-2020").putInt("bestScoreBase1", 1)
						.putString("bestScoreDateBase1", "02-01-2020").commit();
			}
		});
		game.run(3);
		GameScene scene = (GameScene) game.scene();
		// Five +5 s in one round unlock "Superdot" and "Time Traveller" (100 dots each).
		for (int i = 0; i < 5; i++) {
			game.tapNow(scene.powerups.powerupTimeInc);
		}
		game.trail(scene.gameFrameEntity, GameDriver.samePair(scene.gameFrameEntity));
		game.run(scene.time + 1);
		GameEndScene end = (GameEndScene) game.scene();

		// Score 2 in one move: ceil(2 / 1 * 2 / 20) = 1 experience, 99 + 1 reaches level 2.
		List<String> texts = GameDriver.texts(end);
		assertAfter(texts, "Score :", "2");
		assertAfter(texts, "Experience Star(s) :", "1");
		assertAfter(texts, "Best Score :", "50");
		assertAfter(texts, "Achievements :", "2/44");
		assertAfter(texts, "Total Dots :", "202");
		assertTrue(texts.contains("Level 2"));
		assertTrue(texts.contains("0 %"));
		assertEquals(2, GameDriver.prefs().getInt("currentLevel", 0));
		assertEquals(110, GameDriver.prefs().getInt("currentExperienceIncrement", 0));
		assertTrue(ShadowToast.showedToast("2 achievement(s) unlocked."));
		// The top five: the new score in its place with today's date.
		int[] best = SPManager.getSharedInstance().getBestScoreList();
		String[] dates = SPManager.getSharedInstance().getBestScoreDateList();
		assertEquals(50, best[0]);
		assertEquals(2, best[1]);
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), dates[1]);
		assertEquals(1, best[2]);
		assertEquals("02-01-2020", dates[2]);

		// Signed in, OK submits the score, shows an ad and goes to the menu.
		game.run(3);
		game.tap(GameDriver.<IAreaShape>field(end, "okButton"));
		assertEquals(2, game.activity.mGamesClient.getBestScore(DotsGameActivity.LEADERBOARD_ID));
		assertEquals(1, ResourceManager.getInstance()._cb.getShownInterstitials().size() + game.activity.mInterstitialAd.getShowCount());
		assertEquals(MainMenuNewScene.class, game.scene().getClass());
	}

	@Test
	public void gameEndChallengesFiveADayAndShowsTheLeaderboard() {
		final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		GameDriver game = startGame(false, new Runnable() {
			@Override
			public void run() {
				GameDriver.prefs().edit().putString("challengeDoneLatestOnDate", today).putInt("numberOfChallengesDoneOnLatestDate", 4).commit();
			}
		});
		game.run(62);
		GameEndScene end = (GameEndScene) game.scene();
		game.run(3);
		ShadowActivity activity = shadowOf((Activity) game.activity);
		IAreaShape leaderboard = GameDriver.field(end, "leaderboardButton");
		ButtonSprite challenge = GameDriver.button(end, "Challenge");

		// Signed out, the leaderboard asks for the sign-in first.
		game.tap(leaderboard);
		SceneSignIn signIn = (SceneSignIn) end.getChildScene();
		assertNotNull(signIn);
		assertNull(activity.getNextStartedActivityForResult());
		game.tap(GameDriver.button(signIn, "Cancel"));
		assertFalse(end.hasChildScene());

		// Challenge: signing in on the prompt sends the fifth challenge of the day.
		game.tap(challenge);
		signIn = (SceneSignIn) end.getChildScene();
		game.tap(GameDriver.<IAreaShape>field(signIn, "mBtnGoogle"));
		assertTrue(game.activity.isUserSignedIn());
		ShadowActivity.IntentForResult sent = activity.getNextStartedActivityForResult();
		assertEquals(GamesClient.ACTION_SEND_REQUEST, sent.intent.getAction());
		assertEquals(ResourceManager.REQUEST_CODE_CHALLENGE_SENT, sent.requestCode);
		activity.receiveResult(sent.intent, Activity.RESULT_OK, null);
		assertEquals(5, SPManager.getSharedInstance().getNoOfChallengesDoneToday());
		assertEquals(1, MyAchievementsUtils.getCountFor(MyAchievementData.Action.CHALLENGES_GIVEN_TO_FRIENDS));

		// The sixth is refused.
		game.tap(challenge);
		assertNull(activity.getNextStartedActivityForResult());
		assertTrue(ShadowToast.showedToast("You have reached max limit of 5 challenges per day."));

		// Signed in, the leaderboard submits the score and opens.
		game.tap(leaderboard);
		ShadowActivity.IntentForResult shown = activity.getNextStartedActivityForResult();
		assertEquals(GamesClient.ACTION_SHOW_LEADERBOARD, shown.intent.getAction());
		assertEquals(DotsGameActivity.LEADERBOARD_ID, shown.intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
		assertEquals(0, game.activity.mGamesClient.getBestScore(DotsGameActivity.LEADERBOARD_ID));
	}

	// ===========================================================
	// Helpers
	// ===========================================================

	/**
	 * From the launcher into a game: Play as Guest (the daily bonus already taken today), Play.
	 * pPrefs holds what earlier play left stored.
	 */
	private static GameDriver startGame(boolean pFirstGame, Runnable pPrefs) {
		return startGame(pFirstGame, false, pPrefs);
	}

	/** pSignIn: the player signs in with the welcome screen's Google button first. */
	private static GameDriver startGame(boolean pFirstGame, boolean pSignIn, Runnable pPrefs) {
		SharedPreferences.Editor stored = GameDriver.prefs().edit().putString("lastDay", DailyBonus.getCurrentDate("dd/MM/yyyy"));
		if (!pFirstGame) {
			stored.putBoolean("isFirstLaunch", false);
		}
		stored.commit();
		if (pPrefs != null) {
			pPrefs.run();
		}
		GameDriver game = GameDriver.start();
		if (pSignIn) {
			game.tap(GameDriver.<IAreaShape>field(game.scene(), "googlePlusLoginSprite"));
			assertTrue(game.activity.isUserSignedIn());
		}
		game.tap(GameDriver.button(game.scene(), "Play as Guest"));
		game.tap(GameDriver.button(game.scene(), "Play"));
		assertEquals(GameScene.class, game.scene().getClass());
		return game;
	}

	/** Each row of the end screen holds its label, then its value. */
	private static void assertAfter(List<String> pTexts, String pLabel, String pValue) {
		int at = pTexts.indexOf(pLabel);
		assertTrue(pLabel + " in " + pTexts, at >= 0);
		assertEquals(pLabel, pValue, pTexts.get(at + 1));
	}

	private static List<ButtonSprite> buttons(IEntity pRoot, String pLabel) {
		List<ButtonSprite> found = new ArrayList<ButtonSprite>();
		if (pRoot instanceof ButtonSprite && GameDriver.texts(pRoot).contains(pLabel)) {
			found.add((ButtonSprite) pRoot);
		}
		for (int i = 0; i < pRoot.getChildCount(); i++) {
			found.addAll(buttons(pRoot.getChildByIndex(i), pLabel));
		}
		return found;
	}
}
