package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndEngine's IInputStreamOpener: opens a fresh stream each time it is asked, so a
 * texture can read its source again.
 */
public interface IInputStreamOpener {

	InputStream open() throws IOException;
}
