/*
 * Loads numbered PNG assets, named by a path prefix plus consecutive integers, into AndEngine
 * bitmap texture atlases, returning the atlases with one texture region per image. One loader
 * stacks every image in a single atlas column. The other packs images row by row into as many
 * fixed-size atlases as needed, filling each before starting the next. Both place every region
 * before calling load() on its atlas.
 */
package com.quararel.dots.utils;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class TextureAtlasLoaderHelper {

	private static final int MAX_ATLAS_WIDTH = 1024, MAX_ATLAS_HEIGHT = 1024;

	public static TextureAtlasAndRegions loadResourcesInOneAtlasColumn( int unitWidth, int unitHeight, int noOfUnits, String pCompletePath, int startingInt, BaseGameActivity baseGameActivity ) {
		TextureAtlasAndRegions textureAtlasAndRegions = new TextureAtlasAndRegions(noOfUnits);

		// One unit wide and noOfUnits units tall: 64x32 units with noOfUnits 4 give a 64x128
		// atlas, and region i sits at y = 32 * i, read from the prefix plus (startingInt + i) plus
		// ".png".
		textureAtlasAndRegions.mTextureAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), unitWidth, unitHeight * noOfUnits, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		for ( int i = 0; i < noOfUnits; i++ ) {
			textureAtlasAndRegions.mTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlasAndRegions.mTextureAtlas, baseGameActivity, pCompletePath + (startingInt+i) + ".png", 0, i * unitHeight);
		}
		textureAtlasAndRegions.mTextureAtlas.load();
		return textureAtlasAndRegions;
	}
	
	public static TextureMulipleAtlasAndRegions loadResourcesInAtlases( int unitWidth, int unitHeight, int noOfUnits, String pCompletePath, int startingInt, BaseGameActivity baseGameActivity ) {

		return loadResourcesInAtlases( unitWidth, unitHeight, noOfUnits, pCompletePath, startingInt, MAX_ATLAS_WIDTH, MAX_ATLAS_HEIGHT, baseGameActivity ); 
	}

	public static TextureMulipleAtlasAndRegions loadResourcesInAtlases( int unitWidth, int unitHeight, int noOfUnits, String pCompletePath, int startingInt, int maxAtlasWidth, int maxAtlasHeight, BaseGameActivity baseGameActivity ) {
		/** Go row wise; try to fill, then go bottom row.
		 */
		int itemsInOneAtlasRow = ( maxAtlasWidth ) / unitWidth;
		int itemsInOneAtlasColumn = ( maxAtlasHeight ) / unitHeight;
		
		// Expects each unit to fit within the maximum bounds. Example: 200x300 units in 1024x1024
		// give 5 per row and 3 per column, 15 per atlas, so 20 units need ceil(20/15) = 2 atlases.
		int noOfAtlasesRequired = (int) Math.ceil( (float)noOfUnits / (itemsInOneAtlasRow*itemsInOneAtlasColumn) );
		
		
		TextureMulipleAtlasAndRegions textureAtlasAndRegions = new TextureMulipleAtlasAndRegions(noOfUnits, noOfAtlasesRequired );

		for ( int n = 0; n < noOfAtlasesRequired; n++ ) {
			
			// Global index of this atlas's first item, so atlas 1 in the example starts at item 15
			// and image number startingInt + 15.
			int itemsUptilPreviousAtlas = n * itemsInOneAtlasColumn * itemsInOneAtlasRow;
			
			// Allocated at the full grid size, 1000x900 in the example, even when this atlas ends
			// up only partly filled.
			textureAtlasAndRegions.mTextureAtlas[n] = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), unitWidth * itemsInOneAtlasRow, unitHeight * itemsInOneAtlasColumn, TextureOptions.BILINEAR);
			
			// Both loops stop once the global index reaches noOfUnits; in the example the second
			// atlas fills only its first row, items 15 to 19.
			for ( int i = 0; i < itemsInOneAtlasColumn && ( (i*itemsInOneAtlasRow) + itemsUptilPreviousAtlas < noOfUnits ); i++ ) {

				for ( int j = 0; j < itemsInOneAtlasRow && ( (i*itemsInOneAtlasRow) + itemsUptilPreviousAtlas + j < noOfUnits ); j++ ) {
					textureAtlasAndRegions.mTextureRegions[(i*itemsInOneAtlasRow) + itemsUptilPreviousAtlas + j] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlasAndRegions.mTextureAtlas[n], baseGameActivity, pCompletePath + (startingInt+itemsUptilPreviousAtlas+(i*itemsInOneAtlasRow)+j) + ".png", j * unitWidth, i * unitHeight);
				}

			}

			textureAtlasAndRegions.mTextureAtlas[n].load();
		}
		
		return textureAtlasAndRegions;
	}

	/**
	 * mTextureRegions is indexed by global item number across all atlases; mTextureAtlas holds the
	 * atlases in fill order.
	 */
	public static class TextureMulipleAtlasAndRegions {

		public BitmapTextureAtlas[] mTextureAtlas;
		public ITextureRegion[] mTextureRegions;

		public TextureMulipleAtlasAndRegions(int pNoOfUnits, int pNoOfAtlasesRequired ) {
			mTextureRegions = new TextureRegion[pNoOfUnits];
			mTextureAtlas = new BitmapTextureAtlas[pNoOfAtlasesRequired];
		}

	}

	/**
	 * mTextureAtlas stays null until loadResourcesInOneAtlasColumn assigns it.
	 */
	public static class TextureAtlasAndRegions {
		
		public BitmapTextureAtlas mTextureAtlas;
		public ITextureRegion[] mTextureRegions;
		
		public TextureAtlasAndRegions( int pNoOfUnits) {
			mTextureRegions = new TextureRegion[pNoOfUnits];
		}

	}
}
