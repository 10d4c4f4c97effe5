/*
 * Keeps the dots balance in SharedPreferences through SPManager, along with running totals of dots
 * bought, consumed and won. addBuy, addConsume and addWon commit their total first and then change
 * the balance through add. The add methods refuse a result below zero and cap one above MAX_DOTS,
 * and return true only when the exact new balance is stored. The overloads that take sp and editor
 * write without committing, so the caller batches and commits.
 */
package com.quararel.dots.utils;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.quararel.dots.ResourceManager;

public class LocalCurrency {
	
	public static final int MAX_DOTS = 9999999;
	
	private static LocalCurrency INSTANCE = new LocalCurrency();

	public static LocalCurrency getInstance() {
		return INSTANCE;
	}

	private LocalCurrency() {}

	/**
	 * The total is committed before add runs, so it changes whether or not the balance does.
	 */
	public boolean addBuy(int dotsToBeAdded) {
		int noOfDots = SPManager.getSharedInstance().getSharedPrefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_PURCHASED, 0);
		SharedPreferences.Editor editor = SPManager.getSharedInstance().getSharedPrefs().edit();
		editor.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_PURCHASED, noOfDots + dotsToBeAdded);
		editor.commit();
		return add(dotsToBeAdded);
	}
	
	public boolean addConsume(int dotsToBeRemoved) {
		int noOfDots = SPManager.getSharedInstance().getSharedPrefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_CONSUMED, 0);
		SharedPreferences.Editor editor = SPManager.getSharedInstance().getSharedPrefs().edit();
		editor.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_CONSUMED, noOfDots + dotsToBeRemoved);
		editor.commit();
		return add(-dotsToBeRemoved);
	}
	
	public boolean addWon(int dotsToBeAdded) {
		int noOfDots = SPManager.getSharedInstance().getSharedPrefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_WON, 0);
		SharedPreferences.Editor editor = SPManager.getSharedInstance().getSharedPrefs().edit();
		editor.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_WON, noOfDots + dotsToBeAdded);
		editor.commit();
		return add(dotsToBeAdded);
	}
	

	public boolean add(int dotsToBeAdded) {

		boolean added = false;
		// The editor is committed only in the two branches that write.
		SharedPreferences.Editor editor = SPManager.getSharedInstance().getSharedPrefs().edit();
		
		int noOfDots = SPManager.getSharedInstance().getSharedPrefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 0);
		noOfDots += dotsToBeAdded;

		// Example: 9,999,000 + 5,000 = 10,004,000, which is above MAX_DOTS, so 9,999,999 is stored
		// and false is returned. A balance of 100 minus 300 writes nothing.
		if (noOfDots < 0) {
			//Not sufficient balance. Do nothing
		} else if (noOfDots > MAX_DOTS) {
			//out of limit. Cap the balance at MAX_DOTS
			editor.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, MAX_DOTS);
			editor.commit();
		} else {
			editor.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, noOfDots);
			editor.commit();
			added = true;
		}
		return added;
	}
	
	
	public boolean addWon(SharedPreferences sp, SharedPreferences.Editor editor, int dotsToBeAdded) {

		editor.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_WON, sp.getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_WON, 0) + dotsToBeAdded);
		
		return add(sp, editor, dotsToBeAdded);
	}
	

	/**
	 * Reads come from sp, so values put earlier on the same editor but not yet committed are not
	 * seen here.
	 */
	public boolean add(SharedPreferences sp, SharedPreferences.Editor editor, int dotsToBeAdded) {

		boolean added = false;
		
		int noOfDots = sp.getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 0);
		noOfDots += dotsToBeAdded;

		if (noOfDots < 0) {
			//Not sufficient balance. Do nothing
		} else if (noOfDots > MAX_DOTS) {
			//out of limit. Cap the balance at MAX_DOTS
			editor.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, MAX_DOTS);
		} else {
			editor.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, noOfDots);
			added = true;
		}
		return added;
	}
	
	/**
	 * Only checks the balance and writes nothing. Here an over-max result returns false without
	 * capping.
	 */
	public boolean addWithoutCommit(int dotsToBeAdded) {

		boolean added = false;
		int noOfDots = SPManager.getSharedInstance().getSharedPrefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 0);
		noOfDots += dotsToBeAdded;
		
		if (noOfDots < 0) {
			//Not sufficient balance. Do nothing
		} else if (noOfDots > MAX_DOTS) {
			//out of limit. Do nothing
		}  else { added = true;}
		
		return added;
	}
	
	
	/**
	 * Returns 0 when no balance has been stored yet.
	 */
	public int getDots() {
		return SPManager.getSharedInstance().getSharedPrefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 0);
	}
	
	public void showToastNotHaveEnoughDots() {
		// A Toast has to be shown from the UI thread, so it is posted to the activity with
		// runOnUiThread.
		ResourceManager.getInstance().simpleBaseGameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
	    	    Toast.makeText(ResourceManager.getInstance().simpleBaseGameActivity, "You do not have enough dots.", Toast.LENGTH_SHORT).show();				
			}
		});
	}
	
	public static final int PRICE_ENDLESS_MODE = 3000;
	
	/**
	 * Prices in dots; the first entry in each array is 0.
	 */
	public static final int[] PRICE_EASY_THEMES_IN_DOTS = {0,1000,2000,3000,3000,3000,3000};
	public static final int[] PRICE_HARD_THEMES_IN_DOTS = {0,2000,2000,2000,2000,2000};
	public static final int[] PRICE_BG_THEMES_IN_DOTS = {0,500,500,500,500,500,500,500,1000,1000};
}
