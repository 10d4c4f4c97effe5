package com.quararel.dots.scroller;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * A clipped window over a list: a vertical drag anywhere on the scene moves the content, whose y
 * stays within [-maxScroll, 0]. A maxScroll of 0 or less keeps the content still.
 */
public class ScrollEntity extends ClippingEntity implements IOnSceneTouchListener
{
	private final IEntity content;
	private final float maxScroll;
	private float lastTouchY;

	public ScrollEntity(final float pX, final float pY, final int pWidth, final int pHeight, final IEntity pContent, final float pMaxScroll, float pWidthRatio, float pHeightRatio)
	{
		super(pX, pY, pWidth, pHeight, pWidthRatio, pHeightRatio);
		content = pContent;
		maxScroll = pMaxScroll;
		attachChild(content);
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
	{
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE && maxScroll > 0)
		{
			float newY = content.getY() + pSceneTouchEvent.getY() - lastTouchY;
			content.setY(Math.max(-maxScroll, Math.min(0, newY)));
		}
		lastTouchY = pSceneTouchEvent.getY();
		return true;
	}
}
