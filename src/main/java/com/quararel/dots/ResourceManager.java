/*
 * Holds one shared instance through which other classes reach the running activity, camera size,
 * bank scene, billing helper and Chartboost object. Powerups, for example, reads the activity and
 * the camera height from it.
 */
package com.quararel.dots;

import com.chartboost.sdk.Chartboost;
import com.quararel.dots.gamemode.BankScene;
import com.quararel.dots.inapp.IabHelper;

public class ResourceManager {

	private static ResourceManager instance;
	public int REQUEST_CODE = 10003;
	public static final int REQUEST_ACHIEVEMENTS = 2;
	public static final int REQUEST_CODE_CHALLENGE_SENT = 10;
	public static final int REQUEST_CODE_SCORE_SHARE_FROM_GAME_END = 20;
	public DotsGameActivity simpleBaseGameActivity;
	public int CAMERA_WIDTH;
	public int CAMERA_HEIGHT;
	public BankScene bankScene;
	public IabHelper mHelper;
	
	public Chartboost _cb;

	public static ResourceManager getInstance() {
		// Created on the first call without locking; the public fields stay null or 0 until
		// something assigns them.
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

}
