package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

/**
 * Stand-in for the AndEngine TexturePacker extension's TexturePackParseException: a texture pack's XML or
 * texture could not be read. Unchecked here, so callers may catch it or not.
 */
public class TexturePackParseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TexturePackParseException(final String pMessage) {
		super(pMessage);
	}

	public TexturePackParseException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
