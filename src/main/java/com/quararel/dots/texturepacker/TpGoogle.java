/*
 * Twelve int ID constants numbered 0 through 11 with no gaps or repeats, kept in one interface so
 * other code can refer to each entry by name instead of by raw number.
 */
package com.quararel.dots.texturepacker;

public interface TpGoogle {

	public static final int GACHIEVEMENTS_ID			=	0;
	public static final int GACHIEVEMENTSROUND_ID		=	1;
	public static final int GLEADERBOARD_ID				=	2;
	public static final int GLEADERBOARDROUND_ID		=	3;
	public static final int GMULTIPLAYER_ID				=	4;
	public static final int GPLAYBOARD_ID				=	5;
	public static final int GVECTORACHIEVEMENTS_ID		=	6;
	public static final int GVECTORLEADERBORD_ID		=	7;
	public static final int GVECTORMULTIPLAYER_ID		=	8;
	public static final int SIGNINTILE_ID				=	9;
	public static final int GOOGLE_ID					=	10;
	public static final int SIGN_IN_WITH_ID				=	11;

}
