/*
 * Fifteen int IDs covering 0 to 14 with no gaps or repeats.
 */
package com.quararel.dots.texturepacker;

public interface gameplay {

	public static final int ADD_ICON_01_ID		=	0;
	public static final int AWESOME_ID			=	1;
	public static final int BOMB_POWER_ID		=	2;
	public static final int CLASS_ID			=	3;
	public static final int COMBO_ID			=	4;
	public static final int DOOTS_ICON_ID		=	5;
	public static final int NUMBER_ICON_ID		=	6;
	public static final int NUMBER_POWER_ID		=	7;
	public static final int POWER_BAR_1_01_ID	=	8;
	public static final int POWER_BAR_2_01_ID	=	9;
	public static final int ROW_COLUMN_POWER_ID	=	10;
	public static final int SUPER_COMBO_ID		=	11;
	/**
	 * Declared before TIME_POWER_ID but valued 13, one above it; the value, not the declaration
	 * order, decides which entry is meant.
	 */
	public static final int TIMER_ICON_ID		=	13;
	public static final int TIME_POWER_ID		=	12;
	public static final int TOP_BAR_01_ID		=	14;

}
