package org.andengine.engine.options.resolutionpolicy;

import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Stand-in for AndEngine's IResolutionPolicy: decides the size of the game's view from the room
 * its parent offers (View.onMeasure's specs).
 */
public interface IResolutionPolicy {

	void onMeasure(RenderSurfaceView pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec);
}
