/*
 * Three consecutive int IDs, 0 to 2, unique within this group.
 */
package com.quararel.dots.texturepacker;

public interface welcome {

	public static final int GOOGLE_PLUS_ID					=	0;
	public static final int WELCOME_TO_HEADER_DROPE_DOWN_ID	=	1;
	public static final int WELCOME_TO_HEADER_ID			=	2;

}
