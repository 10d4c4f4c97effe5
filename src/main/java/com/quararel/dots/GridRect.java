package com.quararel.dots;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One touch cell of the board, holding the dot that sits in it.
 */
public class GridRect extends Rectangle {

	CustomTile face;

	public GridRect(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}
}
