package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's IShape: an entity with an area, which can be touched and can overlap
 * other shapes.
 */
public interface IShape extends IEntity, ITouchArea {

	boolean collidesWith(IShape pOtherShape);

	VertexBufferObjectManager getVertexBufferObjectManager();
}
