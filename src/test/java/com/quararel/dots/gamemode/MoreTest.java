package com.quararel.dots.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quararel.dots.GameDriver;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.R;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.DailyBonus;
import com.quararel.dots.utils.MyAchievementData;
import com.quararel.dots.utils.SPManager;

import java.util.Arrays;

import org.andengine.entity.shape.IAreaShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11, 18 and 19: the More menu, the Rate Us dialog and the tutorial opened from More. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/** Job 11: each More button opens its scene (Back returns to the menu), Rate Us its dialog, Tutorial its child scene. */
	@Test
	public void moreButtonsOpenTheirScenes() {
		GameDriver game = menu();
		String[] buttons = { "change_theme", "bank", "bankPowerup", "score", "achievements" };
		Class<?>[] scenes = { ChangeThemeScene.class, BankScene.class, BankPowerupsScene.class, ScoreScene.class, AchievementsScene.class };
		for (int i = 0; i < buttons.length; i++) {
			tap(game, more(game), buttons[i]);
			assertEquals(buttons[i], scenes[i], game.scene().getClass());
			game.activity.onBackPressed();
			game.run(1);
			assertEquals(MainMenuNewScene.class, game.scene().getClass());
		}

		MoreScene more = more(game);
		tap(game, more, "rateus");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RateUsDialog);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.remindLaterBtn).performClick();

		tap(game, more, "tutorial");
		assertTrue(more.getChildScene() instanceof TutorialScene);
		assertSame(more, game.scene().getChildScene());
	}

	/** Job 18: Remind Later only closes; Rate opens the store page, closes, and its achievement unlocks with its reward. */
	@Test
	public void rateUsOpensTheStorePageAndCountsTheAchievement() {
		GameDriver game = menu();
		MoreScene more = more(game);
		tap(game, more, "rateus");
		Dialog later = ShadowDialog.getLatestDialog();
		later.findViewById(R.id.remindLaterBtn).performClick();
		assertFalse(later.isShowing());
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		assertFalse(prefs().getBoolean("rateUsDone", false));

		tap(game, more, "rateus");
		Dialog rate = ShadowDialog.getLatestDialog();
		assertNotSame(later, rate);
		rate.findViewById(R.id.rateUsBtn).performClick();
		assertFalse(rate.isShowing());
		Intent store = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.quararel.dots", store.getDataString());
		assertTrue(prefs().getBoolean("rateUsDone", false));

		// The next look at the achievements counts the rating: "CheerLeader Dita" (Rate Dots) and its 200 dots.
		MyAchievementData rateDots = MyAchievementData.MY_ACHIEVEMENT_DATAS[19];
		assertFalse(MyAchievementsUtils.isAchievementUnlocked(rateDots));
		tap(game, more, "achievements");
		assertTrue(MyAchievementsUtils.isAchievementUnlocked(rateDots));
		assertEquals(200, prefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 0));
	}

	/** Job 19: three pages slide in one by one (Next, Next), Done closes the tutorial back to More. */
	@Test
	public void tutorialShowsThreePagesNextNextDone() {
		GameDriver game = menu();
		MoreScene more = more(game);
		tap(game, more, "tutorial");
		TutorialScene tutorial = (TutorialScene) more.getChildScene();
		IAreaShape page2 = GameDriver.field(tutorial, "tutorial2");
		IAreaShape page3 = GameDriver.field(tutorial, "tutorial3");
		assertEquals(20, ((IAreaShape) GameDriver.field(tutorial, "tutorial1")).getX(), 0.01);
		assertEquals(480, page2.getX(), 0.01);

		tap(game, tutorial, "nextTutorial1");
		assertEquals(20, page2.getX(), 0.01);
		assertEquals(480, page3.getX(), 0.01);
		tap(game, tutorial, "nextTutorial2");
		assertEquals(20, page3.getX(), 0.01);
		IAreaShape done = GameDriver.field(tutorial, "nextTutorial3");
		assertEquals(Arrays.asList("Done"), GameDriver.texts(done));
		assertSame(tutorial, more.getChildScene());

		game.tap(done);
		assertFalse(more.hasChildScene());
		assertSame(more, game.scene().getChildScene());
	}

	// ------------------------------------------------------------------ helpers

	private static SharedPreferences prefs() {
		return SPManager.getSharedInstance().getSharedPrefs();
	}

	/** From the app's start to the main menu: today's bonus already taken, the first game's tutorial seen. */
	private static GameDriver menu() {
		GameDriver game = GameDriver.start();
		prefs().edit().putString("lastDay", DailyBonus.getCurrentDate("dd/MM/yyyy")).putBoolean("isFirstLaunch", false).commit();
		game.run(1);
		game.tap((IAreaShape) GameDriver.field(game.scene(), "playAsGuestButton"));
		assertEquals(MainMenuNewScene.class, game.scene().getClass());
		return game;
	}

	/** Taps the menu's More and waits until its list has come in. */
	private static MoreScene more(GameDriver game) {
		tap(game, game.scene(), "more");
		return (MoreScene) game.scene().getChildScene();
	}

	private static void tap(GameDriver game, Object owner, String button) {
		game.tap((IAreaShape) GameDriver.field(owner, button));
		game.run(0.5);
	}
}
