package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;

import android.content.Context;

import org.andengine.opengl.texture.bitmap.PNGHeader;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (no renderer): places a PNG asset
 * (asset base path + name, through Context.getAssets()) on an atlas and gives its region, sized from
 * the PNG header. A missing asset or one that does not fit on the atlas throws an IllegalArgumentException.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		BitmapTextureAtlasTextureRegionFactory.sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final int[] size = BitmapTextureAtlasTextureRegionFactory.place(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
	}

	/** The asset is cut into pTileColumns x pTileRows equal tiles. */
	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		final int[] size = BitmapTextureAtlasTextureRegionFactory.place(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY);
		return TiledTextureRegion.create(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] place(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String path = BitmapTextureAtlasTextureRegionFactory.sAssetBasePath + pAssetPath;
		final int[] size;
		try {
			size = PNGHeader.readSize(pContext.getAssets().open(path));
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed to load asset: " + path, e);
		}
		pBitmapTextureAtlas.checkFits(path, pTextureX, pTextureY, size[0], size[1]);
		return size;
	}
}
