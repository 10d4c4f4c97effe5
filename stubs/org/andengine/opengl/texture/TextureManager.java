package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager (no renderer, no sound device). The factories are handed it.
 */
public class TextureManager {
}
