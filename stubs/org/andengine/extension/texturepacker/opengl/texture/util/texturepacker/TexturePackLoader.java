package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the AndEngine TexturePacker extension's TexturePackLoader (no renderer): reads a pack's XML
 * (TexturePacker's AndEngine export) from the assets: the root <texture file=".."> (its filter,
 * wrap and alpha attributes are left, as nothing is drawn) and one
 * <textureregion id src x y width height/> per region. The texture is the PNG asset assetBasePath + file,
 * sized from its header. A missing or malformed XML or texture throws a TexturePackParseException.
 */
public class TexturePackLoader {

	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;

	public TexturePackLoader(final AssetManager pAssetManager, final TextureManager pTextureManager) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
	}

	public TexturePack loadFromAsset(final String pAssetPath, final String pAssetBasePath) {
		final Element texture;
		try(final InputStream in = this.mAssetManager.open(pAssetPath)) {
			texture = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (final Exception e) {
			throw new TexturePackParseException("Failed to read texture pack XML: " + pAssetPath, e);
		}
		if(!"texture".equals(texture.getTagName())) {
			throw new TexturePackParseException(pAssetPath + ": the root element is not <texture>.");
		}

		final String texturePath = pAssetBasePath + texture.getAttribute("file");
		final ITexture bitmapTexture;
		try {
			bitmapTexture = new BitmapTexture(this.mTextureManager, () -> this.mAssetManager.open(texturePath));
		} catch (final IOException e) {
			throw new TexturePackParseException("Failed to read texture pack texture: " + texturePath, e);
		}

		final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
		final NodeList regions = texture.getElementsByTagName("textureregion");
		for(int i = 0; i < regions.getLength(); i++) {
			final Element region = (Element) regions.item(i);
			library.put(new TexturePackerTextureRegion(bitmapTexture, TexturePackLoader.integer(region, "x"), TexturePackLoader.integer(region, "y"),
					TexturePackLoader.integer(region, "width"), TexturePackLoader.integer(region, "height"), TexturePackLoader.integer(region, "id"), region.getAttribute("src")));
		}
		return new TexturePack(bitmapTexture, library);
	}

	private static int integer(final Element pElement, final String pAttribute) {
		try {
			return Integer.parseInt(pElement.getAttribute(pAttribute));
		} catch (final NumberFormatException e) {
			throw new TexturePackParseException("<textureregion> attribute " + pAttribute + " is not a number: '" + pElement.getAttribute(pAttribute) + "'", e);
		}
	}
}
