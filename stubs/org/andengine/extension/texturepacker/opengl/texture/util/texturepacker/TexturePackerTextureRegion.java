package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Stand-in for the AndEngine TexturePacker extension's TexturePackerTextureRegion (no renderer): a region of
 * a texture pack, with its id and the name of the picture it was packed from.
 */
public class TexturePackerTextureRegion extends TextureRegion {

	private final int mID;
	private final String mSource;

	public TexturePackerTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight, final int pID, final String pSource) {
		super(pTexture, pTextureX, pTextureY, pWidth, pHeight);
		this.mID = pID;
		this.mSource = pSource;
	}

	public int getID() {
		return this.mID;
	}

	@Override
	public TexturePackerTextureRegion deepCopy() {
		return new TexturePackerTextureRegion(this.mTexture, this.mTextureX, this.mTextureY, this.mWidth, this.mHeight, this.mID, this.mSource);
	}
}
