package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's ITextureRegion: a rectangle of a texture, in texture pixels.
 */
public interface ITextureRegion {

	ITexture getTexture();

	float getWidth();

	float getHeight();

	ITextureRegion deepCopy();
}
