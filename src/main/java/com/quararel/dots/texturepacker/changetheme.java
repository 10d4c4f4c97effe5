/*
 * Three consecutive int IDs, 0 to 2, each naming one entry of this group.
 */
package com.quararel.dots.texturepacker;

public interface changetheme {

	public static final int CHANGE_THEME_HEADER_ID					=	0;
	public static final int DOOTS_ID								=	1;
	public static final int THEME_BACK_GROUND_FOR_DOTS_AND_BACKGROUND_ID	=	2;

}
