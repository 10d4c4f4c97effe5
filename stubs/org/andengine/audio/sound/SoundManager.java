package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's SoundManager (no renderer, no sound device). The factories are handed it.
 */
public class SoundManager {
}
