package com.quararel.dots.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quararel.dots.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Wrapper around the private "AppPrefs" shared preferences. Every write commits synchronously.
 */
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
		if(INSTANCE == null)
		{
			INSTANCE = new SPManager();
			// "activeDifficulty" serves as the first-run marker. These defaults are written only
			// when it is absent, so a default added here never reaches existing installs.
			if(!getSharedInstance().getSharedPrefs().contains("activeDifficulty"))
			{
				SharedPreferences.Editor ed = getSharedInstance().getSharedPrefs().edit();
				ed.putInt("activeDifficulty", 0);
				ed.putInt("easyModeState", 0);
				ed.putInt("activeMode", 0);
				ed.putInt("timeModeState", 0);
				ed.putInt("activeThemeDotsEasy", 0);
				ed.putInt("stateForThemeDotEasy0", 0);
				ed.putInt("activeThemeDotsHard", 0);
				ed.putInt("stateForThemeDotHard0", 0);
				ed.putInt("activeThemeBgs", 0);
				ed.putInt("stateForThemeBG0", 0);
				
				ed.putInt(PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE.spKey, 5);
				ed.putInt(PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE.spKey, 5);
				ed.putInt(PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE.spKey, 5);
				ed.commit();
			}
		}
	}
	
	/**
	 * Returns null until init() has run.
	 */
	public static SPManager getSharedInstance()
	{
		return INSTANCE;
	}
	
	public int getActiveFor(String activeSPKey)
	{
		return getSharedPrefs().getInt(activeSPKey, 0);
	}
	
	public int getActiveFor(String activeSPKey, int defaultValue) {
		SharedPreferences sp = getSharedPrefs();
		
		return sp.getInt(activeSPKey, defaultValue);
	}
	
	public void setActiveFor(String category, int mode)
	{
		SharedPreferences sp = getSharedPrefs();
		SharedPreferences.Editor e = sp.edit();
		e.putInt(category, mode);
		e.commit();
	}
	
	
	public SharedPreferences getSharedPrefs()
	{
		// Resolves the preferences on every call through the ResourceManager activity, so that
		// activity must already be set.
		return ResourceManager.getInstance().simpleBaseGameActivity.
				getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
	}
	
	public int getInt(String spKey, int defaultVal)
	{
		SharedPreferences sp = getSharedPrefs();
		return sp.getInt(spKey, defaultVal);
	}
	
	public int getBestScore() {
		return getInt("bestScoreBase" + 0, 0);
	}
	
	public int[] getBestScoreList() {
		
		// The top five scores are stored as bestScoreBase0 to bestScoreBase4, highest first. A
		// missing slot reads as 0.
		int[] ret = new int[5];
		for (int i = 0; i < 5; i++) {
			ret[i] = getInt("bestScoreBase" + i, 0);
		}
		
		return ret;
	}
	
	public String[] getBestScoreDateList() {
		
		String[] ret = new String[5];
		
		for (int i = 0; i < 5; i++) {
			// A slot with no date comes back as an empty string.
			String date = getSharedPrefs().getString("bestScoreDateBase" + i, "");
			ret[i] = date;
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
	
	public void saveScoreAndUpdateSPrefs(int pScore) {
				
		SharedPreferences sp  = getSharedPrefs();
		SharedPreferences.Editor editor = sp.edit();
		
		Calendar c = Calendar.getInstance();   
		// Dates have day granularity in the default time zone. The daily challenge counter
		// compares these strings for equality.
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		
		String pDate =  df.format(c.getTime());
		
		// Insert the score into the top 5 list, shifting lower entries down
		for (int i = 0; i < 5; ++i) {
		
			int currentScore = sp.getInt("bestScoreBase" + i, 0);
			String currentDate = sp.getString("bestScoreDateBase" + i, "");
			
			// Reads come from sp, not from the pending editor, so each slot is compared with its
			// old value. The displaced entry carries down. Example: 50,40,30,20,10 plus a score of
			// 35 becomes 50,40,35,30,20, and 10 drops off. A tie places the new score above the
			// equal old one.
			if ( pScore >= currentScore )
			{
				editor.putInt("bestScoreBase" + i, pScore);
				editor.putString("bestScoreDateBase" + i, pDate);
			
				pScore = currentScore;
				pDate = currentDate;
			}
		}
		editor.commit();
	}
	
	public void updateDailyChallengeTrackAddChallengeDone() {
		
		SharedPreferences sp = getSharedPrefs();
		SharedPreferences.Editor e = sp.edit();
		Calendar c = Calendar.getInstance();   
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		
		String pDate =  df.format(c.getTime());
		
		String prevChallengeDate = sp.getString("challengeDoneLatestOnDate", "");
		
		// A date different from the stored one starts the count at 1, so counts from earlier days
		// are discarded.
		if (pDate.equals(prevChallengeDate)) {
			e.putInt("numberOfChallengesDoneOnLatestDate", sp.getInt("numberOfChallengesDoneOnLatestDate", 0) + 1 );
			e.commit();
		} else {
			e.putString("challengeDoneLatestOnDate", pDate);
			e.putInt("numberOfChallengesDoneOnLatestDate", 1);
			e.commit();
		}
	}
	
	public int getNoOfChallengesDoneToday() {

		SharedPreferences sp = getSharedPrefs();
		Calendar c = Calendar.getInstance();   
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		
		String pDate =  df.format(c.getTime());
		
		String prevChallengeDate = sp.getString("challengeDoneLatestOnDate", "");

		int ret = 0;
		// Returns 0 when the last recorded challenge was on another day.
		if (pDate.equals(prevChallengeDate)) {
			ret = sp.getInt("numberOfChallengesDoneOnLatestDate", 0);
		}
		
		return ret;
	}
}
