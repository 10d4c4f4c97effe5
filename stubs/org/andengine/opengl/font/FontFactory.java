package org.andengine.opengl.font;

import java.io.IOException;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's FontFactory (no renderer): a Font from a font asset (asset base path + name);
 * a missing asset throws an IllegalArgumentException. Nothing is drawn, so the font manager and texture
 * are not used.
 */
public class FontFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		FontFactory.sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		final String path = FontFactory.sAssetBasePath + pAssetPath;
		try {
			pAssetManager.open(path).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed to load font asset: " + path, e);
		}
		return new Font(Typeface.createFromAsset(pAssetManager, path), pSize, pAntiAlias, pColor);
	}
}
