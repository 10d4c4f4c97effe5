/*
 * Six consecutive int IDs, 0 to 5.
 */
package com.quararel.dots.texturepacker;

public interface scorescene {

	public static final int BEST_SCORE_PANEL_ID			=	0;
	/**
	 * Value 1 here, unlike the 0 that gameendscene and pausescene use for the same name.
	 */
	public static final int DROPE_DOWN_ID				=	1;
	public static final int LEADERBOARD_ID				=	2;
	public static final int SCORE_HEADER_ID				=	3;
	public static final int WEEKLY_OR_DAILY_BUTTON_ID	=	4;
	public static final int YOUR_HIGH_SCORE_ID			=	5;

}
