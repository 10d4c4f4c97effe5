package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AndEngine TexturePacker extension's TexturePackTextureRegionLibrary: a texture pack's
 * regions by id (null for an id the pack does not have).
 */
public class TexturePackTextureRegionLibrary {

	private final Map<Integer, TexturePackerTextureRegion> mIDMapping = new HashMap<Integer, TexturePackerTextureRegion>();

	public void put(final TexturePackerTextureRegion pTexturePackerTextureRegion) {
		this.mIDMapping.put(pTexturePackerTextureRegion.getID(), pTexturePackerTextureRegion);
	}

	public TexturePackerTextureRegion get(final int pID) {
		return this.mIDMapping.get(pID);
	}
}
