/*
 * Shows an overlay over any parent Scene, with a green rectangle that starts row or column removal
 * and a red one that cancels. Choosing removal sets the static GameScene.state to PickingRowColumn
 * before swapping this overlay for an empty sub scene.
 */
package com.quararel.dots;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * @apiNote used to evoke the  remove column and row powerUPscene
 */
public class PowerUpRemoveRowColumnScene extends Scene {
    private Scene myParentScene;

    public PowerUpRemoveRowColumnScene(final Scene parentScene) {
        myParentScene = parentScene;
        setBackgroundEnabled(false);
        Rectangle removeRowColumnRect = new Rectangle(100, 100, 100, 50, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return removeRowColumn();
            }
        };
        removeRowColumnRect.setColor(0,1,0);
        Rectangle cancelRect = new Rectangle(300, 100, 100, 50, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                parentScene.clearChildScene();
                return true;
            }
        };
        cancelRect.setColor(1,0,0);

        attachChild(removeRowColumnRect);
        attachChild(cancelRect);

        registerTouchArea(removeRowColumnRect);
        registerTouchArea(cancelRect);
    }

    boolean removeRowColumn() {
        GameScene.state = GameScene.PickingRowColumn;
        myParentScene.clearChildScene();
        // The flags keep the parent drawn and route unhandled touches to it, while its updates
        // pause until this sub scene is cleared.
        myParentScene.setChildScene(new PowerUpRemoveRowColumnSubScene(), false, true, false);
        return true;
    }
}
