package org.andengine.opengl.texture.bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Part of the AndEngine stand-in (no AndEngine counterpart): reads a PNG's width and height from its
 * IHDR header, the first chunk after the signature, so textures and regions take the size of their file.
 */
public final class PNGHeader {

	private static final byte[] SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' };
	private static final int IHDR = ('I' << 24) | ('H' << 16) | ('D' << 8) | 'R';

	private PNGHeader() {
	}

	/** @return { width, height }; closes the stream. */
	public static int[] readSize(final InputStream pInputStream) throws IOException {
		try(final DataInputStream in = new DataInputStream(pInputStream)) {
			final byte[] signature = new byte[SIGNATURE.length];
			in.readFully(signature);
			in.readInt(); // Length of the IHDR chunk.
			if(!Arrays.equals(signature, SIGNATURE) || in.readInt() != IHDR) {
				throw new IOException("Not a PNG file.");
			}
			return new int[] { in.readInt(), in.readInt() };
		}
	}
}
