/*
 * Time power-up overlay over a GameScene. The green rectangle calls addTime, and the red one only
 * closes the overlay without spending anything. addTime and addMove each change the parent game,
 * close this overlay and consume the matching power-up from the parent's powerups.
 */
package com.quararel.dots;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * @apiNote sub scene of the time powerup.
 */
public class PowerupTimeScene extends Scene {
    private GameScene myParentScene;

    public PowerupTimeScene(final GameScene parentScene) {
        myParentScene = parentScene;
        setBackgroundEnabled(false);
        Rectangle buyTimeRect = new Rectangle(100, 100, 100, 50, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return addTime();
            }
        };
        buyTimeRect.setColor(0,1,0);
        Rectangle cancelRect = new Rectangle(300, 100, 100, 50, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                parentScene.clearChildScene();
                return true;
            }
        };
        cancelRect.setColor(1,0,0);

        attachChild(buyTimeRect);
        attachChild(cancelRect);

        registerTouchArea(buyTimeRect);
        registerTouchArea(cancelRect);
    }

    /**
     * for adding 5 seconds
     * @return always true
     */
    public boolean addTime() {
        // Besides the extra time, counts the use in both the total and the time-specific power-up
        // counters, then closes this overlay before consuming one time power-up.
        myParentScene.addTime(5);
        myParentScene.gameFrameEntity.nPowerupsUsed++;
        myParentScene.gameFrameEntity.nPowerupTimeUsed++;
        myParentScene.clearChildScene();
        myParentScene.powerups.consumePowerTime();
        return true;
    }

    /**
     * for adding 1 more move
     * @return always true
     */
    public boolean addMove() {
        // Consumes a move power-up after closing the overlay; unlike addTime, it updates no usage
        // counters.
        myParentScene.addMove(1);
        myParentScene.clearChildScene();
        myParentScene.powerups.consumePowerMove();
        return true;
    }
}
