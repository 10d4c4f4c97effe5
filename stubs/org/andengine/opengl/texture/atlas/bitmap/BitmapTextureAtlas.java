package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Stand-in for AndEngine's BitmapTextureAtlas (no renderer): a texture of a given size on which
 * BitmapTextureAtlasTextureRegionFactory places PNG assets; a picture that does not fit throws.
 */
public class BitmapTextureAtlas extends Texture {

	private final int mWidth;
	private final int mHeight;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	/** Checks that a pWidth x pHeight picture placed at (pTextureX, pTextureY) lies inside the atlas. */
	void checkFits(final String pName, final int pTextureX, final int pTextureY, final int pWidth, final int pHeight) {
		if(pTextureX < 0 || pTextureY < 0 || pTextureX + pWidth > this.mWidth || pTextureY + pHeight > this.mHeight) {
			throw new IllegalArgumentException(pName + " (" + pWidth + "x" + pHeight + " at " + pTextureX + "," + pTextureY + ") does not fit in the " + this.mWidth + "x" + this.mHeight + " atlas.");
		}
	}
}
