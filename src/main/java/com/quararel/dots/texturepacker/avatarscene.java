/*
 * Three consecutive int IDs from 0, meaningful only within this interface.
 */
package com.quararel.dots.texturepacker;

public interface avatarscene {

	public static final int AVATARS_HEADER_ID			=	0;
	public static final int AVATORS_BOARD_ACTIVE_ID		=	1;
	public static final int AVATORS_BOARD_NON_ACTIVE_ID	=	2;

}
