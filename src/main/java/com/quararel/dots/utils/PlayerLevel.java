/*
 * Applies newly gained experience to a player's level state, carrying any surplus across as many
 * level-ups as it covers. It then writes the progress, the next-level threshold, the level and the
 * running total through the given editor and commits them.
 */
package com.quararel.dots.utils;

import android.content.SharedPreferences;

public class PlayerLevel
{
	/**
	 * Takes the caller's current stored values. The threshold must be positive: with 0 it rounds
	 * to 0 again and the loop never ends.
	 */
	public static void calculateAndSaveLevel
	(
			SharedPreferences.Editor editor,
		 	int 			currentExperienceGained,
		 	int 			currentExperienceAmountGainedForCurrentLevel,
		 	int 			currentLevel,
		 	int 			currentExperienceIncForNextLevel,
		 	long	 		currentTotalExperienceGained
	)
	{
		currentTotalExperienceGained += currentExperienceGained;
		
		// Each level up needs 10% more experience than the previous one
		while(currentExperienceAmountGainedForCurrentLevel + currentExperienceGained >= currentExperienceIncForNextLevel)
		{
			// Spends only what the current level still needs. Example: progress 80, gain 50,
			// threshold 100 uses 20, leaves 30, and raises the threshold to 110; since 30 < 110
			// the loop stops and progress becomes 30.
			currentExperienceGained -= (currentExperienceIncForNextLevel - currentExperienceAmountGainedForCurrentLevel);
			currentExperienceAmountGainedForCurrentLevel = 0;
			// Rounded growth, e.g. 100 becomes 110 and 105 becomes round(115.5) = 116.
			currentExperienceIncForNextLevel = Math.round(currentExperienceIncForNextLevel + currentExperienceIncForNextLevel/10f);
			
			++currentLevel;
		}
		
		currentExperienceAmountGainedForCurrentLevel += currentExperienceGained;
		
		editor.putInt(AppConsts.SP_KEY_CURRENT_EXPERIENCE, currentExperienceAmountGainedForCurrentLevel);
		editor.putInt(AppConsts.SP_KEY_CURRENT_EXPERIENCE_INCREMENT_FOR_NEXT_LEVEL, currentExperienceIncForNextLevel);
		editor.putInt(AppConsts.SP_KEY_CURRENT_LEVEL, currentLevel);
		
		editor.putLong(AppConsts.SP_KEY_CURRENT_EXPERIENCE_TOTAL, currentTotalExperienceGained);

		// Any other edits the caller queued on the same editor are committed here too.
		editor.commit();
	}	
};
