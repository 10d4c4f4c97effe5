/*
 * Reuses HorizontalRect objects through AndEngine's GenericPool. A new one is built from the
 * shared texture region and buffer manager only when no recycled item is free. A recycled item is
 * hidden and frozen, and an obtained one is reset before it is returned.
 */
package com.quararel.dots.pools;

import com.quararel.dots.graphiccomponents.HorizontalRect;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class HorizontalRectPool extends GenericPool<HorizontalRect> 
{
	private TextureRegion mTextureRegion;
	
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	//for creating horizontal rectangles
	public HorizontalRectPool( final TextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this.mTextureRegion = pTextureRegion;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
	
	
	@Override
	protected HorizontalRect onAllocatePoolItem() //Here it creates a new item when the pool has none available
	{
		// Every rect from this pool shares the one texture region and buffer manager given to the
		// constructor.
		return new HorizontalRect( mTextureRegion, mVertexBufferObjectManager );
	}
	
	
	@Override	
	protected void onHandleRecycleItem(HorizontalRect pHorizontalRect) 
	{
		// Freezing updates and hiding the rect keeps a pooled item from animating or drawing while
		// it waits for reuse.
		pHorizontalRect.setIgnoreUpdate(true);
		pHorizontalRect.setVisible(false);
	}
	
	@Override
	protected void onHandleObtainItem(HorizontalRect pHorizontalRect) 
	{
		// Resetting the entity clears the state it had in its last use before it goes back into
		// play.
		pHorizontalRect.reset();
	}
	
}
