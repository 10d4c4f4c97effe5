package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's Texture (no renderer): a texture of a known pixel size; there is no
 * hardware to send pixels to, so loading does nothing.
 */
public abstract class Texture implements ITexture {

	@Override
	public void load() {
	}
}
