package com.quararel.dots.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.quararel.dots.GameDriver;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.utils.AppConsts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.shape.IAreaShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 (Welcome: guest play, Google sign-in) and 3 (daily bonus), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	private static final String STREAK = "dailyBonusNoOfConsecutiveDays";

	@Test
	public void guestPlayOpensBonusOnFirstDayAndMenuOnSameDay_googleSignsIn() {
		GameDriver game = GameDriver.start();
		game.run(1);
		WelcomeScene welcome = (WelcomeScene) game.scene();

		assertFalse(game.activity.isUserSignedIn());
		game.tap((IAreaShape) GameDriver.field(welcome, "googlePlusLoginSprite"));
		assertTrue(game.activity.isUserSignedIn());
		assertSame(welcome, game.scene());

		// First day: no date stored yet, so the bonus scene opens, pays nothing and stores today.
		game.tap((IAreaShape) GameDriver.field(welcome, "playAsGuestButton"));
		assertEquals(DailyBonusScene.class, game.scene().getClass());
		assertEquals(day(0), GameDriver.prefs().getString("lastDay", null));
		assertEquals(0, GameDriver.prefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 0));
		List<String> texts = GameDriver.texts(game.scene());
		assertEquals(1, Collections.frequency(texts, "Tomorrow"));
		assertFalse(texts.contains("Today"));

		// Same day, a new start: straight to the main menu, nothing paid.
		game = restart(game);
		game.tap((IAreaShape) GameDriver.field(game.scene(), "playAsGuestButton"));
		assertEquals(MainMenuNewScene.class, game.scene().getClass());
		assertEquals(0, GameDriver.prefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 0));
		assertEquals(day(0), GameDriver.prefs().getString("lastDay", null));
	}

	@Test
	public void consecutiveDaysPayTheStreakTableAndAMissedDayResets() {
		int[] pay = {50, 100, 150, 200, 300, 400};
		GameDriver game = null;
		for (int streak = 0; streak < 6; streak++) {
			int dots = 1000 * streak;
			GameDriver.prefs().edit().putString("lastDay", day(-1)).putInt(STREAK, streak)
					.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, dots).commit();
			game = restart(game);
			game.tapNow((IAreaShape) GameDriver.field(game.scene(), "playAsGuestButton"));

			String at = "stored streak " + streak;
			assertEquals(at, DailyBonusScene.class, game.scene().getClass());
			assertEquals(at, dots + pay[streak], GameDriver.prefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, -1));
			assertEquals(at, (streak + 1) % 6, GameDriver.prefs().getInt(STREAK, -1));
			assertEquals(at, day(0), GameDriver.prefs().getString("lastDay", null));
			if (streak == 0) {
				// The background takes no tap during the slide-in.
				game.tap(240, 400);
				assertEquals(DailyBonusScene.class, game.scene().getClass());
			}
			game.run(1);
			List<String> texts = GameDriver.texts(game.scene());
			assertEquals(at, 1, Collections.frequency(texts, "Today"));
			assertEquals(at, streak < 5 ? 1 : 0, Collections.frequency(texts, "Tomorrow"));
		}

		// After the slide-in, a tap on the background opens the main menu.
		game.tap(240, 400);
		assertEquals(MainMenuNewScene.class, game.scene().getClass());

		// A missed day: no pay, the streak starts again.
		GameDriver.prefs().edit().putString("lastDay", day(-2)).putInt(STREAK, 3)
				.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 700).commit();
		game = restart(game);
		game.tapNow((IAreaShape) GameDriver.field(game.scene(), "playAsGuestButton"));
		assertEquals(DailyBonusScene.class, game.scene().getClass());
		assertEquals(700, GameDriver.prefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, -1));
		assertEquals(0, GameDriver.prefs().getInt(STREAK, -1));
		assertEquals(day(0), GameDriver.prefs().getString("lastDay", null));
		game.run(1);
		assertFalse(GameDriver.texts(game.scene()).contains("Today"));
		assertEquals(1, Collections.frequency(GameDriver.texts(game.scene()), "Tomorrow"));
	}

	// --- helpers -------------------------------------------------------------------------------

	/** Today plus pOffset days, in the format the game stores. */
	private static String day(int pOffset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, pOffset);
		return new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
	}

	/** Ends the running game (if any) and starts the app again, waiting for the Welcome slide-in. */
	private static GameDriver restart(GameDriver pOld) {
		if (pOld != null) {
			pOld.controller.pause().stop().destroy();
		}
		GameDriver game = GameDriver.start();
		game.run(1);
		assertEquals(WelcomeScene.class, game.scene().getClass());
		return game;
	}
}
