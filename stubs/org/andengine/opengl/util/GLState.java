package org.andengine.opengl.util;

/**
 * Stand-in for AndEngine's GLState: there is no renderer and the update loop never draws, so these
 * only let the project's draw code compile; nothing is sent to OpenGL.
 */
public class GLState {

	private boolean mScissorTestEnabled;

	public void pushProjectionGLMatrix() {
	}

	public void popProjectionGLMatrix() {
	}

	/** @return whether the state changed. */
	public boolean enableScissorTest() {
		final boolean changed = !this.mScissorTestEnabled;
		this.mScissorTestEnabled = true;
		return changed;
	}

	/** @return whether the state changed. */
	public boolean disableScissorTest() {
		final boolean changed = this.mScissorTestEnabled;
		this.mScissorTestEnabled = false;
		return changed;
	}
}
