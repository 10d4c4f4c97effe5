/*
 * An invisible touch surface over the board. generateGrid fills the shared rects array with a
 * fixed 6 by 6 grid of transparent cells, each registered with the scene and tagged with its row
 * and column. Touches on a cell go to GameFrameEntity.onDotTouch with that row and column, and
 * touches on the frame itself go there with -1, -1. updateLine and clearLine show and hide one
 * connecting line, which is created on first use. generateGrid must run after construction for any
 * touch to arrive, since it registers the touch areas.
 */
package com.quararel.dots;

import android.graphics.Point;
import android.view.MotionEvent;

import com.quararel.dots.graphiccomponents.HorizontalRect;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameFrameRect extends Rectangle {

    public GridRect[][]rects;

    boolean flagOnActionDown = true;
    HorizontalRect rectMain = null;
    private Scene mScene;
    private float cellWidth;
    private float cellHeight;
    private GameFrameEntity mGameFrameEntity;
    private DotsGameActivity dotsGameActivity;
    private float faceWidth;
    private int gap;
    private int rectWidth;
    private int nCols;
    private int nRows;

    public GameFrameRect(final float pX, final float pY, final float pWidth, final float pHeight,final int nCols,final int nRows,
                         final VertexBufferObjectManager pRectangleVertexBufferObject,
                         final DotsGameActivity dotsGameActivity, GameFrameEntity pGameFrameEntity,final float pFaceWidth,final int pGap,final int pRectWidth
    ,final GridRect[][] pRects,final Scene pScene) {
        super(pX, pY, pWidth, pHeight, pRectangleVertexBufferObject);
        mScene = pScene;
        this.mGameFrameEntity = pGameFrameEntity;
        setAlpha(0.5f);
        this.cellWidth= pWidth / nCols;
        this.cellHeight= pHeight / nRows;
        rects = pRects;
        this.dotsGameActivity = dotsGameActivity;
        faceWidth = pFaceWidth;
        gap = pGap;
        rectWidth = pRectWidth;
        this.nCols = nCols;
        this.nRows = nRows;
        // The zero alpha here replaces the 0.5 set earlier, so the frame is fully transparent
        // though still touchable.
        setColor(0.0f, 0.0f, 0.0f,0f);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                 float pTouchAreaLocalY) {
        boolean result;
        if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {


            result = logicOnTouch(pSceneTouchEvent,pTouchAreaLocalX,pTouchAreaLocalY,null);
            // Saved so that the events after this press know whether to be forwarded.
            flagOnActionDown = result;
        } else {
            // Moves and releases are only handled when the initial press was accepted
            result = flagOnActionDown ? logicOnTouch(pSceneTouchEvent,pTouchAreaLocalX,pTouchAreaLocalY,null) : false;
        }
        return result;
    }

    public boolean logicOnTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                float pTouchAreaLocalY,IAreaShape shape) {
        // A row and column of -1 mark a touch on the frame rather than on a cell; the point is
        // converted to scene coordinates, as the cells also do.
        return mGameFrameEntity.onDotTouch(-1,
                -1,
                this.convertLocalToSceneCoordinates(pTouchAreaLocalX,
                        pTouchAreaLocalY), pSceneTouchEvent);
    }

    public void generateGrid() {
        int noOfRows = 6;
        int noOfCols = 6;
        int gridX = 0;
        int gridY = 0;
        int gridHeight = (int) mHeight;
        int gridWidth = (int) mWidth;

        int gridElementHeight = 60;
        int gridElementWidth = 60;
        // These are integer divisions, so the cell size is a whole number; a 360-pixel-wide frame
        // gives 60.
        float columnWidth = gridWidth / noOfCols;
        float columnHeight = gridHeight / noOfRows;

        for (int i = 0; i < noOfRows; i++) {
            for (int j = 0; j < noOfCols; j++) {
                // Subtracting half of the 60-pixel element centers it in its column: with
                // columnWidth 60 and j = 2, x = 120 + 30 - 30 = 120.
                float x = gridX + j * columnWidth + columnWidth / 2 - 30;
                float y = gridY + i * columnHeight + columnHeight / 2 - 30;

                GridRect rectangle = new GridRect(x, y, gridElementWidth, gridElementHeight, dotsGameActivity.getVertexBufferObjectManager()) {
                    @Override
                    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        Point point = (Point) getUserData();
                        GameFrameRect.this.mGameFrameEntity.onDotTouch(point.x,point.y,this.convertLocalToSceneCoordinates(pTouchAreaLocalX,
                                pTouchAreaLocalY),pSceneTouchEvent);
                        // Always claims the touch, whatever onDotTouch does with it.
                        return true;
                    }


                };
                this.attachChild(rectangle);
                rectangle.setAlpha(0f);
                mScene.registerTouchArea(rectangle);
                // Point x holds the row i and y holds the column j, and onDotTouch receives them
                // in that order.
                rectangle.setUserData(new Point(i, j));
                // rects is the array passed in, so it must be at least 6 by 6; the caller sees the
                // cells through it.
                rects[i][j] = rectangle;
            }
        }
        mScene.registerTouchArea(this);
    }

    public void updateLine(float x1, float y1, float x2, float y2) {
        // The line is built on the first call, attached to the game frame entity and sorted into
        // its children by z-index; later calls reuse it.
        if (rectMain == null) {
            rectMain = new HorizontalRect(null, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
            rectMain.set(x1, y1, x2, y2);
            rectMain.setWidthCustom(x1, y1, x2, y2);
            mGameFrameEntity.attachChild(rectMain);
            rectMain.setColor(0.5f, 0.5f, 0.5f);
            mGameFrameEntity.sortChildren();
        } else {
            // Recomputes the endpoints and the width, and shows the line again if clearLine hid
            // it.
            rectMain.set(x1, y1, x2, y2);
            rectMain.setWidthCustom(x1, y1, x2, y2);
            rectMain.setVisible(true);
        }
    }

    public void clearLine() {
        if (rectMain != null) {
            // Hidden rather than detached, so updateLine can reuse it; before any line exists,
            // this does nothing.
            rectMain.setVisible(false);
        }
    }

}
