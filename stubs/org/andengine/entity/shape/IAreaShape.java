package org.andengine.entity.shape;

/**
 * Stand-in for AndEngine's IAreaShape: a shape with a width and height (in its local units; the
 * scaled ones are multiplied by its scale).
 */
public interface IAreaShape extends IShape {

	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	void setWidth(float pWidth);

	void setHeight(float pHeight);
}
