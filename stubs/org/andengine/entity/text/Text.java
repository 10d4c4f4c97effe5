package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Text (no renderer): a text of at most the characters it reserved (its
 * first text's length unless given), measured from its font: its width is the sum of the letter
 * widths of its longest line, its height the line count times the font's line height. Lines break
 * at '\n' and, with AutoWrap.WORDS, between words to fit the auto wrap width (a longer word keeps a
 * line of its own). setText past the reserved length throws an OutOfCharactersException.
 */
public class Text extends RectangularShape {

	private final IFont mFont;
	private final int mCharactersMaximum;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	private Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.mTextOptions = pTextOptions;
		this.setText(pText);
		this.setRotationCenter(this.mWidth * 0.5f, this.mHeight * 0.5f);
		this.setScaleCenter(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		if(pText.length() > this.mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum '" + this.mCharactersMaximum + "' required: '" + pText.length() + "'.");
		}
		this.mText = pText;
		final ArrayList<String> lines = this.splitLines(pText.toString());
		float width = 0;
		for(final String line : lines) {
			width = Math.max(width, this.measure(line));
		}
		this.mWidth = width;
		this.mHeight = lines.size() * this.mFont.getLineHeight();
	}

	private ArrayList<String> splitLines(final String pText) {
		final ArrayList<String> lines = new ArrayList<String>();
		for(final String paragraph : pText.split("\n", -1)) {
			if(this.mTextOptions.getAutoWrap() != AutoWrap.WORDS) {
				lines.add(paragraph);
				continue;
			}
			String line = null;
			for(final String word : paragraph.split(" ", -1)) {
				if(line == null) {
					line = word;
				} else if(this.measure(line + " " + word) <= this.mTextOptions.getAutoWrapWidth()) {
					line = line + " " + word;
				} else {
					lines.add(line);
					line = word;
				}
			}
			lines.add(line);
		}
		return lines;
	}

	private float measure(final String pLine) {
		float width = 0;
		for(int i = 0; i < pLine.length(); i++) {
			width += this.mFont.getLetterWidth(pLine.charAt(i));
		}
		return width;
	}
}
