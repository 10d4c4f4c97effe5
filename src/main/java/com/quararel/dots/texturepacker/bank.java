/*
 * Eight consecutive int IDs, 0 to 7.
 */
package com.quararel.dots.texturepacker;

public interface bank {

	public static final int _1_ID					=	0;
	/**
	 * Numbering follows name order as text, so _10_ID is 1 and sits between _1_ID and _2_ID.
	 */
	public static final int _10_ID					=	1;
	public static final int _2_ID					=	2;
	public static final int _3_ID					=	3;
	public static final int BUY_DOTS_ID				=	4;
	public static final int DOTS_COUNTER_PRESS_ID	=	5;
	public static final int DOTS_COUNTER_UNPRESS_ID	=	6;
	public static final int OPPTION_ID				=	7;

}
