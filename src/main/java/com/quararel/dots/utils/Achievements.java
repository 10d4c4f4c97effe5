package com.quararel.dots.utils;

import java.util.ArrayList;

/**
 * Holds one AchievementData per ACHIEVEMENT and reports which achievements currently meet their
 * criteria.
 */
public class Achievements {

	private static Achievements INSTANCE;
	public static final String SHARED_PREF_NAME = "AppPrefs";
	private AchievementData scaredyCat, frankensteiner, bodyLanguage,
			johnMonsterWayne, youCantSeeMe, bullByTheHorns, madScientist,
			monstersInMyphone, shareToScare, godZilla;
	private String TAG = Achievements.class.getCanonicalName();

	public static Achievements getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new Achievements();
			// Data is built once, right after construction, so every AchievementData field is
			// non-null before any check runs.
			INSTANCE.initializeAchievementData();
		}

		return INSTANCE;
	}

	/**
	 * Check whether the particular achievement should be unlocked now
	 * 
	 * @param pAchievementData
	 *            AchievementData to be checked
	 * @return true if its criteria are met and it is not unlocked yet, false
	 *         otherwise
	 */
	private boolean checkAchievementUnlock(AchievementData pAchievementData) {
		// not already unlocked and action count is at least the number
		// required to unlock an achievement
		return (!getAchievementUnlocked(pAchievementData.getAchivement()) && getActionCountForAchievement(pAchievementData
				.getActionForAchievement()) >= pAchievementData.getNumberActionRequiered());
	}

	/**
	 * Call this method to check criteria for achievement unlocks.
	 * 
	 * @return ArrayList<ACHIEVEMENT> containing the unlocked achievements
	 */
	public ArrayList<ACHIEVEMENT> checkAchivementUnlock() {
		ArrayList<ACHIEVEMENT> unlockAchievements = new ArrayList<ACHIEVEMENT>();

		// The monster count is read once and shared by four tiers. Only the first tier still
		// locked, in the order 5, 20, 30, 40, is tested. So at most one monster tier is returned
		// per call: with a count of 35 and nothing unlocked, only SCAREDY_CAT is added.
		int monsterCreated = getActionCountForAchievement(scaredyCat
				.getActionForAchievement());
		//Check for monster creation achievements
		if (!getAchievementUnlocked(scaredyCat.getAchivement())) {
			if (monsterCreated >= scaredyCat.getNumberActionRequiered()) {
				unlockAchievements.add(scaredyCat.getAchivement());
			}
		} else if (!getAchievementUnlocked(frankensteiner.getAchivement())) {
			if (monsterCreated >= frankensteiner.getNumberActionRequiered()) {
				unlockAchievements.add(frankensteiner.getAchivement());
			}
		} else if (!getAchievementUnlocked(godZilla.getAchivement())) {
			if (monsterCreated >= godZilla.getNumberActionRequiered()) {
				unlockAchievements.add(godZilla.getAchivement());
			}
		} else if (!getAchievementUnlocked(madScientist.getAchivement())) {
			if (monsterCreated >= madScientist.getNumberActionRequiered()) {
				unlockAchievements.add(madScientist.getAchivement());
			}
		}

		//Check for other achievements
		if (checkAchievementUnlock(monstersInMyphone)) {
			unlockAchievements.add(monstersInMyphone.getAchivement());
		}

		if (checkAchievementUnlock(youCantSeeMe)) {
			unlockAchievements.add(youCantSeeMe.getAchivement());
		}

		if (checkAchievementUnlock(shareToScare)) {
			unlockAchievements.add(shareToScare.getAchivement());
		}

		if (checkAchievementUnlock(johnMonsterWayne)) {
			unlockAchievements.add(johnMonsterWayne.getAchivement());
		}

		if (checkAchievementUnlock(bullByTheHorns)) {
			unlockAchievements.add(bullByTheHorns.getAchivement());
		}

		if (checkAchievementUnlock(bodyLanguage)) {
			unlockAchievements.add(bodyLanguage.getAchivement());
		}

		// The list is empty when nothing qualifies. Nothing is marked unlocked here; the list only
		// reports.
		return unlockAchievements;
	}

	/**
	 * Map an action to its related achievement and check whether that
	 * achievement is unlocked.
	 * 
	 * @param pAchievement
	 *            ACTION_COUNTER_FOR_ACHIEVEMENT enum for the action
	 */
	public void setActionCountForAchievement(
			ACTION_COUNTER_FOR_ACHIEVEMENT pAchievement) {
		ACHIEVEMENT pAchivement = null;

		// A null argument throws NullPointerException here. MAKE_MONSTER maps only to
		// MAD_SCIENTIST, the 40-monster tier.
		switch (pAchievement) {
		case MAKE_MONSTER:
			pAchivement = ACHIEVEMENT.MAD_SCIENTIST;
			break;
		case UNLOCK_BODY:
			pAchivement = ACHIEVEMENT.BODY_LANGUAGE;
			break;
		case UNLOCK_HEADWEAR:
			pAchivement = ACHIEVEMENT.JOHN_MONSTER_WAYNE;
			break;
		case UNLOCK_GLASSES:
			pAchivement = ACHIEVEMENT.YOU_CANT_SEE_ME;
			break;
		case UNLOCK_HORNS:
			pAchivement = ACHIEVEMENT.BULL_BY_THE_HORNS;
			break;
		case SET_WALLPAPAER:
			pAchivement = ACHIEVEMENT.MONSTER_IN_MY_PHONE;
			break;
		case SHARE_MONSTER:
			pAchivement = ACHIEVEMENT.SHARE_TO_SCARE;
			break;
		default:
			break;
		}

		if (!getAchievementUnlocked(pAchivement)) {

		}
	}

	/**
	 * Get the count action stored for a particular achievement
	 * 
	 * @param pAchievement
	 *            ACTION_COUNTER_FOR_ACHIEVEMENT enum to check for
	 * @return int action count
	 */
	public int getActionCountForAchievement(
			ACTION_COUNTER_FOR_ACHIEVEMENT pAchievement) {
		return 0;
	}

	/**
	 * Set an achievement to be unlocked
	 * 
	 * @param pAchievement
	 *            ACHIEVEMENT enum to be unlocked
	 */
	public void setAchievementUnlocked(ACHIEVEMENT pAchievement) {

	}

	/**
	 * Get if a particular achievement is already unlocked
	 * 
	 * @param pAchievement
	 *            ACHIEVEMENT enum to check for
	 * @return boolean true if achievement unlocked, false otherwise
	 */
	public boolean getAchievementUnlocked(ACHIEVEMENT pAchievement) {
		return false;
	}

	/**
	 * Initialize all the achievements
	 */
	public void initializeAchievementData() {
		// Each add also assigns the matching field, which checkAchivementUnlock and
		// getAchievementDataObject read. The title and description text must agree with the
		// required count.
		ArrayList<AchievementData> achievementDataArrayList = new ArrayList<AchievementData>();

		// Arguments for AchievementData - Title, Description, Achievement,
		// Action, number required for achievement, respective prize coin,
		// lock state
		achievementDataArrayList.add(scaredyCat = new AchievementData(
				"Scaredy Cat", "Make 5 monsters", ACHIEVEMENT.SCAREDY_CAT,
				ACTION_COUNTER_FOR_ACHIEVEMENT.MAKE_MONSTER, 5, 500,
				getAchievementUnlocked(ACHIEVEMENT.SCAREDY_CAT)));

		// The monster tiers must keep ascending thresholds in the order checkAchivementUnlock
		// tests them: 5, 20, 30, then 40.
		achievementDataArrayList.add(frankensteiner = new AchievementData(
				"Frankensteiner", "Make 20 monsters",
				ACHIEVEMENT.FRANKENSTEINER,
				ACTION_COUNTER_FOR_ACHIEVEMENT.MAKE_MONSTER, 20, 1000,
				getAchievementUnlocked(ACHIEVEMENT.FRANKENSTEINER)));

		achievementDataArrayList.add(bodyLanguage = new AchievementData(
				"Body Language", "Unlock all body types",
				ACHIEVEMENT.BODY_LANGUAGE,
				ACTION_COUNTER_FOR_ACHIEVEMENT.UNLOCK_BODY, 5, 750,
				getAchievementUnlocked(ACHIEVEMENT.BODY_LANGUAGE)));

		achievementDataArrayList.add(johnMonsterWayne = new AchievementData(
				"John Wayne", "Unlock all headwear",
				ACHIEVEMENT.JOHN_MONSTER_WAYNE,
				ACTION_COUNTER_FOR_ACHIEVEMENT.UNLOCK_HEADWEAR, 20, 2000,
				getAchievementUnlocked(ACHIEVEMENT.JOHN_MONSTER_WAYNE)));

		achievementDataArrayList.add(youCantSeeMe = new AchievementData(
				"Can't See Me", "Unlock all glasses",
				ACHIEVEMENT.YOU_CANT_SEE_ME,
				ACTION_COUNTER_FOR_ACHIEVEMENT.UNLOCK_GLASSES, 10, 1000,
				getAchievementUnlocked(ACHIEVEMENT.YOU_CANT_SEE_ME)));

		achievementDataArrayList.add(bullByTheHorns = new AchievementData(
				"Bull by the Horns", "Unlock all horns",
				ACHIEVEMENT.BULL_BY_THE_HORNS,
				ACTION_COUNTER_FOR_ACHIEVEMENT.UNLOCK_HORNS, 25, 2000,
				getAchievementUnlocked(ACHIEVEMENT.BULL_BY_THE_HORNS)));

		achievementDataArrayList.add(madScientist = new AchievementData(
				"Mad Scientist", "Make 40 monsters",
				ACHIEVEMENT.MAD_SCIENTIST,
				ACTION_COUNTER_FOR_ACHIEVEMENT.MAKE_MONSTER, 40, 5000,
				getAchievementUnlocked(ACHIEVEMENT.MAD_SCIENTIST)));

		// With a requirement of 1, a single wallpaper action meets the criteria.
		achievementDataArrayList.add(monstersInMyphone = new AchievementData(
				"Booya!", "Monster as wallpaper",
				ACHIEVEMENT.MONSTER_IN_MY_PHONE,
				ACTION_COUNTER_FOR_ACHIEVEMENT.SET_WALLPAPAER, 1, 1000,
				getAchievementUnlocked(ACHIEVEMENT.MONSTER_IN_MY_PHONE)));

		achievementDataArrayList.add(shareToScare = new AchievementData(
				"Share to Scare", "Share 10 monsters",
				ACHIEVEMENT.SHARE_TO_SCARE,
				ACTION_COUNTER_FOR_ACHIEVEMENT.SHARE_MONSTER, 10, 2000,
				getAchievementUnlocked(ACHIEVEMENT.SHARE_TO_SCARE)));

		achievementDataArrayList.add(godZilla = new AchievementData("GodZilla",
				"Make 30 monsters", ACHIEVEMENT.GODZILLA,
				ACTION_COUNTER_FOR_ACHIEVEMENT.MAKE_MONSTER, 30, 5000,
				getAchievementUnlocked(ACHIEVEMENT.GODZILLA)));
	}

	/**
	 * Return the achievement data object for the requested achievement
	 * 
	 * @param pAchievement
	 *            ACHIEVEMENT enum type for which achievement data is required
	 * @return The achievement data object
	 */
	public AchievementData getAchievementDataObject(ACHIEVEMENT pAchievement) {
		AchievementData data = null;

		// A null argument throws NullPointerException. Every ACHIEVEMENT constant has a case, so
		// null is returned only for a constant added without one.
		switch (pAchievement) {
		case SCAREDY_CAT:
			data = scaredyCat;
			break;

		case FRANKENSTEINER:
			data = frankensteiner;
			break;

		case BODY_LANGUAGE:
			data = bodyLanguage;
			break;

		case JOHN_MONSTER_WAYNE:
			data = johnMonsterWayne;
			break;

		case YOU_CANT_SEE_ME:
			data = youCantSeeMe;
			break;

		case BULL_BY_THE_HORNS:
			data = bullByTheHorns;
			break;

		case MAD_SCIENTIST:
			data = madScientist;
			break;

		case MONSTER_IN_MY_PHONE:
			data = monstersInMyphone;
			break;

		case SHARE_TO_SCARE:
			data = shareToScare;
			break;

		case GODZILLA:
			data = godZilla;
			break;
		default:
			break;
		}

		return data;
	}

	/**
	 * A new constant also needs an AchievementData in initializeAchievementData and a case in
	 * getAchievementDataObject.
	 */
	public enum ACHIEVEMENT {
		SCAREDY_CAT, FRANKENSTEINER, BODY_LANGUAGE, JOHN_MONSTER_WAYNE, YOU_CANT_SEE_ME, BULL_BY_THE_HORNS, MAD_SCIENTIST, MONSTER_IN_MY_PHONE, SHARE_TO_SCARE, GODZILLA
	}

	/**
	 * All the types of actions to be counted to check achievement unlocks
	 * 
	 */
	public enum ACTION_COUNTER_FOR_ACHIEVEMENT {
		MAKE_MONSTER,
		UNLOCK_BODY, UNLOCK_HEADWEAR, UNLOCK_GLASSES, UNLOCK_HORNS, SET_WALLPAPAER, SHARE_MONSTER
	}

	/**
	 * Non-static inner class, so setIsLocked can reach the enclosing instance's
	 * setAchievementUnlocked.
	 */
	public class AchievementData {

		String mTitle, mDescription;
		ACHIEVEMENT mAchievement;
		ACTION_COUNTER_FOR_ACHIEVEMENT mActionAchievement;
		int mNumberOfActionRequiered, mPrizeCoin;
		boolean mIslocked;

		/**
		 * initializeAchievementData passes the result of getAchievementUnlocked as pIslocked.
		 */
		public AchievementData(String pTitle, String pDescription,
				ACHIEVEMENT pAchievement,
				ACTION_COUNTER_FOR_ACHIEVEMENT pActionAchievement,
				int pNumberOfAction, int pPrizeCoin, boolean pIslocked) {
			super();
			mTitle = pTitle;
			mDescription = pDescription;
			mAchievement = pAchievement;
			mActionAchievement = pActionAchievement;
			mNumberOfActionRequiered = pNumberOfAction;
			mPrizeCoin = pPrizeCoin;
			mIslocked = pIslocked;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getDescription() {
			return mDescription;
		}

		public ACHIEVEMENT getAchivement() {
			return mAchievement;
		}

		public ACTION_COUNTER_FOR_ACHIEVEMENT getActionForAchievement() {
			return mActionAchievement;
		}

		public int getNumberActionRequiered() {
			return mNumberOfActionRequiered;
		}

		public int getPrizeCoin() {
			return mPrizeCoin;
		}

		/**
		 * Besides storing the flag, this forwards the achievement to the enclosing instance's
		 * setAchievementUnlocked, whatever value is passed.
		 */
		public void setIsLocked(boolean pIslocked) {
			mIslocked = pIslocked;
			setAchievementUnlocked(getAchivement());
		}

		public boolean getIsLocked() {
			return mIslocked;
		}
	}
}
