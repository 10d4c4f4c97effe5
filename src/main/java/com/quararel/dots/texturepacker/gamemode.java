/*
 * Five consecutive int IDs, 0 to 4; DROP_DOWN_ID here is separate from the other groups' drop-down
 * constants.
 */
package com.quararel.dots.texturepacker;

public interface gamemode {

	public static final int DROP_DOWN_ID		=	0;
	public static final int ENDLESS_ID			=	1;
	public static final int GAME_MODE_BAR_ID	=	2;
	public static final int MOVE_ID				=	3;
	public static final int TIME_ID				=	4;

}
