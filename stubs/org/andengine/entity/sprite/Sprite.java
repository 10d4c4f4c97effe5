package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Sprite (no renderer): a rectangular shape the size of its texture
 * region.
 */
public class Sprite extends RectangularShape {

	private final ITextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pVertexBufferObjectManager);
		this.mTextureRegion = pTextureRegion;
	}

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject) {
		// Only the buffer's manager is kept here, whereas AndEngine's Sprite would render with the
		// given buffer itself.
		this(pX, pY, pTextureRegion, pSpriteVertexBufferObject.getVertexBufferObjectManager());
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}
}
