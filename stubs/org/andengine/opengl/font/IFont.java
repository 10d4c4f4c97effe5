package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's IFont: nothing is drawn; a text is measured from the font's line height
 * (its size in pixels) and the width of its letters.
 */
public interface IFont {

	float getLineHeight();

	float getLetterWidth(char pCharacter);
}
