package org.andengine.entity.text;

/**
 * Stand-in for AndEngine's AutoWrap: whether a text breaks its lines to fit a width, and where.
 */
public enum AutoWrap {
	NONE,
	WORDS
}
