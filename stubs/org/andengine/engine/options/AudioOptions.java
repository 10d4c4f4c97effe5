package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's AudioOptions: whether the game uses sounds and music. With no sound
 * device, nothing reads them, so they are not kept.
 */
public class AudioOptions {

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}
}
