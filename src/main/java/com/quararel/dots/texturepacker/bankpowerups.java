/*
 * Six consecutive int IDs, 0 to 5.
 */
package com.quararel.dots.texturepacker;

public interface bankpowerups {

	public static final int BOOMB_ID				=	0;
	/**
	 * Same name as in bank but value 1 here rather than 5, so the two constants are not
	 * interchangeable.
	 */
	public static final int DOTS_COUNTER_PRESS_ID	=	1;
	public static final int DOTS_COUNTER_UNPRESS_ID	=	2;
	public static final int POWERUPS_BAR_ID			=	3;
	public static final int SPLIT_ID				=	4;
	public static final int TIME_POWER_ID			=	5;

}
