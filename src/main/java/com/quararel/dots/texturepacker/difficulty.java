/*
 * Four consecutive int IDs, 0 to 3, each unique within this interface.
 */
package com.quararel.dots.texturepacker;

public interface difficulty {

	public static final int DIFFCULTY_LVL_BAR_ID	=	0;
	public static final int DROP_DOWN_BAR_ID		=	1;
	public static final int EASY_ID					=	2;
	public static final int HARD_ID					=	3;

}
