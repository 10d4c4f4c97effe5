package org.andengine.opengl.font;

import android.graphics.Typeface;

/**
 * Stand-in for AndEngine's Font (no renderer, no glyphs drawn): a typeface at a size in pixels. Its line
 * height is that size, and every letter is measured as an average letter of it, 0.6 of the size.
 */
public class Font implements IFont {

	private static final float LETTER_WIDTH_RATIO = 0.6f;

	private final float mSize;

	public Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mSize = pSize;
	}

	/** Nothing is drawn, so there are no glyphs to prepare. */
	public void load() {
	}

	@Override
	public float getLineHeight() {
		return this.mSize;
	}

	@Override
	public float getLetterWidth(final char pCharacter) {
		return this.mSize * LETTER_WIDTH_RATIO;
	}
}
