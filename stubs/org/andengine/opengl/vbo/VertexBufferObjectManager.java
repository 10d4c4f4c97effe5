package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager: there is no renderer, so it holds no buffers;
 * shapes are only handed it and give it back.
 */
public class VertexBufferObjectManager {
}
