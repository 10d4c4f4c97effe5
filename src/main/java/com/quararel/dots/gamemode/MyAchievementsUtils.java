/*
 * Stores per-action counters and achievement unlock flags in shared preferences and turns those
 * counters into unlocked achievements. getSPKeyFor maps each action to a preference key, and
 * getCountFor reads the counter stored there. Other code, such as the rate dialog, writes counters
 * under the same keys. updateAchievementsStatus walks the achievement table, unlocks every locked
 * entry whose criteria are all met, and bumps the group counters. It also credits the reward and
 * sets the unlock flag. The remaining methods only read those flags.
 */
package com.quararel.dots.gamemode;

import android.content.SharedPreferences;

import com.quararel.dots.ResourceManager;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.LocalCurrency;
import com.quararel.dots.utils.MyAchievementData;
import com.quararel.dots.utils.SPManager;

import java.util.ArrayList;

public class MyAchievementsUtils {

	/**
	 * The suffixes below are appended to one shared base key by getSPKeyFor, so each must stay
	 * distinct; two actions given the same suffix would read and write the same stored counter.
	 */
	private static final String SP_ACE_ACHIEVEMENTS = "aceAchievements";

	private static final String SP_BLUE_CLUBS = "blueClubs";

	private static final String SP_BLUE_DOTS = "blueDots";

	private static final String SP_BROWN_DOTS = "brownDots";

	private static final String SP_CHALLENGES_GIVEN_TO_FRIENDS = "challengesGivenToFriends";

	private static final String SP_CLUBS = "clubs";

	private static final String SP_COLOR_BOMB_POWERUP_IN_ONE_GAME_TIME_MODE = "colorBombPowerupInOneGameTimeMode";

	private static final String SP_DIAMONDS = "diamonds";

	private static final String SP_GREEN_DOTS = "greenDots";

	private static final String SP_HEARTS = "hearts";

	private static final String SP_JACK_ACHIEVEMENTS = "jackAchievements";

	private static final String SP_KING_ACHIEVEMENTS = "kingAchievements";

	private static final String SP_POWERUPS_IN_ONE_GAME_MOVE_MODE = "powerupsInOneGameMoveMode";

	private static final String SP_PURPLE_DOTS = "purpleDots";

	private static final String SP_RATE_DOTS = "rateDots";

	private static final String SP_RED_DOTS = "redDots";

	private static final String SP_SCORE_IN_ONE_GAME_TIME_MODE = "scoreInOneGameTimeMode";

	private static final String SP_SPADES = "spades";

	private static final String SP_SUPER_COMBOS_IN_ONE_GAME_MOVE_MODE = "superCombosInOneGameMoveMode";

	private static final String SP_TIME_POWERUP_IN_ONE_GAME_TIME_MODE = "timePowerupsInOneGameTimeMode";

	private static final String SP_TRAIL_OF_7_DOTS_IN_ONE_GAME_MOVE_MODE = "trailsOf7DotsInOneGameTimeMode";

	private static final String SP_BLUE_SPADES = "blueSpades";

	private static final String SP_YELLOW_DOTS = "yellowDots";

	/**
	 * An action whose key was never written reads as 0, so any criterion on it with a positive
	 * target stays unmet until something stores a count.
	 */
	public static int getCountFor(final MyAchievementData.Action pAction) {
		return SPManager.getSharedInstance().getInt(
				MyAchievementsUtils.getSPKeyFor(pAction), 0);
	}

	/**
	 * The key is the base followed by the action's suffix, e.g. HEARTS gives the base followed by
	 * "hearts". Writers of counters elsewhere call this same method, so reads and writes always
	 * meet on identical keys.
	 */
	public static String getSPKeyFor(final MyAchievementData.Action pAction) {
		String spKey = AppConsts.SP_KEY_BASE_FOR_ACTION_COUNTS_FOR_ACHIEVEMENT;
		String spSubKey = null;
		switch (pAction) {
		case HEARTS:
			spSubKey = MyAchievementsUtils.SP_HEARTS;
			break;
		case DIAMONDS:
			spSubKey = MyAchievementsUtils.SP_DIAMONDS;
			break;
		case SPADES:
			spSubKey = MyAchievementsUtils.SP_SPADES;
			break;
		case BLUE_SPADES:
			spSubKey = MyAchievementsUtils.SP_BLUE_SPADES;
			break;

		case CLUBS:
			spSubKey = MyAchievementsUtils.SP_CLUBS;
			break;
		case BLUE_CLUBS:
			spSubKey = MyAchievementsUtils.SP_BLUE_CLUBS;
			break;

		case JACK_ACHIEVEMENTS:
			spSubKey = MyAchievementsUtils.SP_JACK_ACHIEVEMENTS;
			break;
		case KING_ACHIEVEMENTS:
			spSubKey = MyAchievementsUtils.SP_KING_ACHIEVEMENTS;
			break;
		case ACE_ACHIEVEMENTS:
			spSubKey = MyAchievementsUtils.SP_ACE_ACHIEVEMENTS;
			break;
		case RATE_DOTS:
			spSubKey = MyAchievementsUtils.SP_RATE_DOTS;
			break;
		case SUPER_COMBOS_IN_ONE_ROUND:
			spSubKey = MyAchievementsUtils.SP_SUPER_COMBOS_IN_ONE_GAME_MOVE_MODE;
			break;
		case POWERUPS_IN_ONE_ROUND:
			spSubKey = MyAchievementsUtils.SP_POWERUPS_IN_ONE_GAME_MOVE_MODE;
			break;
		case TRAIL_OF_7_DOTS_IN_ONE_ROUND:
			spSubKey = MyAchievementsUtils.SP_TRAIL_OF_7_DOTS_IN_ONE_GAME_MOVE_MODE;
			break;
		case TIME_POWERUP_IN_ONE_ROUND:
			spSubKey = MyAchievementsUtils.SP_TIME_POWERUP_IN_ONE_GAME_TIME_MODE;
			break;
		case COLOR_BOMB_POWERUP_IN_ONE_ROUND:
			spSubKey = MyAchievementsUtils.SP_COLOR_BOMB_POWERUP_IN_ONE_GAME_TIME_MODE;
			break;
		case SCORE_IN_ONE_ROUND:
			spSubKey = MyAchievementsUtils.SP_SCORE_IN_ONE_GAME_TIME_MODE;
			break;
		case CHALLENGES_GIVEN_TO_FRIENDS:
			spSubKey = MyAchievementsUtils.SP_CHALLENGES_GIVEN_TO_FRIENDS;
			break;
		case RED_DOTS:
			spSubKey = MyAchievementsUtils.SP_RED_DOTS;
			break;
		case GREEN_DOTS:
			spSubKey = MyAchievementsUtils.SP_GREEN_DOTS;
			break;
		case BLUE_DOTS:
			spSubKey = MyAchievementsUtils.SP_BLUE_DOTS;
			break;
		case YELLOW_DOTS:
			spSubKey = MyAchievementsUtils.SP_YELLOW_DOTS;
			break;
		case PURPLE_DOTS:
			spSubKey = MyAchievementsUtils.SP_PURPLE_DOTS;
			break;
		case BROWN_DOTS:
			spSubKey = MyAchievementsUtils.SP_BROWN_DOTS;
			break;
		// Actions without a case keep a null suffix, which the concatenation appends as the text
		// "null", so all of them share a single key.
		default:
			break;
		}
		return spKey + spSubKey;
	}

	/**
	 * Checks the whole achievement table once, then shows toasts. Each newly met achievement is
	 * unlocked, rewarded and counted in one pass.
	 */
	public static void updateAchievementsStatus() {

		final SharedPreferences sp = SPManager.getSharedInstance()
				.getSharedPrefs();
		// A single editor serves the whole pass; it is committed after each unlock rather than
		// once at the end.
		final SharedPreferences.Editor spEditor = sp.edit();

		MyAchievementData myAchievementData;
		MyAchievementData.Criteria[] criterias;
		MyAchievementData.Criteria currentCritera;
		boolean unlockAch;
		int nAchievementsUnlocked = 0;
		final ArrayList<MyAchievementData> unlockedAchievements = new ArrayList<MyAchievementData>();
		int i;
		for (i = 0; i < MyAchievementData.MY_ACHIEVEMENT_DATAS.length; i++) {
			myAchievementData = MyAchievementData.MY_ACHIEVEMENT_DATAS[i];
			// Entries already flagged as unlocked are skipped, so their reward and group-counter
			// bump happen at most once per id.
			if (!sp.getBoolean(
					AppConsts.SP_KEY_BASE_FOR_IS_ACHIEVEMENT_UNLOCKED
							+ myAchievementData.mId, false)) {
				criterias = myAchievementData.mCriterias;
				unlockAch = true;
				// Every criterion must hold, and the first shortfall ends the check. For example,
				// with criteria HEARTS ≥ 50 and RED_DOTS ≥ 100, stored counts of 60 and 80 fail on
				// the second criterion and the achievement stays locked.
				for (int criInd = 0; criInd < criterias.length; criInd++) {
					currentCritera = criterias[criInd];

					if (getCountFor(currentCritera.mAction) < currentCritera.mActionCounter) {
						unlockAch = false;
						break;
					}
				}
				if (unlockAch) {

					unlockedAchievements.add(myAchievementData);
					// The new value is the committed count read through getCountFor plus one. The
					// ids listed in this check and the next two feed the jack, king and ace
					// counters respectively.
					if (myAchievementData.mId == 4 || myAchievementData.mId == 8
							|| myAchievementData.mId == 12
							|| myAchievementData.mId == 16)
						spEditor.putInt(
								getSPKeyFor(MyAchievementData.Action.JACK_ACHIEVEMENTS),
								getCountFor(MyAchievementData.Action.JACK_ACHIEVEMENTS) + 1);

					if (myAchievementData.mId == 2 || myAchievementData.mId == 6
							|| myAchievementData.mId == 10
							|| myAchievementData.mId == 14)
						spEditor.putInt(
								getSPKeyFor(MyAchievementData.Action.KING_ACHIEVEMENTS),
								getCountFor(MyAchievementData.Action.KING_ACHIEVEMENTS) + 1);

					if (myAchievementData.mId == 1 || myAchievementData.mId == 5
							|| myAchievementData.mId == 9
							|| myAchievementData.mId == 13)
						spEditor.putInt(
								getSPKeyFor(MyAchievementData.Action.ACE_ACHIEVEMENTS),
								getCountFor(MyAchievementData.Action.ACE_ACHIEVEMENTS) + 1);

					// Both bounds are inclusive, so the twelve ids 32 through 43 each add one to
					// the colour-achievement counter.
					if (myAchievementData.mId >= 32
							&& myAchievementData.mId <= 43) {

						spEditor.putInt(
								getSPKeyFor(MyAchievementData.Action.COLOR_ACHIEVEMENTS),
								getCountFor(MyAchievementData.Action.COLOR_ACHIEVEMENTS) + 1);
					}

					nAchievementsUnlocked++;
					// The reward is credited through the same editor, so it is persisted by the
					// commit below together with the unlock flag.
					LocalCurrency.getInstance().addWon(sp, spEditor,
							myAchievementData.mReward);

					spEditor.putBoolean(
							AppConsts.SP_KEY_BASE_FOR_IS_ACHIEVEMENT_UNLOCKED
									+ myAchievementData.mId, true);
					// Committing per unlock makes the bumped group counters visible to getCountFor
					// for entries later in the table during this same pass. An entry earlier in
					// the table that depends on them unlocks only on the next call.
					spEditor.commit();
				}
			}

		}
		// One toast gives the total, then one toast per unlocked achievement follows in table
		// order.
		if (nAchievementsUnlocked > 0) {
			ResourceManager.getInstance().simpleBaseGameActivity
					.displayToast(nAchievementsUnlocked + " achievement(s) unlocked.");

			for (i = 0; i < unlockedAchievements.size(); i++)
				ResourceManager.getInstance().simpleBaseGameActivity
						.displayToast(unlockedAchievements.get(i).mTitle + " unlocked. Equip for bonus!");

		}
	}

	/**
	 * An id with no stored flag reads as locked.
	 */
	public static boolean isAchievementUnlocked(
			final MyAchievementData myAchievementData) {
		return SPManager.getSharedInstance().getSharedPrefs()
				.getBoolean(AppConsts.SP_KEY_BASE_FOR_IS_ACHIEVEMENT_UNLOCKED +
						myAchievementData.mId, false);
	}

	/**
	 * Only ids present in the table are counted, so a stored flag for an id outside the table
	 * never raises the result.
	 */
	public static int getAchievementsUnlockedCount() {
		int achievementsCount = 0;
		for (int i = 0; i < MyAchievementData.MY_ACHIEVEMENT_DATAS.length; i++) {
			if (SPManager.getSharedInstance().getSharedPrefs()
					.getBoolean(AppConsts.SP_KEY_BASE_FOR_IS_ACHIEVEMENT_UNLOCKED +
							MyAchievementData.MY_ACHIEVEMENT_DATAS[i].mId,
							false)) {
				achievementsCount++;
			}
		}
		return achievementsCount;
	}


}
