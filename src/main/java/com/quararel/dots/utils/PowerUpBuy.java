/*
 * Describes the shop offer for each powerup kind: its price in dots, how many powerups a purchase
 * adds, a cap, the preference key that stores the owned count, and a display title. Three static
 * offers cover the three PowerupType values, one each.
 */
package com.quararel.dots.utils;

public class PowerUpBuy 
{
	/**
	 * Action Replay and Twin Lasers cost 1000 dots and Color Bomb 500; each adds 5 up to 100.
	 * SPManager.init seeds every spKey with 5.
	 */
	public static final PowerUpBuy POWERUP_TIME_MOVE_PURCHASE = new PowerUpBuy(1000, 5, PowerupType.POWERUP_TIME_MOVES, 100, AppConsts.SP_KEY_NO_OF_POWERUPS_TIME_MOVE, "Action Replay");
	public static final PowerUpBuy POWERUP_BOMB_COLOR_PURCHASE = new PowerUpBuy(500, 5, PowerupType.POWERUP_BOMB_COLOR, 100, AppConsts.SP_KEY_NO_OF_POWERUPS_BOMB_COLOR, "Color Bomb");
	public static final PowerUpBuy POWERUP_ROW_COLUMN_PURCHASE = new PowerUpBuy(1000, 5, PowerupType.POWERUP_ROW_COLUMN, 100, AppConsts.SP_KEY_NO_OF_POWERUPS_ROW_COLUMN, "Twin Lasers");
	public static enum PowerupType
	{
		POWERUP_TIME_MOVES,
		POWERUP_BOMB_COLOR,
		POWERUP_ROW_COLUMN
	}
	
	/**
	 * Arguments map one-to-one, in order, onto the public fields below.
	 */
	public PowerUpBuy(int pNoOfDotsPrice, int pNoOfPowerups, PowerupType pPowerupType, int pMax, String pSpKey, String pTitle)
	{
		noOfDotsPrice = pNoOfDotsPrice;
		noOfPowerupsToAdd = pNoOfPowerups;
		powerupType = pPowerupType;
		max = pMax;
		spKey = pSpKey;
		title = pTitle;
	}
	public int noOfDotsPrice;
	public int noOfPowerupsToAdd;
	public PowerupType powerupType;
	public int max;
	public String spKey;
	public String title;
}
