package org.andengine.audio;

/**
 * Stand-in for AndEngine's BaseAudioEntity (no sound device, nothing is heard): an audio asset that keeps
 * its playing state (stopped, playing, paused), looping flag and volume.
 */
public abstract class BaseAudioEntity {

	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mPaused;
	private boolean mLooping;
	private float mLeftVolume = 1;
	private float mRightVolume = 1;

	public BaseAudioEntity(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	/** Starts from the beginning, also when playing or paused. */
	public void play() {
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void pause() {
		if(this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	public void stop() {
		this.mPlaying = false;
		this.mPaused = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.setVolume(pVolume, pVolume);
	}

	public void setVolume(final float pLeftVolume, final float pRightVolume) {
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
	}
}
