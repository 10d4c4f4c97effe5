/*
 * Holds shared constants: the SharedPreferences file name and its keys, the integer codes stored
 * for mode, difficulty, player count and item state, service identifiers, product ids, and a few
 * app-wide values. Several public static fields are not final, so any code can reassign them at
 * runtime. Stored codes must stay as they are, or values already saved will read back with a
 * different meaning.
 */
package com.quararel.dots.utils;

public class AppConsts {
	
	/**
	 * Name of the preferences file that SPManager's shared preferences are expected to use for
	 * every key below.
	 */
	public static final String SP_NAME = "AppPrefs";
	
	public static final String SP_KEY_IS_FIRST_LAUNCH = "isFirstLaunch";
	public static final String SP_KEY_RATE_US_DONE = "rateUsDone";
	public static final String SP_KEY_NO_OF_POWERUPS_TIME_MOVE = "noOfPowerupsTimeMove";
	public static final String SP_KEY_NO_OF_POWERUPS_ROW_COLUMN = "noOfPowerupsRowColumn";
	public static final String SP_KEY_NO_OF_POWERUPS_BOMB_COLOR = "noOfPowerupsBombColor";
	public static final String SP_KEY_CURRENT_LEVEL = "currentLevel";
    public static final String SP_KEY_CURRENT_EXPERIENCE = "currentExperience";
    public static final String SP_KEY_CURRENT_EXPERIENCE_INCREMENT_FOR_NEXT_LEVEL = "currentExperienceIncrement";
    public static final String SP_KEY_CURRENT_EXPERIENCE_TOTAL = "currentExperienceTotal";
    public static final String SP_KEY_LAST_DAY_PLAYED = "lastDay";
    public static final String SP_KEY_IS_UNLOCKED_ENDLESS = "isEndlessUnlocked";
    public static final String SP_KEY_NUMBER_OF_CHALLENGES_DONE_ON_LATEST_DATE = "numberOfChallengesDoneOnLatestDate";
    public static final String SP_KEY_CHALLENGE_LATEST_DONE_ON_DATE = "challengeDoneLatestOnDate";
    public static final String SP_KEY_DAILY_BONUS_NO_OF_CONSECUTIVE_DAYS = "dailyBonusNoOfConsecutiveDays";
    public static final String SP_KEY_CURRENCY_NO_OF_DOTS = "localCurrencyNoOfDots";
    public static final String SP_KEY_CURRENCY_NO_OF_DOTS_PURCHASED = "localCurrencyNoOfDotsPurchased";
    public static final String SP_KEY_CURRENCY_NO_OF_DOTS_CONSUMED = "localCurrencyNoOfDotsConsumed";
    public static final String SP_KEY_CURRENCY_NO_OF_DOTS_WON = "localCurrencyNoOfDotsWon";
	public static final String SP_KEY_MODE_MOVE_STATE = "moveModeState";
    public static final String SP_KEY_MODE_TIME_STATE = "timeModeState";
    public static final String SP_KEY_MODE_EASY_STATE = "easyModeState";
    public static final String SP_KEY_MODE_HARD_STATE = "hardModeState";
    public static final String SP_KEY_MODE_ENDLESS_STATE = "endlessModeState";

    public static final String SP_KEY_ACTIVE_MODE = "activeMode";
    public static final String SP_KEY_ACTIVE_DIFFICULTY = "activeDifficulty";
    public static final String SP_KEY_ACTIVE_SINGLE_OR_MULTI = "activeSingleOrMulti";
    
    public static final String SP_KEY_BEST_SCORE_BASE = "bestScoreBase";
    public static final String SP_KEY_BEST_SCORE_DATE_BASE = "bestScoreDateBase";
    
    public static final String SP_KEY_THEME_BG_STATE_BASE = "stateForThemeBG";
    public static final String SP_KEY_THEME_DOT_EASY_STATE_BASE = "stateForThemeDotEasy";
    public static final String SP_KEY_THEME_DOT_HARD_STATE_BASE = "stateForThemeDotHard";
    public static final String SP_KEY_ACTIVATED_THEME_BGS = "activeThemeBgs";
    public static final String SP_KEY_ACTIVATED_THEME_DOTS_EASY = "activeThemeDotsEasy";
    public static final String SP_KEY_ACTIVATED_THEME_DOTS_HARD = "activeThemeDotsHard";
    public static final String SP_KEY_ACTIVATED_AVATAR = "activeAvatar";

    public static final String SP_KEY_BASE_FOR_ACTION_COUNTS_FOR_ACHIEVEMENT = "achievementActionCountFor";
    public static final String SP_KEY_BASE_FOR_IS_ACHIEVEMENT_UNLOCKED = "baseIsAchievementUnlocked";
    
    /**
     * The time/move codes reuse 0 and 1, the same numbers as easy/hard and single/multi. A stored
     * value means something only together with the key it is saved under.
     */
    public static final int SP_VAL_MODE_TIME = 0;
    public static final int SP_VAL_MODE_MOVE = 1;

    public static final int SP_VAL_MODE_EASY = 0;
    public static final int SP_VAL_MODE_HARD = 1;
    public static final int SP_VAL_MODE_ENDLESS = 2;
    
    /**
     * Item states are 0, 1 and 3; none of these constants uses 2.
     */
    public static final int SP_VAL_ITEM_STATE_ACTIVATED = 0;
    public static final int SP_VAL_ITEM_STATE_UNACTIVATED = 1;
    public static final int SP_VAL_ITEM_STATE_BUY = 3;
    public static final int SP_VAL_MODE_MULTI_PLAYER = 1;
    public static final int SP_VAL_MODE_SINGLE_PLAYER = 0;
    
    public static String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"  ;
	public static String FLURRY_KEY = "YOUR_FLURRY_KEY";
    public static final String ADS_CHARBOOST_APPID = "YOUR_CHARTBOOST_APP_ID";
    public static final String ADS_CHARTBOOST_APPSIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
    public static final String ADS_TAPJOY_APPID = "YOUR_TAPJOY_APP_ID";
    public static final String ADS_TAPJOY_KEY = "YOUR_TAPJOY_KEY";
   
	
	/**
	 * These are not final and can be changed at runtime; IntMainMenu defaults to false.
	 */
	public static String MAIN_MENU = "MainMenu";
	public static String GAME_LOOP_END = "GameLoopEnd";
	public static boolean IntMainMenu = false;

    /**
     * The highest number of challenges allowed in one day.
     */
    public static final int MAX_NUMBER_OF_CHALLENGES_PER_DAY = 5;
    /**
     * A day-first pattern with a two-digit day, a two-digit month and a four-digit year.
     * DailyBonus.getCurrentDate and getDateDiff take a pattern like this, and both sides of a date
     * comparison must use the same one.
     */
    public static final String DATE_SAVE_FORMAT = "dd/MM/yyyy";
    

  	/**
  	 * Category and action strings sent with analytics events.
  	 */
  	public static String GA_CATEGORY = "UX";
  	public static String GA_ACTION = "touch";
  	
  	/**
  	 * Product ids whose text carries the same amounts as InAppConsts.DOTS_ON_OFFER1 to 4. Only
  	 * item1 is final.
  	 */
  	public static final String item1 = "get_coins_2000";
  	public static String item2 = "get_5000_coins";
  	public static String item3 = "get_10000_coins";
  	public static String item4 = "get_50000_coins";
  	
  	public static String BASE_KEY = "YOUR_LICENSE_PUBLIC_KEY";

  	/**
  	 * A mutable field holding the action to run once sign-in completes. Its default of 0 matches
  	 * none of the four action codes below.
  	 */
  	public static int GOOGLE_BEFORE_SIGNIN_ACTION = 0;
    public static final int GOOGLE_ACTION_BEFORE_SIGNIN_LEADER_BOARD = 1;
    public static final int GOOGLE_ACTION_BEFORE_SIGNIN_SUBMIT_SCORE = 2;
    public static final int GOOGLE_ACTION_BEFORE_SIGNIN_SHARE_SCORE = 3;
    public static final int GOOGLE_ACTION_BEFORE_SIGNIN_ACHIEVEMENT = 4;



}
