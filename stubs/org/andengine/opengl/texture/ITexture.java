package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's ITexture (no renderer): a texture knows its pixel size and can be loaded.
 */
public interface ITexture {

	int getWidth();

	int getHeight();

	void load();
}
