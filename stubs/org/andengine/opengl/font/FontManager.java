package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's FontManager (no renderer, no sound device). The factories are handed it.
 */
public class FontManager {
}
