package org.andengine.audio;

/**
 * Stand-in for AndEngine's BaseAudioEntity (no sound device, nothing is heard): an audio asset that keeps
 * whether it is playing.
 */
public abstract class BaseAudioEntity {

	private boolean mPlaying;

	/** Starts from the beginning, also when playing or paused. */
	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	/** Nothing is heard, so the looping flag is not kept. */
	public void setLooping(final boolean pLooping) {
	}
}
