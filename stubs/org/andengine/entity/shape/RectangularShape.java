package org.andengine.entity.shape;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's RectangularShape (no renderer): a shape of mWidth x mHeight from its
 * local origin. Its rotation and scale centres start at its middle. It contains a scene point that
 * falls inside it (through every parent's transform), and collides with another shape when their
 * rectangles in the scene (the bounds of their corners) overlap.
 */
public abstract class RectangularShape extends Shape implements IAreaShape {

	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pVertexBufferObjectManager);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setRotationCenter(pWidth * 0.5f, pHeight * 0.5f);
		this.setScaleCenter(pWidth * 0.5f, pHeight * 0.5f);
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getWidthScaled() {
		return this.mWidth * this.getScaleX();
	}

	@Override
	public float getHeightScaled() {
		return this.mHeight * this.getScaleY();
	}

	@Override
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	@Override
	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] bounds = getSceneBounds(this);
		final float[] otherBounds = getSceneBounds((IAreaShape) pOtherShape);
		return bounds[0] < otherBounds[2] && otherBounds[0] < bounds[2] && bounds[1] < otherBounds[3] && otherBounds[1] < bounds[3];
	}

	/** @return {left, top, right, bottom} of the shape's corners in scene coordinates. */
	private static float[] getSceneBounds(final IAreaShape pShape) {
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		final float[][] corners = { { 0, 0 }, { pShape.getWidth(), 0 }, { 0, pShape.getHeight() }, { pShape.getWidth(), pShape.getHeight() } };
		for(final float[] corner : corners) {
			final float[] point = pShape.convertLocalToSceneCoordinates(corner[0], corner[1]);
			bounds[0] = Math.min(bounds[0], point[0]);
			bounds[1] = Math.min(bounds[1], point[1]);
			bounds[2] = Math.max(bounds[2], point[0]);
			bounds[3] = Math.max(bounds[3], point[1]);
		}
		return bounds;
	}
}
