/*
 * Reuses VerticalRect objects through AndEngine's GenericPool, mirroring HorizontalRectPool. The
 * constructor requires a non-null texture region. When the pool is empty, it builds new rects from
 * that region and the shared buffer manager. Recycled rects are hidden and their updates are
 * ignored, and obtained rects are reset.
 */
package com.quararel.dots.pools;

import com.quararel.dots.graphiccomponents.VerticalRect;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class VerticalRectPool extends GenericPool<VerticalRect> 
{
	private TextureRegion mTextureRegion;	
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	//for creating vertical rectangles
	public VerticalRectPool( final TextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager )
	{
		// A null region fails here, when the pool is built; HorizontalRectPool accepts any region
		// without checking it.
		if( pTextureRegion == null )
			throw new IllegalArgumentException( "The texture region must not be NULL" );

		this.mTextureRegion = pTextureRegion;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
	
	
	@Override
	protected VerticalRect onAllocatePoolItem() //Here it creates a new item when the pool has none available
	{
		return new VerticalRect( mTextureRegion, mVertexBufferObjectManager );
	}
	
	
	@Override	
	protected void onHandleRecycleItem(VerticalRect pVerticalRect) 
	{
		// A pooled rect stops updating and drawing until it is obtained again.
		pVerticalRect.setIgnoreUpdate(true);
		pVerticalRect.setVisible(false);
	}
	
	@Override
	protected void onHandleObtainItem(VerticalRect pVerticalRect) 
	{
		// Reset clears the entity's state from its earlier use before the rect is returned.
		pVerticalRect.reset();
	}
	
}
