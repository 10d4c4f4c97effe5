/*
 * Shows an overlay with no background over a GameScene. A green rectangle starts colour removal,
 * and a red one closes the overlay. Choosing removal sets the shared static GameScene.state to
 * PickingColor, then swaps this overlay for an empty sub scene.
 */
package com.quararel.dots;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * @apiNote used to evoke color remover powerUpScene
 */
public class PowerUpRemoveColorScene extends Scene {
    private GameScene myParentScene;
    public PowerUpRemoveColorScene(final GameScene parentScene) {
        myParentScene = parentScene;
        setBackgroundEnabled(false);
        Rectangle removeColorRect = new Rectangle(100, 100, 100, 50, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return removeColor();
            }
        };
        removeColorRect.setColor(0,1,0);
        Rectangle cancelRect = new Rectangle(300, 100, 100, 50, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                parentScene.clearChildScene();
                return true;
            }
        };
        cancelRect.setColor(1,0,0);

        attachChild(removeColorRect);
        attachChild(cancelRect);

        registerTouchArea(removeColorRect);
        registerTouchArea(cancelRect);
    }

    boolean removeColor() {
        GameScene.state = GameScene.PickingColor;
        myParentScene.clearChildScene();
        // Flags are no modal draw, modal update and no modal touch. The game stays visible and its
        // updates pause, while touches the empty sub scene does not handle fall through to it for
        // picking a colour.
        myParentScene.setChildScene(new PowerUpRemoveColorSubScene(), false, true, false);
        return true;
    }
}
