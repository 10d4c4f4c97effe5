/*
 * Three consecutive int IDs, 0 to 2, each naming one entry.
 */
package com.quararel.dots.texturepacker;

public interface achievements {

	public static final int ACHIEVEMENTS_BOARD_ACTIVE_ID	=	0;
	public static final int ACHIEVEMENTS_BOARD_NONACTIVE_ID	=	1;
	public static final int ACHIEVEMENTS_ID					=	2;

}
