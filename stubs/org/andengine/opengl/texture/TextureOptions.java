package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions (no renderer): the filters, wrapping and alpha
 * pre-multiplication a texture would be uploaded with. Nothing is uploaded, so the options hold
 * nothing; the names tell them apart.
 */
public class TextureOptions {

	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
