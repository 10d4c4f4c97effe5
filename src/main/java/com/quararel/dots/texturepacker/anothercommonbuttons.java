/*
 * Four consecutive int IDs, 0 to 3, with the red press and unpress pair first, then two yellow
 * entries.
 */
package com.quararel.dots.texturepacker;

public interface anothercommonbuttons {

	public static final int RED_PRESS_ID	=	0;
	public static final int RED_UNPRESS_ID	=	1;
	public static final int YELLOW_1_ID		=	2;
	public static final int YELLOW_2_ID		=	3;

}
