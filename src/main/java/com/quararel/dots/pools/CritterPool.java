/*
 * Hands out BaseConnectorPool items from an AndEngine MultiPool, choosing the sub-pool by TYPE.
 */
package com.quararel.dots.pools;

import com.quararel.dots.DotsGameActivity;

import org.andengine.util.adt.pool.MultiPool;

public class CritterPool extends MultiPool<BaseConnectorPool>
{
	private DotsGameActivity mContext;	
	
	public CritterPool(DotsGameActivity pContext)
	{
		this.mContext = pContext;
	}
	
	public BaseConnectorPool get( TYPE pType )
	{
		// The enum ordinal is the sub-pool index, so PROTOGUY reaches index 0 and SKELETON index
		// 3.
		return this.obtainPoolItem( pType.ordinal() );			
	}
	
	public void recycle(BaseConnectorPool pItem) 
	{
	}

	public enum TYPE
	{
		PROTOGUY,
		COW,
		MALE,
		SKELETON;
	}
	
}
