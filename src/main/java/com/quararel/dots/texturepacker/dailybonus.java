/*
 * Fourteen int IDs, 0 to 13, with active and nonactive entries for days 1 to 6 on adjacent values.
 */
package com.quararel.dots.texturepacker;

public interface dailybonus {

	public static final int D1_ACTIVE_ID	=	0;
	public static final int D1_NONACTIVE_ID	=	1;
	public static final int D2_ACTIVE_ID	=	2;
	public static final int D2_NONACTIVE_ID	=	3;
	/**
	 * Value 4 sits between day 2 and day 3, so a day's ID is not a fixed multiple of its number:
	 * day 3 active is 5, not 4.
	 */
	public static final int BACK_BOARD_ID	=	4;
	public static final int D3_ACTIVE_ID	=	5;
	public static final int D3_NONACTIVE_ID	=	6;
	public static final int D4_ACTIVE_ID	=	7;
	public static final int D4_NONACTIVE_ID	=	8;
	public static final int D5_ACTIVE_ID	=	9;
	public static final int D5_NONACTIVE_ID	=	10;
	public static final int D6_ACTIVE_ID	=	11;
	public static final int D6_NONACTIV_ID	=	12;
	public static final int DAILY_BONES_BAR_ID	=	13;

}
