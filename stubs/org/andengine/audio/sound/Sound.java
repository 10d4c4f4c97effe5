package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

/**
 * Stand-in for AndEngine's Sound (no sound device, nothing is heard): a short sound asset that keeps its
 * state; made by SoundFactory.
 */
public class Sound extends BaseAudioEntity {
}
