/*
 * Five consecutive int IDs, 0 to 4.
 */
package com.quararel.dots.texturepacker;

public interface gameendscene {

	/**
	 * Same spelling and value 0 as pausescene's DROPE_DOWN_ID, while scorescene gives it 1.
	 */
	public static final int DROPE_DOWN_ID						=	0;
	public static final int EXPERIENCE_STAR_ID					=	1;
	public static final int THIS_ROUND_HEADER_ID				=	2;
	public static final int YELLOW_EXPERIENCE_BAR_BACK_GROUND_ID	=	3;
	public static final int YELLOW_EXPERIENCE_BAR_ID			=	4;

}
