/*
 * A transparent rectangle that drops its items in from above, one after another, stacking each
 * below the last with the vertical gap. Unlike AnimatorContainer, it sets the items' Y positions
 * itself and has no completion callback. The addItem calls and gap setters work the same way and
 * must come before startAnimation.
 */
package com.quararel.dots.utils;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class ListAnimator extends Rectangle{
	ArrayList<IAreaShape> shapeList = new ArrayList<IAreaShape>();
    private float mVerticalGap = 0f;
    private float duration = .2f;
    private float firstGap = 0f;
    public float actualHeight = 0f;

	public ListAnimator(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pRectangleVertexBufferObject) {
        super(pX, pY, pWidth, pHeight, pRectangleVertexBufferObject);

        this.setAlpha(0f);
	}

    public void setDuration(float pDuration){
        duration = pDuration;
    }

    public void setVerticalGap(float pGap){
        mVerticalGap = pGap;
    }

    public void setTopGap(float pGap){
        firstGap = pGap;
        actualHeight = firstGap;
    }

    public void addItem(IAreaShape shape){
        shapeList.add(shape);
        shape.setX(this.getWidth()/2f - shape.getWidth()/2f);
        actualHeight = actualHeight + mVerticalGap + shape.getHeight();
    }

    public void addItem(IAreaShape shape,float pX){
        shapeList.add(shape);
        shape.setX(pX);
        actualHeight = actualHeight + mVerticalGap + shape.getHeight();
    }

    /**
     * Reads the first item, so an empty list throws IndexOutOfBoundsException.
     */
    public float getItemWidth(){
        return shapeList.get(0).getWidth();
    }

    public void startAnimation(){
        for(int i = 0; i < shapeList.size(); i++){
            final IAreaShape shape = shapeList.get(i);
            // Parks each item 20 units above its own height over the top edge, out of the area
            // until its turn.
            shape.setY(-shape.getHeightScaled()-20f);
            shape.setZIndex(shapeList.size() - i);
            this.attachChild(shape);
        }
        this.sortChildren();

        // The first item drops from minus its scaled height to firstGap. An empty list throws here
        // because of get(0).
        modifier(0,-shapeList.get(0).getHeightScaled(),firstGap);
    }

    // Drops each item in turn, stacking the next one below the previous.
    private void modifier(final int i,final float oldY, final float newY ){

        if(i < shapeList.size()){
            final IAreaShape shape = shapeList.get(i);
            shape.registerEntityModifier(
                    new MoveYModifier(
                            duration,
                            oldY,
                            newY,
                            new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pIModifier, IEntity pIEntity) {

                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    // The next item starts where this one landed and ends one
                                    // scaled height plus the gap lower. For example, with firstGap
                                    // 10, a height of 50 and a gap of 5, items land at 10, 65 and
                                    // 120. The step uses this item's height, and the chain stops
                                    // quietly after the last item.
                                    modifier(i+1,newY,newY + shape.getHeightScaled() + mVerticalGap);
                                }
                            },
                            EaseBackOut.getInstance()
                    )
            );
        }

    }
}
