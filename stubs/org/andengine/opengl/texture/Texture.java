package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's Texture (no renderer): a texture of a known pixel size with its options;
 * loading only marks it loaded, as there is no hardware to send pixels to.
 */
public abstract class Texture implements ITexture {

	protected final TextureManager mTextureManager;
	protected final TextureOptions mTextureOptions;
	protected boolean mLoadedToHardware;

	public Texture(final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
	}

	@Override
	public void load() {
		this.mLoadedToHardware = true;
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}
}
