/*
 * Nine consecutive int IDs, 0 to 8, including three numbered logo entries at 1 to 3.
 */
package com.quararel.dots.texturepacker;

public interface mainmenu {

	public static final int CONGRATS_ID							=	0;
	public static final int DOTS_LOGO_1_ID						=	1;
	public static final int DOTS_LOGO_2_ID						=	2;
	public static final int DOTS_LOGO_3_ID						=	3;
	public static final int DOTS_ID								=	4;
	public static final int LEVEL_INDICATOR_ID					=	5;
	public static final int MORE_ID								=	6;
	/**
	 * PRESS_ID and UN_PRESS_ID sit on adjacent values 7 and 8.
	 */
	public static final int PRESS_ID							=	7;
	public static final int UN_PRESS_ID							=	8;

}
