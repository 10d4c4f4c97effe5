package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

/**
 * Stand-in for AndEngine's Music (no sound device, nothing is heard): a music asset that keeps its state;
 * made by MusicFactory.
 */
public class Music extends BaseAudioEntity {
}
