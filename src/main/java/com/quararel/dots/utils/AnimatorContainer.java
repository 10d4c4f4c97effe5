/*
 * A transparent rectangle that gathers shapes into a list, adds up their stacked height, and then
 * reveals them one at a time with a drop-in animation, calling the listener after the last one.
 * The addItem calls fill shapeList and grow actualHeight. startAnimation attaches every item
 * hidden and sorts them so earlier items draw on top. modifier then starts each item's move from
 * the finish callback of the one before. The gap setters must run before the addItem calls,
 * because actualHeight is added up at add time.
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

public class AnimatorContainer extends Rectangle{
	ArrayList<IAreaShape> shapeList = new ArrayList<IAreaShape>();
    private float mVerticalGap = 0f;
    private float duration = .2f;
    private float firstGap = 0f;
    public float actualHeight = 0f;
    IAnimatorListener mIAnimationListener;

	public AnimatorContainer(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pRectangleVertexBufferObject, IAnimatorListener pIAnimationListener) {
        super(pX, pY, pWidth, pHeight, pRectangleVertexBufferObject);
        mIAnimationListener = pIAnimationListener;
        // Alpha 0 hides the rectangle's own fill, so only the attached items show.
        this.setAlpha(0f);
	}

    public void setDuration(float pDuration){
        duration = pDuration;
    }

    public void setVerticalGap(float pGap){
        mVerticalGap = pGap;
    }

    /**
     * This resets actualHeight to the gap, so calling it after addItem throws away the heights
     * already added.
     */
    public void setTopGap(float pGap){
        firstGap = pGap;
        actualHeight = firstGap;
    }

    public void addItem(IAreaShape shape){
        shapeList.add(shape);
        // Centres the item across the container's width; for example, a width of 400 and a shape
        // width of 100 give x = 150.
        shape.setX(this.getWidth()/2f - shape.getWidth()/2f);
        // Each item adds the vertical gap plus its unscaled height. For example, a top gap of 10,
        // a gap of 5 and two items 40 high give 10 + 45 + 45 = 100.
        actualHeight = actualHeight + mVerticalGap + shape.getHeight();
    }

    public void addItem(IAreaShape shape,float pX){
        shapeList.add(shape);
        shape.setX(pX);
        actualHeight = actualHeight + mVerticalGap + shape.getHeight();
    }

    public void startAnimation(){
        for(int i = 0; i < shapeList.size(); i++){
            final IAreaShape shape = shapeList.get(i);
            // The first item gets the highest z-index (the list size) and the last gets 1, so
            // after sortChildren the earlier items draw above the later ones.
            shape.setZIndex(shapeList.size() - i);
            // The item stays hidden until its own move starts, so waiting items do not show at
            // their resting place.
            shape.setVisible(false);
            this.attachChild(shape);
        }
        this.sortChildren();

        modifier(0);
    }

    // Animates the items one after another, then notifies the listener.
    private void modifier(final int i){

        if(i < shapeList.size()){
            final IAreaShape shape = shapeList.get(i);
            // Moves the item from one scaled height above its current Y down to that Y, with a
            // back-out ease that overshoots slightly. Y is never set here, so the caller must have
            // placed the item already.
            shape.registerEntityModifier(
                    new MoveYModifier(
                            duration,
                            shape.getY() - shape.getHeightScaled(),
                            shape.getY(),
                            new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pIModifier, IEntity pIEntity) {
                                    shape.setVisible(true);
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    // The next item starts only when this one ends, so the whole
                                    // run takes the item count times duration.
                                    modifier(i+1);
                                }
                            },
                            EaseBackOut.getInstance()
                    )
            );
        }else {
            // This branch is reached once the index passes the end, and also at once for an empty
            // list. A null listener is skipped.
            if(mIAnimationListener != null){
                mIAnimationListener.onAnimationFinished();
            }
        }

    }

    public static interface IAnimatorListener {
        public abstract void onAnimationFinished();
    }
}
