/*
 * Reuses SpriteForDotSelection objects through AndEngine's GenericPool. The pool creates a new
 * sprite only when none is free to reuse. Recycling hides a sprite and stops its updates, and
 * obtaining one resets it.
 */
package com.quararel.dots.pools;

import com.quararel.dots.graphiccomponents.SpriteForDotSelection;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class SelectionAnimationPool extends GenericPool<SpriteForDotSelection> 
{
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	
	//for creating dot selection sprites
	public SelectionAnimationPool(final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
	
	@Override
	protected SpriteForDotSelection onAllocatePoolItem() //Here it creates a new item when the pool has none available
	{
		// No texture region is passed here, unlike the rect pools; every sprite gets the same
		// constant arguments and the shared buffer manager.
		return new SpriteForDotSelection(0, 0f, 0f, mVertexBufferObjectManager);
	}
	
	
	@Override	
	protected void onHandleRecycleItem(SpriteForDotSelection pSpriteForDotSelection) 
	{
		// Stopping updates and hiding the sprite keeps an idle selection animation from running or
		// showing.
		pSpriteForDotSelection.setIgnoreUpdate(true);
		pSpriteForDotSelection.setVisible(false);
	}
	
	@Override
	protected void onHandleObtainItem(SpriteForDotSelection pSpriteForDotSelection) 
	{
		// Reset runs on every obtain, so a reused sprite does not carry state from its previous
		// selection.
		pSpriteForDotSelection.reset();
	}
}
