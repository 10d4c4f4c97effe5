/*
 * Shows a pulsing highlight around a selected dot. A 5x5 rectangle acts as an anchor, with five
 * copies of the dot tile centred on it: three faint halos and two solid layers. The constructor
 * builds and centres them using gemType as the tile index. startAnimation sets them scaling in
 * endless loops, and setGemType switches all five to another tile.
 */
package com.quararel.dots.graphiccomponents;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.ResourceManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackInOut;

public class SpriteForDotSelection extends Rectangle {
    DotsGameActivity mActivity;
    /**
     * The three transparent sprites are attached first and the two front ones last, so the solid
     * dots are drawn above the halos.
     */
    private AnimatedSprite bg1SpriteTransparent , bg2SpriteTransparent , bg3SpriteTransparent ,bgFront1, bgFront2;
    private int gemType;
    /**
     * Each loop is a grow step and a shrink step of 0.5 s each, so every layer cycles once per
     * second.
     */
    static final float frontInDuration = 0.5f;
    static final float frontOutDuration = 0.5f;
    static final float transparentInDuration = 0.5f;
    static final float transparentOutDuration = 0.5f;
    /**
     * Peak scale per layer; the halos reach larger sizes than the front dots, so the faint rings
     * spread past the solid dot.
     */
    static final float transparent1Max = 2.5f;
    static final float transparent2Max = 2f;
    static final float transparent3Max = 1.75f;
    static final float front1Max = 1.5f;
    static final float front2Max = 1.1f;

    public SpriteForDotSelection( int pGemType,float pX, float pY,  VertexBufferObjectManager pVertexBufferObjectManager) {
        // The 5x5 size only gives the children a centre to align to.
        super(pX, pY, 5, 5, pVertexBufferObjectManager);
        gemType = pGemType;
        mActivity = ResourceManager.getInstance().simpleBaseGameActivity;

        /**********************Initialize***********************************/
        bg1SpriteTransparent = new AnimatedSprite(0, 0, mActivity.mDotTextureRegion, pVertexBufferObjectManager);
        bg2SpriteTransparent = new AnimatedSprite(0, 0, mActivity.mDotTextureRegion, pVertexBufferObjectManager);
        bg3SpriteTransparent = new AnimatedSprite(0, 0, mActivity.mDotTextureRegion, pVertexBufferObjectManager);
        bgFront1 = new AnimatedSprite(0, 0, mActivity.mDotTextureRegion, pVertexBufferObjectManager);
        bgFront2 = new AnimatedSprite(0, 0, mActivity.mDotTextureRegion, pVertexBufferObjectManager);

        /*************set visibility****************************/
        bg1SpriteTransparent.setAlpha(0.1f);
        bg2SpriteTransparent.setAlpha(0.1f);
        bg3SpriteTransparent.setAlpha(0.1f);
        attachAtCenter(bg1SpriteTransparent);
        attachAtCenter(bg2SpriteTransparent);
        attachAtCenter(bg3SpriteTransparent);
        attachAtCenter(bgFront1);
        attachAtCenter(bgFront2);
    }

    public void startAnimation() {
        // Halos grow from 1.5 to their peak, then shrink to 1.0, and the loop restarts at 1.5, so
        // each cycle begins with a jump from 1.0 to 1.5. Each call registers one more set of loops
        // beside any already running.
        bg1SpriteTransparent.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(transparentInDuration, 1.5f, transparent1Max, EaseBackInOut.getInstance()), new ScaleModifier(transparentOutDuration, transparent1Max, 1.0f, EaseBackIn.getInstance()))));
        bg2SpriteTransparent.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(transparentInDuration, 1.5f, transparent2Max, EaseBackInOut.getInstance()), new ScaleModifier(transparentOutDuration, transparent2Max, 1.0f, EaseBackIn.getInstance()))));
        bg3SpriteTransparent.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(transparentInDuration, 1.5f, transparent3Max, EaseBackInOut.getInstance()), new ScaleModifier(transparentOutDuration, transparent3Max, 1.0f, EaseBackIn.getInstance()))));
        // Front dots run the other way, shrinking from the peak to 1.0 and growing back, so each
        // cycle ends where the next begins and the pulse has no jump.
        bgFront1.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier( new ScaleModifier(frontOutDuration, front1Max, 1.0f, EaseBackInOut.getInstance()),new ScaleModifier(frontInDuration, 1.0f, front1Max, EaseBackIn.getInstance()))));
        bgFront2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier( new ScaleModifier(frontOutDuration, front2Max, 1.0f, EaseBackInOut.getInstance()),new ScaleModifier(frontInDuration, 1.0f, front2Max, EaseBackIn.getInstance()))));
    }

    /**
     * Sets the tile before centring. Offsets are relative to the 5x5 parent, so a 40-wide sprite
     * sits at x = 2.5 - 20 = -17.5. Scaling then happens around each sprite's own centre, which
     * keeps every layer concentric.
     */
    void attachAtCenter(AnimatedSprite sprite){
        sprite.setCurrentTileIndex(gemType);
        sprite.setPosition(this.getWidthScaled() / 2 - sprite.getWidthScaled() / 2, this.getHeightScaled() / 2 - sprite.getHeightScaled() / 2);
        attachChild(sprite);
    }

    /**
     * Only the tile index changes; the loops started by startAnimation keep running.
     */
    public void setGemType(int pGemType){
        this.gemType = pGemType;
        bg1SpriteTransparent.setCurrentTileIndex(gemType);
        bg2SpriteTransparent.setCurrentTileIndex(gemType);
        bg3SpriteTransparent.setCurrentTileIndex(gemType);
        bgFront1.setCurrentTileIndex(gemType);
        bgFront2.setCurrentTileIndex(gemType);
    }

}
