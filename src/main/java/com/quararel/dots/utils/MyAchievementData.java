/*
 * Builds a fixed catalogue of 44 achievements, each with an id, title, description, a Criteria
 * array and an integer reward, plus a parallel array of 44 strings. Each Criteria pairs an Action
 * with a count, so one achievement could list several counts, though every entry shown lists
 * exactly one. Both arrays are built once when the class initialises. The class holds no logic, so
 * whatever reads these arrays decides how counts are tracked and checked against mActionCounter.
 */
package com.quararel.dots.utils;

public class MyAchievementData {
	// ===========================================================
	// Constants
	// ===========================================================

	public static enum Action {
		/**
		 * The four suit actions feed ladders at 50, 100, 200 and 500 in the table below, and each
		 * suit takes a block of four ids with Ace first.
		 */
		HEARTS,
		DIAMONDS,
		SPADES,
		BLUE_SPADES,
		CLUBS,
		BLUE_CLUBS,
		/**
		 * These three actions count other achievements rather than game events: each is used once
		 * with a count of 4, matching the four suits' Jack, King or Ace entries (for Jack, ids 4,
		 * 8, 12 and 16).
		 */
		JACK_ACHIEVEMENTS,
		KING_ACHIEVEMENTS,
		ACE_ACHIEVEMENTS,
		RATE_DOTS,
		/**
		 * Ids 21 to 27 use the actions ending in IN_ONE_ROUND, and their descriptions tie the
		 * count to a single game; SCORE_IN_ONE_ROUND is used twice, at 500 and 1000.
		 */
		SUPER_COMBOS_IN_ONE_ROUND,
		POWERUPS_IN_ONE_ROUND,
		TRAIL_OF_7_DOTS_IN_ONE_ROUND,
		TIME_POWERUP_IN_ONE_ROUND,
		COLOR_BOMB_POWERUP_IN_ONE_ROUND,
		SCORE_IN_ONE_ROUND,
		CHALLENGES_GIVEN_TO_FRIENDS,
		/**
		 * Each of the six colour actions has two entries, at 100 and 500, which gives 12 colour
		 * achievements in all.
		 */
		RED_DOTS,
		GREEN_DOTS,
		BLUE_DOTS,
		YELLOW_DOTS,
		PURPLE_DOTS,
		BROWN_DOTS,
		/**
		 * Used only by id 44 with a count of 12, which is the number of entries from id 32 to id
		 * 43.
		 */
		COLOR_ACHIEVEMENTS
	}

	/**
	 * One requirement of an achievement: the action to count and the count that goes with it. Both
	 * fields are public and non-final, so any holder can reassign them after construction.
	 */
	public static class Criteria {
		public Action mAction;
		public int mActionCounter;

		/**
		 * Stores both values as given with no range check, so a zero or negative count is
		 * accepted.
		 */
		public Criteria (final Action pAction, final int pActionCounter) {
			mAction = pAction;
			mActionCounter = pActionCounter;
		}
	}

	/**
	 * Ids run from 1 to 44 in array order, so the entry with mId n sits at index n-1. The array
	 * reference is final, but its elements and their public fields are not, so a change made
	 * through them is seen by every reader of the table.
	 */
	public static final MyAchievementData[] MY_ACHIEVEMENT_DATAS = {
			new MyAchievementData (1, "Ace of Hearts", "Collect more than 500 hearts", new Criteria[]{new Criteria(Action.HEARTS, 500)}, 300),
			new MyAchievementData (2, "King of Hearts", "Collect more than 200 hearts", new Criteria[]{new Criteria(Action.HEARTS, 200)}, 200),
			new MyAchievementData (3, "Queen of Hearts", "Collect more than 100 hearts", new Criteria[]{new Criteria(Action.HEARTS, 100)}, 100),
			new MyAchievementData (4, "Jack of Hearts", "Collect more than 50 hearts", new Criteria[]{new Criteria(Action.HEARTS, 50)}, 50),
			
			new MyAchievementData (5, "Ace of Diamonds", "Collect more than 500 diamonds", new Criteria[]{new Criteria(Action.DIAMONDS, 500)}, 300),
			new MyAchievementData (6, "King of Diamonds", "Collect more than 200 diamonds", new Criteria[]{new Criteria(Action.DIAMONDS, 200)}, 200),
			new MyAchievementData (7, "Queen of Diamonds", "Collect more than 100 diamonds", new Criteria[]{new Criteria(Action.DIAMONDS, 100)}, 100),
			new MyAchievementData (8, "Jack of Diamonds", "Collect more than 50 diamonds", new Criteria[]{new Criteria(Action.DIAMONDS, 50)}, 50),
			
			new MyAchievementData (9, "Ace of Spades", "Collect more than 500 spades", new Criteria[]{new Criteria(Action.SPADES, 500)}, 300),
			new MyAchievementData (10, "King of Spades", "Collect more than 200 spades", new Criteria[]{new Criteria(Action.SPADES, 200)}, 200),
			new MyAchievementData (11, "Queen of Spades", "Collect more than 100 spades", new Criteria[]{new Criteria(Action.SPADES, 100)}, 100),
			new MyAchievementData (12, "Jack of Spades", "Collect more than 50 spades", new Criteria[]{new Criteria(Action.SPADES, 50)}, 50),
			
			new MyAchievementData (13, "Ace of Clubs", "Collect more than 500 clubs", new Criteria[]{new Criteria(Action.CLUBS, 500)}, 300),
			new MyAchievementData (14, "King of Clubs", "Collect more than 200 clubs", new Criteria[]{new Criteria(Action.CLUBS, 200)}, 200),
			new MyAchievementData (15, "Queen of Clubs", "Collect more than 100 clubs", new Criteria[]{new Criteria(Action.CLUBS, 100)}, 100),
			new MyAchievementData (16, "Jack of Clubs", "Collect more than 50 clubs", new Criteria[]{new Criteria(Action.CLUBS, 50)}, 50),
			
			new MyAchievementData (17, "Jack the Giant Killer", "Collect all Jack achievements", new Criteria[]{new Criteria(Action.JACK_ACHIEVEMENTS, 4)}, 300),
			new MyAchievementData (18, "King of the Hill", "Collect all King achievements", new Criteria[]{new Criteria(Action.KING_ACHIEVEMENTS, 4)}, 300),
			new MyAchievementData (19, "Ace in the hole", "Collect all Ace achievements", new Criteria[]{new Criteria(Action.ACE_ACHIEVEMENTS, 4)}, 300),
			
			new MyAchievementData (20, "CheerLeader Dita", "Rate Dots", new Criteria[]{new Criteria (Action.RATE_DOTS, 1)}, 200),
			
			new MyAchievementData (21, "Ninja", "Make 5 super combos in one game", new Criteria[]{new Criteria(Action.SUPER_COMBOS_IN_ONE_ROUND, 5)}, 100),
			new MyAchievementData (22, "Superdot", "Use powerups 5 times in one game", new Criteria[]{new Criteria(Action.POWERUPS_IN_ONE_ROUND, 5)}, 100),
			new MyAchievementData (23, "Lucky 7", "Make a trail of 7 dots 3 times in one game", new Criteria[]{new Criteria(Action.TRAIL_OF_7_DOTS_IN_ONE_ROUND, 3)}, 200),
			new MyAchievementData (24, "Time Traveller", "Use 5 action replays in one game", new Criteria[]{new Criteria(Action.TIME_POWERUP_IN_ONE_ROUND, 5)}, 100),
			new MyAchievementData (25, "Destro", "Use 10 color bombs in one game", new Criteria[]{new Criteria(Action.COLOR_BOMB_POWERUP_IN_ONE_ROUND, 10)}, 200),
			new MyAchievementData (26, "Chronos", "Finish a game with a score of 500 or over", new Criteria[]{new Criteria(Action.SCORE_IN_ONE_ROUND, 500)}, 100),
			new MyAchievementData (27, "Mr. D", "Finish a game with a score of 1000 or more", new Criteria[]{new Criteria(Action.SCORE_IN_ONE_ROUND, 1000)}, 300),
			new MyAchievementData (28, "Fast Talker", "Challenge 5 friends to a score challenge", new Criteria[]{new Criteria(Action.CHALLENGES_GIVEN_TO_FRIENDS, 5)}, 200),
			new MyAchievementData (29, "Group Hugger", "Challenge 10 friends to a score challenge", new Criteria[]{new Criteria(Action.CHALLENGES_GIVEN_TO_FRIENDS, 10)}, 200),
			new MyAchievementData (30, "Defender", "Challenge 20 friends to a score challenge", new Criteria[]{new Criteria(Action.CHALLENGES_GIVEN_TO_FRIENDS, 20)}, 300),
			new MyAchievementData (31, "Sensei", "Issue 50 challenges", new Criteria[]{new Criteria(Action.CHALLENGES_GIVEN_TO_FRIENDS, 50)}, 300),
			
			new MyAchievementData (32, "Red Lady", "Collect 100 red dots", new Criteria[]{new Criteria(Action.RED_DOTS, 100)}, 100),
			new MyAchievementData (33, "Lady Love", "Collect 500 red dots", new Criteria[]{new Criteria(Action.RED_DOTS, 500)}, 200),
			
			new MyAchievementData (34, "Little Bo Beep", "Collect 100 green dots", new Criteria[]{new Criteria(Action.GREEN_DOTS, 100)}, 100),
			new MyAchievementData (35, "Gaia", "Collect 500 green dots", new Criteria[]{new Criteria(Action.GREEN_DOTS, 500)}, 200),
			
			new MyAchievementData (36, "Little Mermaid", "Collect 100 blue dots", new Criteria[]{new Criteria(Action.BLUE_DOTS, 100)}, 100),
			new MyAchievementData (37, "Siren", "Collect 500 blue dots", new Criteria[]{new Criteria(Action.BLUE_DOTS, 500)}, 200),
			
			new MyAchievementData (38, "BananaMan", "Collect 100 yellow dots", new Criteria[]{new Criteria(Action.YELLOW_DOTS, 100)}, 100),
			new MyAchievementData (39, "Apollo", "Collect 500 yellow dots", new Criteria[]{new Criteria(Action.YELLOW_DOTS, 500)}, 200),
			
			new MyAchievementData (40, "Purplexed", "Collect 100 purple dots", new Criteria[]{new Criteria(Action.PURPLE_DOTS, 100)}, 100),
			new MyAchievementData (41, "Misfortune", "Collect 500 purple dots", new Criteria[]{new Criteria(Action.PURPLE_DOTS, 500)}, 200),
			
			new MyAchievementData (42, "Brownie", "Collect 100 brown dots", new Criteria[]{new Criteria(Action.BROWN_DOTS, 100)}, 100),
			new MyAchievementData (43, "Heart of Chocolate", "collect 500 brown dots", new Criteria[]{new Criteria(Action.BROWN_DOTS, 500)}, 200),
			
			new MyAchievementData (44, "Lady of Light", "Collect all Color Achievements", new Criteria[]{new Criteria(Action.COLOR_ACHIEVEMENTS, 12)}, 300)
	};
	
	/**
	 * Holds one string per achievement, 44 in all, in the same order as MY_ACHIEVEMENT_DATAS, so
	 * the string for the entry at index i is at index i here. Adding or removing an achievement
	 * means editing both arrays together to keep them aligned.
	 */
	public static final String[] GPGAchievementIds = {
		"YOUR_ACHIEVEMENT_ID_01",
		"YOUR_ACHIEVEMENT_ID_02",
		"YOUR_ACHIEVEMENT_ID_03",
		"YOUR_ACHIEVEMENT_ID_04",
		"YOUR_ACHIEVEMENT_ID_05",
		"YOUR_ACHIEVEMENT_ID_06",
		"YOUR_ACHIEVEMENT_ID_07",
		"YOUR_ACHIEVEMENT_ID_08",
		"YOUR_ACHIEVEMENT_ID_09",
		"YOUR_ACHIEVEMENT_ID_10",
		"YOUR_ACHIEVEMENT_ID_11",
		"YOUR_ACHIEVEMENT_ID_12",
		"YOUR_ACHIEVEMENT_ID_13",
		"YOUR_ACHIEVEMENT_ID_14",
		"YOUR_ACHIEVEMENT_ID_15",
		"YOUR_ACHIEVEMENT_ID_16",
		"YOUR_ACHIEVEMENT_ID_17",
		"YOUR_ACHIEVEMENT_ID_18",
		"YOUR_ACHIEVEMENT_ID_19",
		"YOUR_ACHIEVEMENT_ID_20",
		"YOUR_ACHIEVEMENT_ID_21",
		"YOUR_ACHIEVEMENT_ID_22",
		"YOUR_ACHIEVEMENT_ID_23",
		"YOUR_ACHIEVEMENT_ID_24",
		"YOUR_ACHIEVEMENT_ID_25",
		"YOUR_ACHIEVEMENT_ID_26",
		"YOUR_ACHIEVEMENT_ID_27",
		"YOUR_ACHIEVEMENT_ID_28",
		"YOUR_ACHIEVEMENT_ID_29",
		"YOUR_ACHIEVEMENT_ID_30",
		"YOUR_ACHIEVEMENT_ID_31",
		"YOUR_ACHIEVEMENT_ID_32",
		"YOUR_ACHIEVEMENT_ID_33",
		"YOUR_ACHIEVEMENT_ID_34",
		"YOUR_ACHIEVEMENT_ID_35",
		"YOUR_ACHIEVEMENT_ID_36",
		"YOUR_ACHIEVEMENT_ID_37",
		"YOUR_ACHIEVEMENT_ID_38",
		"YOUR_ACHIEVEMENT_ID_39",
		"YOUR_ACHIEVEMENT_ID_40",
		"YOUR_ACHIEVEMENT_ID_41",
		"YOUR_ACHIEVEMENT_ID_42",
		"YOUR_ACHIEVEMENT_ID_43",
		"YOUR_ACHIEVEMENT_ID_44"
	};
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	public int mId;
	public String mTitle;
	public String mDescription;
	/**
	 * The constructor keeps the array passed in rather than a copy, so later edits to that array
	 * show through here.
	 */
	public Criteria[] mCriterias;
	/**
	 * Ranges from 50 to 300 in the table, rising along each ladder; for example, a suit's Jack,
	 * Queen, King and Ace give 50, 100, 200 and 300.
	 */
	public int mReward;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MyAchievementData (final int pId, final String pTitle, final String pDescription, final Criteria[] pCriterias, final int pReward) {
		// Each argument is stored directly with no null or range checks, so a null title or
		// criteria array is kept as it is.
		mId = pId;
		mTitle = pTitle;
		mDescription = pDescription;
		mCriterias = pCriterias;
		mReward = pReward;
	}
}
