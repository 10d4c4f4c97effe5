/*
 * Attaches a pooled selection sprite to each selected tile and returns it to the pool when the
 * selection ends, tracking one sprite per tile in a map. It also plays the spin-and-shrink removal
 * effect. A single shared instance is set up by init, which must run before anything calls
 * getInstance, since getInstance returns null until then.
 */
package com.quararel.dots;

import com.quararel.dots.graphiccomponents.SpriteForDotSelection;
import com.quararel.dots.pools.SelectionAnimationPool;

import java.util.HashMap;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;

public class AnimationManager {
    private static AnimationManager INSTANCE;
    private SelectionAnimationPool selectionAnimationPool;
    private HashMap<CustomTile, SpriteForDotSelection> mapForSelectionAnimation;

    private AnimationManager() {
    }

    /**
     * Each call keeps the same instance but installs the given pool and a new empty map, so tiles
     * tracked before a repeated call are forgotten.
     */
    public static void init(SelectionAnimationPool pSelectionAnimationPool) {
        if (INSTANCE == null) {
            INSTANCE = new AnimationManager();
        }
        getInstance().selectionAnimationPool = pSelectionAnimationPool;
        getInstance().mapForSelectionAnimation = new HashMap<>();
    }

    public static AnimationManager getInstance() {
        return INSTANCE;
    }

    public void startSelectedAnimation(CustomTile currentDot) {
        // Because of the map check, a second start on the same tile adds no second sprite.
        if (!mapForSelectionAnimation.containsKey(currentDot)) {
            SpriteForDotSelection spriteForSelection = selectionAnimationPool.obtainPoolItem();
            spriteForSelection.setGemType(currentDot.gemType);
            // Centers the sprite on the tile in the tile's own coordinates: a 60-wide tile with an
            // 80-wide sprite gives x = 30 - 40 = -10.
            spriteForSelection.setPosition((currentDot.getWidthScaled() / 2) - spriteForSelection.getWidthScaled() / 2, (currentDot.getHeightScaled() / 2) - spriteForSelection.getHeightScaled() / 2);
            spriteForSelection.startAnimation();
            mapForSelectionAnimation.put(currentDot, spriteForSelection);
            currentDot.attachChild(spriteForSelection);
        }
    }

    public void stopSelectedAnimation(CustomTile customTile) {
        if (mapForSelectionAnimation.containsKey(customTile)) {
            SpriteForDotSelection spriteForSelection = mapForSelectionAnimation.get(customTile);
            // Removes the entry, detaches the sprite, then recycles it, so the tile can be started
            // again and the sprite is unattached when the pool reuses it.
            mapForSelectionAnimation.remove(customTile);
            spriteForSelection.detachSelf();
            selectionAnimationPool.recyclePoolItem(spriteForSelection);
        }
    }

    public void dotRemoveAnimation(CustomTile customTile, IEntityModifier.IEntityModifierListener iEntityModifierListener) {
        float duration = 0.4f;
        // Rotation by 720 degrees and scaling from 1 to 0.1 run together over 0.4 seconds. Only
        // the scale modifier carries the listener, so its finish marks the end. A null tile is
        // ignored, and the listener is then never called.
        if (customTile != null) {
            customTile.registerEntityModifier(new RotationByModifier(duration, 720f));
            customTile.registerEntityModifier(new ScaleModifier(duration, 1f, 0.1f, iEntityModifierListener));
        }
    }
}
