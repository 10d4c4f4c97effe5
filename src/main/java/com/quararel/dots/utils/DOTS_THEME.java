/*
 * Integer indices that pick theme and tile variants for the easy and hard boards.
 */
package com.quararel.dots.utils;

public class DOTS_THEME {
	/**
	 * The easy theme indices skip 1 and 2.
	 */
	public static final int EASY_THEME_DOTS_INDEX = 0;
	public static final int EASY_THEME_HEARTS_INDEX = 3;
	public static final int EASY_THEME_SPADES_INDEX = 4;
	public static final int EASY_THEME_DIAMONDS_INDEX = 5;
	public static final int EASY_THEME_CLUBS_INDEX = 6;

	
	public static final int HARD_THEME_BLUE_INDEX = 0;



    /**
     * Tile indices 0 to 5 name colours in easy mode and shapes in hard mode. The two sets share
     * the same numbers, so the mode decides what an index means.
     */
    public static final int TILE_GREEN_EASY_MODE_INDEX = 0;
    public static final int TILE_YELLOW_EASY_MODE_INDEX = 1;
    public static final int TILE_RED_EASY_MODE_INDEX = 2;
    public static final int TILE_PURPLE_EASY_MODE_INDEX = 3;
    public static final int TILE_BLUE_EASY_MODE_INDEX = 4;
    public static final int TILE_BROWN_EASY_MODE_INDEX = 5;

    public static final int TILE_SQUARE_HARD_MODE_INDEX = 0;
    public static final int TILE_TRIANGLE_HARD_MODE_INDEX = 1;
    public static final int TILE_HEART_HARD_MODE_INDEX = 2;
    public static final int TILE_SPADE_HARD_MODE_INDEX = 3;
    public static final int TILE_DIAMOND_HARD_MODE_INDEX = 4;
    public static final int TILE_CLUB_HARD_MODE_INDEX = 5;
}
