/*
 * Provides date helpers for the daily bonus, plus a singleton that holds a listener and two dates.
 * getInstance returns null until init has run, and each call to init replaces the instance. The
 * static getCurrentDate and getDateDiff work with a caller-given pattern and need no instance.
 */
package com.quararel.dots.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DailyBonus {

	private Date mDay;
	private Date mLastDay;
	
	private DailyBonusListener dailyBonusListener;
	
	public static interface DailyBonusListener {
		public abstract void updateDay();
	}	
	
	private static DailyBonus INSTANCE;
	
	public static DailyBonus getInstance() {
		return INSTANCE;
	}
	
	public static void init(DailyBonusListener pDailyBonusListener) {
		INSTANCE = new DailyBonus();
		DailyBonus.getInstance().dailyBonusListener = pDailyBonusListener;
	}
	
	private DailyBonus() {
		
	}


  public void getDiff(){

	 Calendar cal = Calendar.getInstance();
	 try {

	  SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
	  String inputString1 = "01/02/2012 ";
	  
	  Date date1 = myFormat.parse(inputString1);
	  Date today =  myFormat.parse( myFormat.format(cal.getTime()) );
	  long diff = date1.getTime() - today.getTime();
	  int dayCount = (int) (diff / (1000 * 60 * 60 * 24));
	 } 
	 catch (ParseException e) {
	  e.printStackTrace();
	 }
	}
  
  public static String getCurrentDate(String pFormat){
  	
    Calendar cal = Calendar.getInstance();
    // Formats the current time with the given pattern; a new formatter is built on each call.
    SimpleDateFormat sdf = new SimpleDateFormat(pFormat);
    return sdf.format(cal.getTime());
  }
  
  /**
   * Whole days from pPrevDate to today, rounded, so a day shortened by a clock change still
   * counts. It returns 0 if parsing fails.
   */
  public static int getDateDiff(Date pPrevDate, String pFormat){
	  Log.d("Daily", "in getDayDiff");
	  int diff = 0;
	  try{
		  SimpleDateFormat myFormat = new SimpleDateFormat(pFormat);
		  // Today is formatted and then parsed back, which drops every time field the pattern
		  // leaves out; with a day/month/year pattern it becomes midnight. pPrevDate must be
		  // non-null and should be parsed with the same pattern.
		  Date today =  myFormat.parse( getCurrentDate(pFormat));
		  long diffInMills = today.getTime() - pPrevDate.getTime();
		  // The divisor is the number of milliseconds in a day, 86,400,000. For example, midnights
		  // three days apart give 3, and a span one hour short gives 2.96, which rounds to 3.
		  diff = (int) Math.round(diffInMills / (1000 * 60 * 60 * 24.0));
		  Log.d("Daily", "diff = " + diff);
	  }catch (ParseException e) {
		  e.printStackTrace();
	  }
	  
	  return diff;
  }


  public void setDay(Date pDay) {
	  this.mDay = pDay;
  }
  
  
  public void setLastDay(Date pLastDay) {
	  this.mLastDay = pLastDay;
  }
  
}
