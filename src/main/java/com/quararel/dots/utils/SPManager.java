/*
 * Wraps the game's private SharedPreferences file as a lazily created singleton. It seeds
 * first-run defaults, offers int and string reads and committing writes, keeps a five-entry
 * best-score list with dates, and counts challenges done on the current day. The preferences are
 * fetched anew on every call through ResourceManager's activity, so that activity must be set
 * before any method runs.
 */
package com.quararel.dots.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quararel.dots.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SPManager 
{
	private static SPManager INSTANCE = null;
	
	SharedPreferences sp;
	
	private SPManager()
	{
	}
	
	//Call once before any usage of singleton
	public static void init()
	{
		// Later calls do nothing, so defaults are written at most once per process.
		if(INSTANCE == null)
		{
			INSTANCE = new SPManager();
			// Treats a missing difficulty key as a first run. It then sets easy difficulty, time
			// mode, theme slot 0 of each theme kind as active, and 5 of each powerup. Stores that
			// already have the key are left untouched.
			if(!getSharedInstance().getSharedPrefs().contains(AppConsts.SP_KEY_ACTIVE_DIFFICULTY))
			{
				SharedPreferences.Editor ed = getSharedInstance().getSharedPrefs().edit();
				ed.putInt(AppConsts.SP_KEY_ACTIVE_DIFFICULTY, AppConsts.SP_VAL_MODE_EASY);
				ed.putInt(AppConsts.SP_KEY_MODE_EASY_STATE, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
				ed.putInt(AppConsts.SP_KEY_ACTIVE_MODE, AppConsts.SP_VAL_MODE_TIME);
				ed.putInt(AppConsts.SP_KEY_MODE_TIME_STATE, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
				ed.putInt(AppConsts.SP_KEY_ACTIVATED_THEME_DOTS_EASY, 0);
				ed.putInt(AppConsts.SP_KEY_THEME_DOT_EASY_STATE_BASE + 0, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
				ed.putInt(AppConsts.SP_KEY_ACTIVATED_THEME_DOTS_HARD, 0);
				ed.putInt(AppConsts.SP_KEY_THEME_DOT_HARD_STATE_BASE + 0, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
				ed.putInt(AppConsts.SP_KEY_ACTIVATED_THEME_BGS, 0);
				ed.putInt(AppConsts.SP_KEY_THEME_BG_STATE_BASE + 0, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
				
				ed.putInt(PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE.spKey, 5);
				ed.putInt(PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE.spKey, 5);
				ed.putInt(PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE.spKey, 5);
				ed.commit();
			}
		}
	}
	
	/**
	 * Returns null until init has run.
	 */
	public static SPManager getSharedInstance()
	{
		return INSTANCE;
	}
	
	/**
	 * A missing key reads as 0.
	 */
	public int getActiveFor(String activeSPKey)
	{
		return getSharedPrefs().getInt(activeSPKey, 0);
	}
	
	public int getActiveFor(String activeSPKey, int defaultValue) {
		SharedPreferences sp = getSharedPrefs();
		
		return sp.getInt(activeSPKey, defaultValue);
	}
	
	/**
	 * Opens its own editor and commits at once, so every call is a separate synchronous write.
	 */
	public void setActiveFor(String category, int mode)
	{
		SharedPreferences sp = getSharedPrefs();
		SharedPreferences.Editor e = sp.edit();
		e.putInt(category, mode);
		e.commit();
	}
	
	
	public SharedPreferences getSharedPrefs()
	{
		return ResourceManager.getInstance().simpleBaseGameActivity.
				getSharedPreferences(AppConsts.SP_NAME, Context.MODE_PRIVATE);
	}
	
	public int getInt(String spKey, int defaultVal)
	{
		SharedPreferences sp = getSharedPrefs();
		return sp.getInt(spKey, defaultVal);
	}
	
	/**
	 * Slot 0 of the top list, which holds the highest stored score.
	 */
	public int getBestScore() {
		return getInt(AppConsts.SP_KEY_BEST_SCORE_BASE + 0, 0);
	}
	
	/**
	 * Slot 0 is the highest; slots never written read as 0.
	 */
	public int[] getBestScoreList() {
		
		int[] ret = new int[5];
		for (int i = 0; i < 5; i++) {
			ret[i] = getInt(AppConsts.SP_KEY_BEST_SCORE_BASE + i, 0);
		}
		
		return ret;
	}
	
	/**
	 * Entries line up with getBestScoreList by index; missing dates are empty strings.
	 */
	public String[] getBestScoreDateList() {
		
		String[] ret = new String[5];
		
		for (int i = 0; i < 5; i++) {
			ret[i] = getSharedPrefs().getString(AppConsts.SP_KEY_BEST_SCORE_DATE_BASE + i, "");
		}
		return ret;
		
	}
	
	public String getString(String spKey, String defaultVal)
	{
		SharedPreferences sp = getSharedPrefs();
		return sp.getString(spKey, defaultVal);
	}
	
	public void putInt(String spKey, int value)
	{
		SharedPreferences sp = getSharedPrefs();
		SharedPreferences.Editor e = sp.edit();
		e.putInt(spKey, value);
		e.commit();
	}
	
	/**
	 * Inserts the score into the top-five list and pushes lower entries down. Example:
	 * [50,40,30,0,0] with 40 gives [50,40,40,30,0]. The new 40 lands in slot 1 because ties use
	 * >=, so it sits above the older equal score, and the last carried entry is dropped. Reads
	 * come from sp, not from the pending editor, so each slot's old value is still seen after an
	 * earlier slot was overwritten.
	 */
	public void saveScoreAndUpdateSPrefs(int pScore) {
				
		SharedPreferences sp  = getSharedPrefs();
		SharedPreferences.Editor editor = sp.edit();
		
		Calendar c = Calendar.getInstance();   
		// Day-month-year text is also the equality key for daily challenge tracking.
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		
		String pDate =  df.format(c.getTime());
		
		// Insert the score into the top 5 list, shifting lower entries down
		for (int i = 0; i < 5; ++i) {
		
			int currentScore = sp.getInt(AppConsts.SP_KEY_BEST_SCORE_BASE + i, 0);
			String currentDate = sp.getString(AppConsts.SP_KEY_BEST_SCORE_DATE_BASE + i, "");
			
			if ( pScore >= currentScore )
			{
				editor.putInt(AppConsts.SP_KEY_BEST_SCORE_BASE + i, pScore);
				editor.putString(AppConsts.SP_KEY_BEST_SCORE_DATE_BASE + i, pDate);
			
				// From here on the loop carries the displaced entry and compares it against the
				// remaining slots.
				pScore = currentScore;
				pDate = currentDate;
			}
		}
		editor.commit();
	}
	
	/**
	 * Keeps only the latest date. The same day increments the count; a new day stores that date
	 * and resets the count to 1.
	 */
	public void updateDailyChallengeTrackAddChallengeDone() {
		
		SharedPreferences sp = getSharedPrefs();
		SharedPreferences.Editor e = sp.edit();
		Calendar c = Calendar.getInstance();   
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		
		String pDate =  df.format(c.getTime());
		
		String prevChallengeDate = sp.getString(AppConsts.SP_KEY_CHALLENGE_LATEST_DONE_ON_DATE, "");
		
		if (pDate.equals(prevChallengeDate)) {
			e.putInt(AppConsts.SP_KEY_NUMBER_OF_CHALLENGES_DONE_ON_LATEST_DATE, sp.getInt(AppConsts.SP_KEY_NUMBER_OF_CHALLENGES_DONE_ON_LATEST_DATE, 0) + 1 );
			e.commit();
		} else {
			e.putString(AppConsts.SP_KEY_CHALLENGE_LATEST_DONE_ON_DATE, pDate);
			e.putInt(AppConsts.SP_KEY_NUMBER_OF_CHALLENGES_DONE_ON_LATEST_DATE, 1);
			e.commit();
		}
	}
	
	/**
	 * Returns 0 when the stored date is not today, so the count resets at day change without any
	 * write.
	 */
	public int getNoOfChallengesDoneToday() {

		SharedPreferences sp = getSharedPrefs();
		Calendar c = Calendar.getInstance();   
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		
		String pDate =  df.format(c.getTime());
		
		String prevChallengeDate = sp.getString(AppConsts.SP_KEY_CHALLENGE_LATEST_DONE_ON_DATE, "");

		int ret = 0;
		if (pDate.equals(prevChallengeDate)) {
			ret = sp.getInt(AppConsts.SP_KEY_NUMBER_OF_CHALLENGES_DONE_ON_LATEST_DATE, 0);
		}
		
		return ret;
	}
}
