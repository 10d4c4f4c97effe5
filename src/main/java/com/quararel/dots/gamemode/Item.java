/*
 * A Sprite subclass that adds nothing; its one constructor passes position, texture region and
 * vertex buffer object to Sprite.
 */
package com.quararel.dots.gamemode;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Item extends Sprite {

	public Item(float pX, float pY, ITextureRegion pTextureRegion,
			ISpriteVertexBufferObject pSpriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
	}

}
