package org.andengine.entity.scene.background;

/**
 * Stand-in for AndEngine's IBackground: what a Scene shows behind its children (nothing is drawn).
 */
public interface IBackground {
}
