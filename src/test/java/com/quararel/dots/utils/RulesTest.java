package com.quararel.dots.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.quararel.dots.GameDriver;
import com.quararel.dots.gamemode.MyAchievementsUtils;
import com.quararel.dots.utils.MyAchievementData.Action;
import com.quararel.dots.utils.MyAvatarData.Operand;
import com.quararel.dots.utils.MyAvatarData.Operator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules under the jobs: the dots balance, experience and levels, best scores and the daily
 * challenge count, achievements and their rewards, avatar perks, first-run defaults and the
 * day count of the daily bonus. The app is started first so SPManager works on the game's own
 * preferences, then the game's logic classes are called as their callers call them.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private SPManager sp;

	@Before
	public void startGame() {
		GameDriver.start();
		sp = SPManager.getSharedInstance();
	}

	private int count(Action pAction) {
		return MyAchievementsUtils.getCountFor(pAction);
	}

	/** Leaves an achievement counter as GameScene.calculateAchievements would after earlier rounds. */
	private void setCount(Action pAction, int pValue) {
		sp.putInt(MyAchievementsUtils.getSPKeyFor(pAction), pValue);
	}

	private static String day(int pDaysFromToday, String pFormat) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, pDaysFromToday);
		return new SimpleDateFormat(pFormat).format(c.getTime());
	}

	@Test
	public void dotsBalanceAddsPartsCapsAndRefusesShortfall() {
		LocalCurrency dots = LocalCurrency.getInstance();
		assertEquals(0, dots.getDots());

		assertTrue(dots.addBuy(2000)); // bank purchase
		assertTrue(dots.addWon(45)); // game end
		assertEquals(2045, dots.getDots());
		assertEquals(2000, sp.getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_PURCHASED, 0));
		assertEquals(45, sp.getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_WON, 0));

		// Power-up bank check: only asks, writes nothing.
		assertFalse(dots.addWithoutCommit(-3000));
		assertTrue(dots.addWithoutCommit(-2045));
		assertEquals(2045, dots.getDots());

		// Not enough dots: the balance stays; enough: it goes down and the consumed total up.
		assertFalse(dots.addConsume(3000));
		assertEquals(2045, dots.getDots());
		assertTrue(dots.addConsume(2000));
		assertEquals(45, dots.getDots());
		assertEquals(5000, sp.getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_CONSUMED, 0));

		// Over the limit the balance is capped and the call answers false.
		assertFalse(dots.addBuy(LocalCurrency.MAX_DOTS));
		assertEquals(LocalCurrency.MAX_DOTS, dots.getDots());

		// The editor form (daily bonus, achievement rewards) writes only on the caller's commit.
		SharedPreferences prefs = sp.getSharedPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		sp.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 100);
		assertTrue(dots.addWon(prefs, editor, 50));
		assertEquals(100, dots.getDots());
		editor.commit();
		assertEquals(150, dots.getDots());
		assertEquals(45 + 50, sp.getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_WON, 0));
		assertFalse(dots.add(prefs, prefs.edit(), -151));

		dots.showToastNotHaveEnoughDots();
		assertEquals("You do not have enough dots.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void experienceCarriesOverAndEachLevelNeedsTenPercentMore() {
		SharedPreferences prefs = sp.getSharedPrefs();
		// The comment's example: 90 of 100 earned, 25 gained -> level 2, 15 carried, next 110.
		PlayerLevel.calculateAndSaveLevel(prefs.edit(), 25, 90, 1, 100, 90);
		assertEquals(2, prefs.getInt("currentLevel", 0));
		assertEquals(15, prefs.getInt("currentExperience", -1));
		assertEquals(110, prefs.getInt("currentExperienceIncrement", 0));
		assertEquals(115, prefs.getLong("currentExperienceTotal", 0));

		// One gain covering several levels: 15+300 -> 110 (level 3), 121 (level 4), 84 left of 133.
		PlayerLevel.calculateAndSaveLevel(prefs.edit(), 300, 15, 2, 110, 115);
		assertEquals(4, prefs.getInt("currentLevel", 0));
		assertEquals(84, prefs.getInt("currentExperience", -1));
		assertEquals(133, prefs.getInt("currentExperienceIncrement", 0));
		assertEquals(415, prefs.getLong("currentExperienceTotal", 0));

		// Reaching the increment exactly levels up with nothing carried; short of it does not.
		PlayerLevel.calculateAndSaveLevel(prefs.edit(), 49, 84, 4, 133, 415);
		assertEquals(5, prefs.getInt("currentLevel", 0));
		assertEquals(0, prefs.getInt("currentExperience", -1));
		PlayerLevel.calculateAndSaveLevel(prefs.edit(), 145, 0, 5, 146, 464);
		assertEquals(5, prefs.getInt("currentLevel", 0));
		assertEquals(145, prefs.getInt("currentExperience", -1));
	}

	@Test
	public void bestScoresKeepTopFiveWithTheirDates() {
		String today = day(0, "dd-MM-yyyy");
		sp.saveScoreAndUpdateSPrefs(10); // first game on a fresh install
		assertArrayEquals(new int[] { 10, 0, 0, 0, 0 }, sp.getBestScoreList());
		assertArrayEquals(new String[] { today, "", "", "", "" }, sp.getBestScoreDateList());

		int[] old = { 50, 40, 30, 20, 10 };
		for (int i = 0; i < 5; i++) {
			sp.putInt("bestScoreBase" + i, old[i]);
			sp.getSharedPrefs().edit().putString("bestScoreDateBase" + i, "0" + (i + 1) + "-01-2020").commit();
		}
		sp.saveScoreAndUpdateSPrefs(35);
		assertArrayEquals(new int[] { 50, 40, 35, 30, 20 }, sp.getBestScoreList());
		assertArrayEquals(new String[] { "01-01-2020", "02-01-2020", today, "03-01-2020", "04-01-2020" },
				sp.getBestScoreDateList());

		sp.saveScoreAndUpdateSPrefs(50); // a tie goes above the old equal score
		assertArrayEquals(new int[] { 50, 50, 40, 35, 30 }, sp.getBestScoreList());
		assertEquals(today, sp.getBestScoreDateList()[0]);
		assertEquals("01-01-2020", sp.getBestScoreDateList()[1]);
		assertEquals(50, sp.getBestScore());

		sp.saveScoreAndUpdateSPrefs(29); // below the fifth: nothing changes
		assertArrayEquals(new int[] { 50, 50, 40, 35, 30 }, sp.getBestScoreList());
	}

	@Test
	public void dailyChallengeCountStartsAgainOnANewDay() {
		assertEquals(0, sp.getNoOfChallengesDoneToday());
		sp.updateDailyChallengeTrackAddChallengeDone();
		sp.updateDailyChallengeTrackAddChallengeDone();
		assertEquals(2, sp.getNoOfChallengesDoneToday());

		// Five challenges sent yesterday: none count today, and the next one is the first.
		sp.getSharedPrefs().edit().putString("challengeDoneLatestOnDate", day(-1, "dd-MM-yyyy"))
				.putInt("numberOfChallengesDoneOnLatestDate", AppConsts.MAX_NUMBER_OF_CHALLENGES_PER_DAY).commit();
		assertEquals(0, sp.getNoOfChallengesDoneToday());
		sp.updateDailyChallengeTrackAddChallengeDone();
		assertEquals(1, sp.getNoOfChallengesDoneToday());
	}

	@Test
	public void achievementUnlocksAtItsCountPaysOnceAndToasts() {
		setCount(Action.HEARTS, 49);
		MyAchievementsUtils.updateAchievementsStatus();
		assertEquals(0, MyAchievementsUtils.getAchievementsUnlockedCount());
		assertEquals(0, ShadowToast.shownToastCount());

		setCount(Action.HEARTS, 50);
		MyAchievementsUtils.updateAchievementsStatus();
		MyAchievementData jackOfHearts = MyAchievementData.MY_ACHIEVEMENT_DATAS[3];
		assertTrue(MyAchievementsUtils.isAchievementUnlocked(jackOfHearts));
		assertEquals(1, MyAchievementsUtils.getAchievementsUnlockedCount());
		assertEquals(50, LocalCurrency.getInstance().getDots());
		assertEquals(50, sp.getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_WON, 0));
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("1 achievement(s) unlocked."));
		assertEquals("Jack of Hearts unlocked. Equip for bonus!", ShadowToast.getTextOfLatestToast());

		// Called again (Avatar and Achievements scenes do so on every visit): nothing more.
		MyAchievementsUtils.updateAchievementsStatus();
		assertEquals(50, LocalCurrency.getInstance().getDots());
		assertEquals(1, count(Action.JACK_ACHIEVEMENTS));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void rankAndColourSetsFeedTheirMetaAchievementsInOnePass() {
		Action[] suits = { Action.HEARTS, Action.DIAMONDS, Action.SPADES, Action.CLUBS };
		// 50 of each suit: the four Jacks (ids 4, 8, 12, 16), then Jack the Giant Killer (17),
		// listed after them, in the same pass.
		for (Action suit : suits) {
			setCount(suit, 50);
		}
		MyAchievementsUtils.updateAchievementsStatus();
		assertEquals(4, count(Action.JACK_ACHIEVEMENTS));
		assertEquals(0, count(Action.KING_ACHIEVEMENTS) + count(Action.ACE_ACHIEVEMENTS));
		assertTrue(MyAchievementsUtils.isAchievementUnlocked(MyAchievementData.MY_ACHIEVEMENT_DATAS[16]));
		assertEquals(5, MyAchievementsUtils.getAchievementsUnlockedCount());
		assertTrue(ShadowToast.showedToast("Jack the Giant Killer unlocked. Equip for bonus!"));

		for (Action suit : suits) { // Queens and Kings (2, 6, 10, 14), King of the Hill (18)
			setCount(suit, 200);
		}
		MyAchievementsUtils.updateAchievementsStatus();
		assertEquals(4, count(Action.KING_ACHIEVEMENTS));
		assertEquals(0, count(Action.ACE_ACHIEVEMENTS));
		assertEquals(14, MyAchievementsUtils.getAchievementsUnlockedCount());
		assertTrue(ShadowToast.showedToast("9 achievement(s) unlocked."));

		for (Action suit : suits) { // Aces (1, 5, 9, 13), Ace in the hole (19)
			setCount(suit, 500);
		}
		MyAchievementsUtils.updateAchievementsStatus();
		assertEquals(4, count(Action.ACE_ACHIEVEMENTS));
		assertEquals(4, count(Action.JACK_ACHIEVEMENTS));
		assertEquals(19, MyAchievementsUtils.getAchievementsUnlockedCount());
		assertEquals(4 * (300 + 200 + 100 + 50) + 3 * 300, LocalCurrency.getInstance().getDots());

		Action[] colours = { Action.RED_DOTS, Action.GREEN_DOTS, Action.BLUE_DOTS, Action.YELLOW_DOTS,
				Action.PURPLE_DOTS, Action.BROWN_DOTS };
		for (Action colour : colours) { // 100 of each colour: ids 32, 34, ..., 42
			setCount(colour, 100);
		}
		MyAchievementsUtils.updateAchievementsStatus();
		assertEquals(6, count(Action.COLOR_ACHIEVEMENTS));
		for (Action colour : colours) { // 500: ids 33, ..., 43, then Lady of Light (44)
			setCount(colour, 500);
		}
		MyAchievementsUtils.updateAchievementsStatus();
		assertEquals(12, count(Action.COLOR_ACHIEVEMENTS));
		assertTrue(MyAchievementsUtils.isAchievementUnlocked(MyAchievementData.MY_ACHIEVEMENT_DATAS[43]));
		assertEquals(19 + 13, MyAchievementsUtils.getAchievementsUnlockedCount());
		assertFalse(MyAchievementsUtils.isAchievementUnlocked(MyAchievementData.MY_ACHIEVEMENT_DATAS[19]));
	}

	@Test
	public void avatarPerksFollowTheirAchievementAndOperator() {
		// AvatarScene row i shows avatar i-1 unlocked by achievement i-1 and stores i as activeAvatar.
		Pattern times = Pattern.compile("(\\d+) x "), plus = Pattern.compile("(\\d+) (?:extra|each)|additional (\\d+)");
		for (int i = 0; i < MyAvatarData.MY_AVATAR_DATAS.length; i++) {
			MyAvatarData avatar = MyAvatarData.MY_AVATAR_DATAS[i];
			assertEquals(MyAchievementData.MY_ACHIEVEMENT_DATAS[i].mTitle, avatar.mTitle);
			// The description promises what the operation does, and on which dots.
			MyAvatarData.Operation op = avatar.mCriterias[0];
			String what = avatar.mTitle + ": " + avatar.mDescription;
			Matcher m = times.matcher(avatar.mDescription), a = plus.matcher(avatar.mDescription);
			if (m.find()) {
				assertEquals(what, Operator.MULTIPLICATION, op.mOperator);
				assertEquals(what, Integer.parseInt(m.group(1)), op.mActionCounter);
			} else {
				assertTrue(what, a.find());
				assertEquals(what, Operator.ADDITION, op.mOperator);
				assertEquals(what, Integer.parseInt(a.group(1) != null ? a.group(1) : a.group(2)), op.mActionCounter);
			}
			String on = op.mOperand.name().toLowerCase().replace('_', ' ');
			if (op.mOperand.ordinal() <= Operand.CLUBS.ordinal() || on.endsWith(" dots")) {
				assertTrue(what, avatar.mDescription.toLowerCase().contains(on));
			}
		}
		assertEquals(MyAchievementData.MY_ACHIEVEMENT_DATAS.length, MyAvatarData.MY_AVATAR_DATAS.length);

		assertEquals(4f, MyAvatarUtils.getAffectedValue(Operand.HEARTS, 4), 0); // Mr. Blue: no perk
		sp.setActiveFor("activeAvatar", 1); // Ace of Hearts
		assertEquals(12f, MyAvatarUtils.getAffectedValue(Operand.HEARTS, 4), 0);
		assertEquals(4f, MyAvatarUtils.getAffectedValue(Operand.DIAMONDS, 4), 0);
		sp.setActiveFor("activeAvatar", 3); // Queen of Hearts
		assertEquals(6f, MyAvatarUtils.getAffectedValue(Operand.HEARTS, 4), 0);
		sp.setActiveFor("activeAvatar", 21); // Ninja: matched by its criterion, not by DOTS
		assertEquals(12f, MyAvatarUtils.getAffectedValue(Operand.SUPER_COMBOS_IN_ONE_GAME_MOVE_MODE, 6), 0);
		assertEquals(6f, MyAvatarUtils.getAffectedValue(Operand.DOTS, 6), 0);
		sp.setActiveFor("activeAvatar", 44); // Lady of Light, the last row
		assertEquals(12f, MyAvatarUtils.getAffectedValue(Operand.DOTS, 6), 0);
	}

	@Test
	public void firstRunSeedsPowerUpsAndDefaultsOnlyOnce() {
		PowerUpBuy[] offers = { PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE, PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE,
				PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE };
		for (PowerUpBuy offer : offers) {
			assertEquals(offer.title, 5, sp.getInt(offer.spKey, 0));
		}

		// An install that has played keeps what it has at the next start.
		sp.putInt(offers[1].spKey, 0);
		sp.setActiveFor("activeDifficulty", 1);
		GameDriver.start();
		assertEquals(0, SPManager.getSharedInstance().getInt(offers[1].spKey, -1));
		assertEquals(1, SPManager.getSharedInstance().getActiveFor("activeDifficulty"));
	}

	/** getDateDiff of the game's stored "lastDay" (dd/MM/yyyy), n days ago, with pZone the device zone. */
	private static int daysSinceLastDay(int pDaysAgo, TimeZone pZone) throws Exception {
		TimeZone saved = TimeZone.getDefault();
		TimeZone.setDefault(pZone);
		try {
			Date lastDay = new SimpleDateFormat("dd/MM/yyyy").parse(day(-pDaysAgo, "dd/MM/yyyy"));
			return DailyBonus.getDateDiff(lastDay, "dd/MM/yyyy");
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void dailyBonusCountsYesterdayAsOneDayAcrossAClockChange() throws Exception {
		// A zone whose summer time (+1 h) began yesterday at 01:00, so yesterday had 23 hours, as
		// on the spring clock change in Europe or America. Its days now are those of GMT+1.
		Calendar y = Calendar.getInstance(TimeZone.getTimeZone("GMT+01:00"));
		y.add(Calendar.DAY_OF_MONTH, -1);
		int endMonth = (y.get(Calendar.MONTH) + 6) % 12;
		TimeZone springForward = new SimpleTimeZone(0, "SpringForward", y.get(Calendar.MONTH),
				y.get(Calendar.DAY_OF_MONTH), 0, 3600000, endMonth, 1, 0, 3600000, 3600000);
		assertEquals(1, daysSinceLastDay(1, springForward));
	}
}
