/*
 * Draws a straight segment between two points as a thin rectangle. set moves its left end to the
 * first point and turns it toward the second, and setWidthCustom stretches it to the distance
 * between them, so callers need both for a complete line.
 */
package com.quararel.dots.graphiccomponents;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class HorizontalRect extends Rectangle {
    public HorizontalRect(TextureRegion pTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager){
        super(0,0,72,7,pVertexBufferObjectManager);
    }
    public HorizontalRect(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pRectangleVertexBufferObject){
        super(pX, pY, pWidth, pHeight, pRectangleVertexBufferObject);
    }

    private void setPositionCustom(float pX1, float pY1){
        setX(pX1);
        // y1 marks the segment's centre line, so the top edge moves up by half the height; with a
        // height of 7, y1 = 100 puts the top at 96.5.
        setY(pY1-getHeightScaled()/2);
    }

    public void set(float pX1,float pY1, float pX2, float pY2){
        setPositionCustom(pX1, pY1);
        float angleFloat = (float)Math.toDegrees(Math.atan((pY2-pY1)/(pX2-pX1)));
        // atan only returns -90 to 90 degrees, so a target to the left needs 180 more: from (10,0)
        // to (0,0), atan gives 0 and the rectangle ends up at 180.
        if(pX2 < pX1){
            angleFloat += 180;
        }
        // Rotating about the left end's midpoint keeps that end fixed on the first point.
        setRotationCenter(0, getHeightScaled()/2);
        setRotation(angleFloat);
    }

    public void setWidthCustom(float pX1,float pY1, float pX2, float pY2){
        // For example, (0,0) to (3,4) gives a width of 5.
        float distace = MathUtils.distance(pX1, pY1, pX2, pY2);
        setWidth(distace);
    }


}
