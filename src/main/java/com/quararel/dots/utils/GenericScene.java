/*
 * An AndEngine scene base that forces every subclass to handle the back key.
 */
package com.quararel.dots.utils;

import org.andengine.entity.scene.Scene;

public abstract class GenericScene extends Scene {
	
	public abstract void onBackPressed();

}
