package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's AnimatedSprite (no renderer): a tiled sprite that, once animated, steps
 * through its tiles 0 to tile count - 1, each shown for the frame duration, in its updates. A loop
 * count of 0 plays the tiles once, n plays them n more times, LOOP_CONTINUOUS without end; at the
 * end it stays on the last tile. The listener hears, from the updates: the start, each tile change,
 * each loop's end while loops remain, and the end.
 */
public class AnimatedSprite extends TiledSprite {

	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private boolean mAnimationStarted;
	private float mFrameDuration;
	private int mInitialLoopCount;
	private int mRemainingLoopCount;
	private float mAnimationSecondsElapsed;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/** Loops without end. */
	public void animate(final long pFrameDurationEach, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurationEach, true, pAnimationListener);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	/** @param pFrameDurationEach milliseconds each tile is shown. */
	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDuration = pFrameDurationEach / 1000f;
		this.mInitialLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationSecondsElapsed = 0;
		this.mAnimationStarted = false;
		this.mAnimationRunning = true;
	}

	/** Stops on the tile shown; the listener hears nothing more. */
	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(this.mAnimationRunning) {
			this.updateAnimation(pSecondsElapsed);
		}
	}

	private void updateAnimation(final float pSecondsElapsed) {
		final IAnimationListener listener = this.mAnimationListener;
		final int tileCount = this.getTileCount();
		if(!this.mAnimationStarted) {
			this.mAnimationStarted = true;
			if(listener != null) {
				listener.onAnimationStarted(this, this.mInitialLoopCount);
			}
			this.changeTile(0);
		}
		this.mAnimationSecondsElapsed += pSecondsElapsed;
		int frame = (int) (this.mAnimationSecondsElapsed / this.mFrameDuration);
		while(frame >= tileCount && this.mAnimationRunning) {
			if(this.mRemainingLoopCount == 0) {
				this.mAnimationRunning = false;
				this.changeTile(tileCount - 1);
				if(listener != null) {
					listener.onAnimationFinished(this);
				}
				return;
			}
			if(this.mRemainingLoopCount != LOOP_CONTINUOUS) {
				this.mRemainingLoopCount--;
			}
			this.mAnimationSecondsElapsed -= tileCount * this.mFrameDuration;
			frame -= tileCount;
			if(listener != null) {
				listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mInitialLoopCount);
			}
		}
		if(this.mAnimationRunning) {
			this.changeTile(frame);
		}
	}

	private void changeTile(final int pTileIndex) {
		final int oldTileIndex = this.getCurrentTileIndex();
		if(pTileIndex != oldTileIndex) {
			this.setCurrentTileIndex(pTileIndex);
			if(this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationFrameChanged(this, oldTileIndex, pTileIndex);
			}
		}
	}

	public interface IAnimationListener {

		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
