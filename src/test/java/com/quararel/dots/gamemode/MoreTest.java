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

import com.quararel.dots.GameDriver;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.R;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.MyAchievementData;

import java.util.Arrays;

import org.andengine.entity.shape.IAreaShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11, 18 and 19: the More menu, the Rate Us dialog and the tutorial opened from More. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/** Job 11: each More button opens its scene and Back returns to the menu (Rate Us and Tutorial: jobs 18 and 19). */
	@Test
	public void moreButtonsOpenTheirScenes() {
		GameDriver game = GameDriver.startAtMenu(false);
		String[] buttons = { "change_theme", "bank", "bankPowerup", "score", "achievements" };
		Class<?>[] scenes = { ChangeThemeScene.class, BankScene.class, BankPowerupsScene.class, ScoreScene.class, AchievementsScene.class };
		for (int i = 0; i < buttons.length; i++) {
			game.tap(more(game), buttons[i]);
			assertEquals(buttons[i], scenes[i], game.scene().getClass());
			game.back();
			game.run(1);
			assertEquals(MainMenuNewScene.class, game.scene().getClass());
		}
	}

	/** Job 18: Remind Later only closes; Rate opens the store page, closes, and its achievement unlocks with its reward. */
	@Test
	public void rateUsOpensTheStorePageAndCountsTheAchievement() {
		GameDriver game = GameDriver.startAtMenu(false);
		MoreScene more = more(game);
		game.tap(more, "rateus");
		Dialog later = ShadowDialog.getLatestDialog();
		assertTrue(later instanceof RateUsDialog);
		later.findViewById(R.id.remindLaterBtn).performClick();
		assertFalse(later.isShowing());
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		assertFalse(GameDriver.prefs().getBoolean("rateUsDone", false));

		game.tap(more, "rateus");
		Dialog rate = ShadowDialog.getLatestDialog();
		assertNotSame(later, rate);
		rate.findViewById(R.id.rateUsBtn).performClick();
		assertFalse(rate.isShowing());
		Intent store = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.quararel.dots", store.getDataString());
		assertTrue(GameDriver.prefs().getBoolean("rateUsDone", false));

		// The next look at the achievements counts the rating: "CheerLeader Dita" (Rate Dots) and its 200 dots.
		MyAchievementData rateDots = MyAchievementData.MY_ACHIEVEMENT_DATAS[19];
		assertFalse(MyAchievementsUtils.isAchievementUnlocked(rateDots));
		game.tap(more, "achievements");
		assertTrue(MyAchievementsUtils.isAchievementUnlocked(rateDots));
		assertEquals(200, GameDriver.prefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 0));
	}

	/** Job 18 on a device with no app store: Rate still closes the dialog and stores the rating. */
	@Test
	public void rateUsWithNoStoreStillClosesAndStoresTheRating() {
		GameDriver game = GameDriver.startAtMenu(false);
		shadowOf(game.activity.getApplication()).checkActivities(true);
		game.tap(more(game), "rateus");
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.rateUsBtn).performClick();
		assertFalse(rate.isShowing());
		assertTrue(GameDriver.prefs().getBoolean("rateUsDone", false));
	}

	/** Job 19: three pages slide in one by one (Next, Next), Done closes the tutorial back to More. */
	@Test
	public void tutorialShowsThreePagesNextNextDone() {
		GameDriver game = GameDriver.startAtMenu(false);
		MoreScene more = more(game);
		game.tap(more, "tutorial");
		TutorialScene tutorial = (TutorialScene) more.getChildScene();
		IAreaShape page2 = GameDriver.field(tutorial, "tutorial2");
		IAreaShape page3 = GameDriver.field(tutorial, "tutorial3");
		assertEquals(20, ((IAreaShape) GameDriver.field(tutorial, "tutorial1")).getX(), 0.01);
		assertEquals(480, page2.getX(), 0.01);

		game.tap(tutorial, "nextTutorial1");
		assertEquals(20, page2.getX(), 0.01);
		assertEquals(480, page3.getX(), 0.01);
		game.tap(tutorial, "nextTutorial2");
		assertEquals(20, page3.getX(), 0.01);
		IAreaShape done = GameDriver.field(tutorial, "nextTutorial3");
		assertEquals(Arrays.asList("Done"), GameDriver.texts(done));
		assertSame(tutorial, more.getChildScene());

		game.tap(done);
		assertFalse(more.hasChildScene());
		assertSame(more, game.scene().getChildScene());
	}

	// ------------------------------------------------------------------ helpers

	/** Taps the menu's More and waits until its list has come in. */
	private static MoreScene more(GameDriver game) {
		game.tap(game.scene(), "more");
		return (MoreScene) game.scene().getChildScene();
	}

}
