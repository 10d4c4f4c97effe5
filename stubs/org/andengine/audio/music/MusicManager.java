package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's MusicManager (no renderer, no sound device). The factories are handed it.
 */
public class MusicManager {
}
