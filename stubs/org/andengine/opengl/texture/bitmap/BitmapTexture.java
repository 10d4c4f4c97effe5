package org.andengine.opengl.texture.bitmap;

import java.io.IOException;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Stand-in for AndEngine's BitmapTexture (no renderer): a texture of one PNG, opened through the given
 * opener; its size is read from the PNG header when it is made (a stream that cannot be opened or is
 * no PNG throws). Nothing is decoded or drawn.
 */
public class BitmapTexture extends Texture {

	private final int mWidth;
	private final int mHeight;

	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener) throws IOException {
		final int[] size = PNGHeader.readSize(pInputStreamOpener.open());
		this.mWidth = size[0];
		this.mHeight = size[1];
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}
}
