package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Stand-in for AndEngine's Font (no renderer, no glyphs drawn): a typeface at a size in pixels. Its line
 * height is that size; a letter's width is measured by an android.graphics.Paint set to the typeface
 * and size (under Robolectric this needs its native graphics, graphicsMode=NATIVE; the legacy shadow
 * Paint measures every letter as 1).
 */
public class Font implements IFont {

	private final float mSize;
	private final Paint mPaint;

	public Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mSize = pSize;
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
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
		return this.mPaint.measureText(String.valueOf(pCharacter));
	}
}
