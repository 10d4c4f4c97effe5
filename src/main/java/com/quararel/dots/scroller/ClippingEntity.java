package com.quararel.dots.scroller;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.util.GLState;

/**
 * Rectangular area with scissor test
 */
public class ClippingEntity extends Entity 
{
	private int width;
	private int height;
	
	private float heightRatio;
	private float widthRatio;

	public float paddingForClickArea = 10; //Just to fix the clicking area, since it is not proper. 
	
	public ClippingEntity(final float pX, final float pY, final int pWidth, final int pHeight, float pWidthRatio, float pHeightRatio) 
	{
		super(pX, pY);
		setWidth(pWidth);
		setHeight(pHeight);
		
		widthRatio = pWidthRatio;
		heightRatio = pHeightRatio;
	}
	
	
	/**
	 * Strict comparisons with padding shrink the hit area on every side: with x=0, width=300 and
	 * padding 10, only 10 < x < 290 counts.
	 */
	public boolean isTouchInClippedArea(final float pTouchAreaSceneX, final float pTouchAreaSceneY) 
	{
		return (pTouchAreaSceneX > (this.getX()+paddingForClickArea)  //If touch Area sceneX is greater than the start position + paddingForClickArea, and
				&& pTouchAreaSceneX < (this.getX() + this.getWidth() - paddingForClickArea)
				&& pTouchAreaSceneY > (this.getY()+paddingForClickArea) 
				&& pTouchAreaSceneY < (this.getY() + this.getHeight() - paddingForClickArea));
	}

	
	public boolean isTouchInClippedArea( ButtonSprite pButtonSprite, float localX, float localY )
	{			
		float[] coords = pButtonSprite.convertLocalToSceneCoordinates( localX, localY );
		float sceneX = coords[0];
		float sceneY = coords[1];
						
		//Scene position of the button's centre
		float clickX = sceneX - localX + pButtonSprite.getWidth() / 2;
		float clickY = sceneY - localY + pButtonSprite.getHeight() / 2;
		
		// A click counts only when both the button centre and the touch point fall inside the
		// padded area.
		if( isTouchInClippedArea( clickX, clickY ) )
		{					
			//Now comparing with the sceneX and sceneY of the touch itself
			if( isTouchInClippedArea(coords[0], coords[1]) ) 
				return true;
			else				
				return false;		
		}
		else
			return false;	
	}
	

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) 
	{
		pGLState.pushProjectionGLMatrix();
		
		pGLState.enableScissorTest();

		// Scissor works in surface pixels, so camera units are scaled. A camera 800x480 on a
		// 1600x960 surface gives ratio 2.
		final float heightRatio = pCamera.getSurfaceHeight() / pCamera.getHeight();
		final float widthRatio = pCamera.getSurfaceWidth() / pCamera.getWidth();
		
		//GL scissor origin is bottom-left, so flip the Y coordinate
		final int globalHeight = (int)(pCamera.getSurfaceHeight() - height * heightRatio - this.getY() * heightRatio);
		
		// With y=100, height=200 and ratio 2 on a 960-pixel surface, the scissor's bottom edge is
		// 960-400-200=360.
		GLES20.glScissor((int)(this.getX() * widthRatio), globalHeight,	(int)(this.getWidth() * widthRatio), (int)(this.getHeight() * heightRatio));
		
		super.onManagedDraw(pGLState, pCamera);
		
		// Scissoring is turned off right after the children are drawn, so entities drawn later are
		// not clipped.
		pGLState.disableScissorTest();
		
		pGLState.popProjectionGLMatrix();
	}

	
	
	public int getWidth() 
	{
		return width;
	}
	
	public void setWidth(int width) 
	{
		this.width = width;
	}
	
	public int getHeight() 
	{
		return height;
	}
	
	public void setHeight(int height) 
	{
		this.height = height;
	}
}
