package org.andengine.entity.sprite.vbo;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's ISpriteVertexBufferObject: there is no renderer, so a sprite's buffer
 * only knows its VertexBufferObjectManager.
 */
public interface ISpriteVertexBufferObject {

	VertexBufferObjectManager getVertexBufferObjectManager();
}
