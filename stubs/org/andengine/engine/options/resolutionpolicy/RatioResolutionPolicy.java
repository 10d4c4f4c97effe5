/*
 * Fits the set ratio into the offered size and ignores the spec modes, unlike AndEngine, which
 * throws unless both are EXACTLY.
 */
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Stand-in for AndEngine's RatioResolutionPolicy: the view takes the largest size with the given
 * width-to-height ratio that fits the room offered.
 */
public class RatioResolutionPolicy implements IResolutionPolicy {

	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	@Override
	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final int specWidth = MeasureSpec.getSize(pWidthMeasureSpec);
		final int specHeight = MeasureSpec.getSize(pHeightMeasureSpec);
		final int width;
		final int height;
		if((float) specWidth / specHeight < this.mRatio) {
			width = specWidth;
			height = Math.round(specWidth / this.mRatio);
		} else {
			width = Math.round(specHeight * this.mRatio);
			height = specHeight;
		}
		pRenderSurfaceView.setMeasuredDimensionProxy(width, height);
	}
}
