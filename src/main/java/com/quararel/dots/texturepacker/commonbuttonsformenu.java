/*
 * Thirteen int IDs numbered 0 to 12 with no gaps or repeats; the press and unpress variants of
 * each colour sit on adjacent values, with press first.
 */
package com.quararel.dots.texturepacker;

public interface commonbuttonsformenu {

	public static final int BLUE_PRESS_ID		=	0;
	public static final int BLUE_UNPRESS_ID		=	1;
	public static final int GRAY_PRESS_ID		=	2;
	public static final int GRAY_UNPRESS_ID		=	3;
	public static final int GREEN_PRESS_ID		=	4;
	public static final int GREEN_UNPRESS_ID	=	5;
	/**
	 * Holds 6 here, while scorescene gives its LEADERBOARD_ID the value 2.
	 */
	public static final int LEADERBOARD_ID		=	6;
	public static final int SCROOL_PADING_2_ID	=	7;
	public static final int SCROOL_PADING_BOTTOM_ID	=	8;
	public static final int SCROOL_PADING_TOP_ID	=	9;
	public static final int SCROOL_PADING_ID	=	10;
	public static final int YELLOW_SMALL_PRESS_ID	=	11;
	public static final int YELLOW_SMALL_UNPRESS_ID	=	12;

}
