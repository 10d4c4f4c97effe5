package org.andengine.util;

/**
 * Stand-in for AndEngine's HorizontalAlign: how the lines of a text line up (nothing is drawn).
 */
public enum HorizontalAlign {
	LEFT
}
