/*
 * These tests drive the app headlessly through GameDriver under Robolectric, from the main menu
 * into the score, achievements and avatar list scenes. They assert on scene fields read through
 * GameDriver.field, on shared preferences, on toasts, and on the intents the activity's shadow
 * records. Most tests seed preferences before opening a scene, so the scene is built from that
 * state. While signed out, the sign-in prompt SceneSignIn appears as a child scene of the list
 * scene. The helpers do the navigation and scrolling: open goes menu, More, then a button;
 * tapInList brings a list button into view before tapping it.
 */
package com.quararel.dots.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.google.android.gms.games.GamesClient;
import com.quararel.dots.GameDriver;
import com.quararel.dots.GameFrameEntity;
import com.quararel.dots.GameScene;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.DailyBonus;
import com.quararel.dots.utils.MyAchievementData;
import com.quararel.dots.utils.SPManager;

import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15, 16, 17 and 21, and issue 7's scrolling: the list scenes and the sign-in prompt. */
@RunWith(RobolectricTestRunner.class)
public class ListScenesTest {

	/** Job 15: the five best scores with their dates; Challenge posts the best, at most 5 sent a day. */
	@Test
	public void scoresShowFiveBestWithDatesAndChallengeUpToFiveADay() {
		GameDriver game = GameDriver.startAtMenu(true);
		// The six scores are saved out of order, so the scene must sort them and drop the lowest
		// (10), leaving 60, 50, 40, 30, 20 in that order.
		for (int score : new int[] { 30, 50, 10, 40, 20, 60 }) {
			SPManager.getSharedInstance().saveScoreAndUpdateSPrefs(score);
		}
		// Every score was saved today, so each date row must equal today's date in this same
		// format.
		String today = DailyBonus.getCurrentDate("dd-MM-yyyy");
		// Three challenges are already counted for today, so two accepted sends reach the limit of
		// five.
		GameDriver.prefs().edit().putString("challengeDoneLatestOnDate", today).putInt("numberOfChallengesDoneOnLatestDate", 3).commit();
		// One second of game time lets the score list come in.
		ScoreScene scores = (ScoreScene) open(game, "score", 1);

		assertEquals("60", ((Text) GameDriver.field(scores, "bestScoreText")).getText().toString());
		Text[] scoreTexts = GameDriver.field(scores, "scoreTexts");
		Text[] dateTexts = GameDriver.field(scores, "dateTexts");
		int[] best = { 60, 50, 40, 30, 20 };
		for (int i = 0; i < 5; i++) {
			assertEquals("" + best[i], scoreTexts[i].getText().toString());
			assertEquals(today, dateTexts[i].getText().toString());
		}

		// The first send is cancelled and must not count, so the count stays 3; the two accepted
		// sends then raise it to 4 and 5.
		int[] results = { Activity.RESULT_CANCELED, Activity.RESULT_OK, Activity.RESULT_OK };
		int[] counts = { 3, 4, 5 };
		for (int i = 0; i < 3; i++) {
			game.tap((IAreaShape) GameDriver.field(scores, "challengeButton"));
			// Each tap must start a send-request intent for result; receiveResult delivers the
			// chosen result code back to the activity.
			IntentForResult sent = shadowOf(game.activity).getNextStartedActivityForResult();
			assertEquals(GamesClient.ACTION_SEND_REQUEST, sent.intent.getAction());
			assertEquals("Can you beat my score of 60 in Dots?", sent.intent.getStringExtra(GamesClient.EXTRA_REQUEST_DESCRIPTION));
			shadowOf(game.activity).receiveResult(sent.intent, results[i], null);
			assertEquals(counts[i], SPManager.getSharedInstance().getNoOfChallengesDoneToday());
		}
		// Only the two accepted sends add to the challenges-given counter; the cancelled one does
		// not.
		assertEquals(2, MyAchievementsUtils.getCountFor(MyAchievementData.Action.CHALLENGES_GIVEN_TO_FRIENDS));

		// With five done today, this tap only shows the limit toast and starts no activity.
		game.tap((IAreaShape) GameDriver.field(scores, "challengeButton"));
		assertEquals("You have reached max limit of 5 challenges per day.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game.activity).getNextStartedActivityForResult());
	}

	/**
	 * Job 16: 44 cards, the unlocked ones lit; signed out the header asks to sign in and Share asks
	 * for it (then shares); a locked card's Share does nothing; signed in the header shows Google's.
	 */
	@Test
	public void achievementsShowFortyFourCardsTheGoogleHeaderAndShare() {
		GameDriver game = GameDriver.startAtMenu(false);
		// 200 hearts are written straight to that action's preference key before the scene reads
		// it.
		GameDriver.prefs().edit().putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.HEARTS), 200).commit();
		// Ten seconds let all 44 cards come in.
		AchievementsScene achievements = (AchievementsScene) open(game, "achievements", 10);

		// 200 hearts: King (2), Queen (3) and Jack (4) of Hearts, 200 + 100 + 50 dots.
		List<Sprite> cards = GameDriver.field(GameDriver.field(achievements, "myListAnimator"), "shapeList");
		assertEquals(44, cards.size());
		for (int i = 0; i < 44; i++) {
			// Cards 2 to 4 (indexes 1 to 3) are unlocked and use region 0; every other card uses
			// region 1.
			int region = (i >= 1 && i <= 3) ? 0 : 1;
			assertSame("card " + (i + 1), game.activity.mResourcesAchievementsTextureRegionLibrary.get(region), cards.get(i).getTextureRegion());
		}
		// The balance starts at zero, so 350 is exactly the rewards of the three unlocked cards:
		// 200 + 100 + 50.
		assertEquals(350, GameDriver.prefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 0));

		IAreaShape header = GameDriver.field(achievements, "barGameMode");
		// While signed out, the header tap only toasts and starts nothing.
		game.tap(header);
		assertEquals("Sign in with Google to see your Google achievements.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game.activity).getNextStartedActivity());

		ButtonSprite[] shares = GameDriver.field(achievements, "shareButtons");
		// Card 1 is locked, so its Share opens no prompt and starts nothing.
		game.tap(shares[0]);
		assertFalse(achievements.hasChildScene());
		assertNull(shadowOf(game.activity).getNextStartedActivity());

		// Card 2 is unlocked but the user is signed out, so Share shows the prompt. After the
		// Google button, the prompt closes and the remembered share runs with that card's text.
		game.tap(shares[1]);
		SceneSignIn signIn = (SceneSignIn) achievements.getChildScene();
		game.tap((IAreaShape) GameDriver.field(signIn, "mBtnGoogle"));
		assertFalse(achievements.hasChildScene());
		assertTrue(game.activity.isUserSignedIn());
		Intent chooser = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("I unlocked the achievement \"King of Hearts\" (Collect more than 200 hearts) in Dots!", send.getStringExtra(Intent.EXTRA_TEXT));
		// Signing in also unlocks the card on the games client: id 1 is unlocked, and id 0, the
		// locked card, stays locked.
		assertTrue(game.activity.mGamesClient.isAchievementUnlocked(MyAchievementData.GPGAchievementIds[1]));
		assertFalse(game.activity.mGamesClient.isAchievementUnlocked(MyAchievementData.GPGAchievementIds[0]));
		// Clearing the recorded share leaves only what the header tap starts for the next check.
		shadowOf(game.activity).clearNextStartedActivities();

		game.tap(header);
		// Once signed in, the header opens the achievements screen for result; the null check
		// after it proves one tap opened it only once.
		IntentForResult shown = shadowOf(game.activity).getNextStartedActivityForResult();
		assertEquals(GamesClient.ACTION_SHOW_ACHIEVEMENTS, shown.intent.getAction());
		assertNull("one tap, one achievements screen", shadowOf(game.activity).getNextStartedActivityForResult());
	}

	/**
	 * Job 17: a locked avatar cannot be selected; an unlocked one (Jack the Giant Killer, +1 dot a
	 * capture) is selected far down the list, shared, and a two-dot trail then scores 3 coins.
	 */
	@Test
	public void avatarSelectedChangesScoringAndIsShared() {
		GameDriver game = GameDriver.startAtMenu(true);
		GameDriver.prefs().edit().putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.JACK_ACHIEVEMENTS), 4).commit();
		game.tap((IAreaShape) GameDriver.field(game.scene(), "changeAvatar"));
		AvatarScene avatars = (AvatarScene) game.scene();
		game.run(10);
		ButtonSprite[] select = GameDriver.field(avatars, "unactivatedButtons");
		ButtonSprite[] selected = GameDriver.field(avatars, "activatedButtons");
		ButtonSprite[] share = GameDriver.field(avatars, "shareButtons");
		assertTrue(selected[0].isVisible());

		game.tap(select[1]);
		assertEquals(0, GameDriver.prefs().getInt("activeAvatar", 0));
		assertTrue(selected[0].isVisible());

		tapInList(game, avatars, select[17]);
		assertEquals(17, GameDriver.prefs().getInt("activeAvatar", 0));
		assertTrue(selected[17].isVisible());
		assertFalse(select[17].isVisible());
		assertTrue(select[0].isVisible());
		assertFalse(selected[0].isVisible());

		game.tap(share[17]);
		Intent send = shadowOf(game.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I am playing Dots as Jack the Giant Killer!", send.getStringExtra(Intent.EXTRA_TEXT));

		game.back();
		game.run(1);
		game.tap((IAreaShape) GameDriver.field(game.scene(), "play"));
		GameFrameEntity board = ((GameScene) game.scene()).gameFrameEntity;
		game.run(3);
		int[][] pair = GameDriver.samePair(board);
		float[] from = GameDriver.centre(board, pair[0][0], pair[0][1]);
		float[] to = GameDriver.centre(board, pair[1][0], pair[1][1]);
		game.touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		game.touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
		game.touch(MotionEvent.ACTION_UP, to[0], to[1]);
		assertEquals(3, board.coins);
	}

	/** Issue 7: a drag moves a list scene's content with the finger and stops at both ends. */
	@Test
	public void dragScrollsAListAndStopsAtItsEnds() {
		GameDriver game = GameDriver.startAtMenu(false);
		AchievementsScene achievements = (AchievementsScene) open(game, "achievements", 10);
		// gameModeBg is the content that moves; its y is the negated scroll offset.
		IEntity content = GameDriver.field(achievements, "gameModeBg");
		// The check after the downward loop expects the content to rest at exactly -max, so drags
		// past the end must be clamped, not overshoot.
		float max = (Float) GameDriver.field(GameDriver.field(achievements, "scrollEntity"), "maxScroll");
		assertTrue(max > 5000);
		ButtonSprite first = ((ButtonSprite[]) GameDriver.field(achievements, "shareButtons"))[0];
		// The first share button's scene y is recorded to show that children move with the
		// content.
		float y = first.convertLocalToSceneCoordinates(0, 0)[1];

		// A drag from y 600 to y 300 moves the content by the finger's 300 px: y becomes -300, and
		// the button rises 300.
		game.drag(240, 600, 240, 300);
		assertEquals(-300, content.getY(), 0.01);
		assertEquals(y - 300, first.convertLocalToSceneCoordinates(0, 0)[1], 0.01);
		// Dragging back down 100 px gives -300 + 100 = -200.
		game.drag(240, 300, 240, 400);
		assertEquals(-200, content.getY(), 0.01);

		for (int i = 0; i < 20; i++) {
			game.drag(240, 740, 240, 120);
		}
		assertEquals(-max, content.getY(), 0.01);
		// From the bottom end, a 100 px drag down gives -max + 100, so the clamp does not stick.
		game.drag(240, 300, 240, 400);
		assertEquals(-max + 100, content.getY(), 0.01);
		for (int i = 0; i < 20; i++) {
			game.drag(240, 120, 240, 740);
		}
		// Dragging down far past the start clamps at 0.
		assertEquals(0, content.getY(), 0.01);
	}

	/**
	 * Job 21: signed out, the leaderboard bar shows SceneSignIn; Cancel closes it; its Google button
	 * signs in and the leaderboard then opens; signed in, the bar opens it at once.
	 */
	@Test
	public void signInPromptCancelsOrSignsInAndRunsTheRememberedAction() {
		GameDriver game = GameDriver.startAtMenu(false);
		ScoreScene scores = (ScoreScene) open(game, "score", 1);
		IAreaShape leaderboard = GameDriver.field(scores, "globalHighScoreBar");

		// A press on the bar that is released below the list opens nothing.
		float[] bar = leaderboard.convertLocalToSceneCoordinates(leaderboard.getWidth() / 2, leaderboard.getHeight() / 2);
		game.drag(bar[0], bar[1], bar[0], 790);
		game.run(1);
		assertFalse(scores.hasChildScene());

		game.tap(leaderboard);
		SceneSignIn signIn = (SceneSignIn) scores.getChildScene();
		// Cancel is found by its text, and it must close the prompt without signing in or starting
		// anything.
		game.tap(touchAreaWithText(signIn, "Cancel"));
		assertFalse(scores.hasChildScene());
		assertFalse(game.activity.isUserSignedIn());
		assertNull(shadowOf(game.activity).getNextStartedActivity());

		game.tap(leaderboard);
		signIn = (SceneSignIn) scores.getChildScene();
		// The Google button signs in, closes the prompt and runs the remembered leaderboard
		// action.
		game.tap((IAreaShape) GameDriver.field(signIn, "mBtnGoogle"));
		assertFalse(scores.hasChildScene());
		assertTrue(game.activity.isUserSignedIn());
		assertLeaderboardShown(game);

		// Once signed in, the bar opens the leaderboard at once, with no prompt.
		game.tap(leaderboard);
		assertFalse(scores.hasChildScene());
		assertLeaderboardShown(game);
	}

	/**
	 * Issue 14: a prompt cancelled, then its scene left with Back, leaves nothing behind; the next
	 * start's Welcome sign-in only signs in.
	 */
	@Test
	public void anUnansweredPromptLeavesNoActionForALaterSignIn() {
		GameDriver game = GameDriver.startAtMenu(false);
		ScoreScene scores = (ScoreScene) open(game, "score", 1);
		game.tap((IAreaShape) GameDriver.field(scores, "globalHighScoreBar"));
		game.tap(touchAreaWithText((Scene) scores.getChildScene(), "Cancel"));
		// Back leaves the score scene after the cancelled prompt.
		game.back();

		// A second start gives a new activity. Its Welcome sign-in must only sign in; if an action
		// from the cancelled prompt were still held, a leaderboard intent would show up here.
		GameDriver again = GameDriver.start();
		again.tap((IAreaShape) GameDriver.field(again.scene(), "googlePlusLoginSprite"));
		assertTrue(again.activity.isUserSignedIn());
		assertNull(shadowOf(again.activity).getNextStartedActivityForResult());
	}

	// ------------------------------------------------------------------ helpers

	private static void assertLeaderboardShown(GameDriver game) {
		// This pops the next intent started for result; the final null check proves the tap opened
		// exactly one.
		IntentForResult shown = shadowOf(game.activity).getNextStartedActivityForResult();
		assertEquals(GamesClient.ACTION_SHOW_LEADERBOARD, shown.intent.getAction());
		assertEquals("YOUR_LEADERBOARD_ID", shown.intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
		assertNull(shadowOf(game.activity).getNextStartedActivityForResult());
	}

	/** Main menu, More, then one of its buttons; pSeconds for the scene's list to come in. */
	private static Scene open(GameDriver game, String pButton, double pSeconds) {
		// More opens as a child scene of the menu, so the button is looked up on that child.
		game.tap((IAreaShape) GameDriver.field(game.scene(), "more"));
		game.tap((IAreaShape) GameDriver.field(game.scene().getChildScene(), pButton));
		// After pSeconds of game time, game.scene() is the scene the button opened.
		game.run(pSeconds);
		return game.scene();
	}

	private static IAreaShape touchAreaWithText(Scene pScene, String pText) {
		// Returns the first touch area, in registration order, whose texts contain pText; if none
		// match, it throws so the test fails naming the text.
		for (ITouchArea area : pScene.getTouchAreas()) {
			if (area instanceof IAreaShape && GameDriver.texts((IEntity) area).contains(pText)) {
				return (IAreaShape) area;
			}
		}
		throw new AssertionError("no " + pText);
	}

	/** Drags the list (between the Select and Share columns) until the button is mid-window, then taps it. */
	private static void tapInList(GameDriver game, Scene pScene, ButtonSprite pButton) {
		ScrollEntity window = GameDriver.field(pScene, "scrollEntity");
		// The loop stops once the point 30 px into the button is within 150 px of y 400, or after
		// 40 drags. Example: a button at y 1400 gives by = max(-600, min(600, -1000)) = -600, so
		// the drag runs from 700 to 100 and lifts the content 600.
		for (int i = 0; i < 40 && Math.abs(pButton.convertLocalToSceneCoordinates(0, 30)[1] - 400) > 150; i++) {
			float by = Math.max(-600, Math.min(600, 400 - pButton.convertLocalToSceneCoordinates(0, 30)[1]));
			// The drag is centred on y 400 at x 240, between the columns, so it starts on no
			// button.
			game.drag(240, 400 - by / 2, 240, 400 + by / 2);
		}
		// Confirms the button's point lies inside the clipped window, so the tap is not cut off by
		// the clip.
		assertTrue(window.isTouchInClippedArea(pButton, 80, 30));
		game.tap(pButton);
	}

}
