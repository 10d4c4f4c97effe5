/*
 * A game dot: an animated sprite backed by a dynamic Box2D box body, showing a randomly chosen gem
 * type from 0 to 5 that also indexes the colour tables. The physics connector moves and rotates
 * the sprite with its body. A hidden child copy of the same frame stands in for the tile during
 * the rage animation. Starting it makes the tile transparent and shakes the copy, and stopping it
 * restores the tile and hides and re-centers the copy. setGemType keeps both frames matching.
 */
package com.quararel.dots;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CustomTile extends AnimatedSprite {
    public static final int NO_OF_GEMS = 6;
    /**
     * Per-gem colour components from 0 to 255, indexed by gemType, so each array holds NO_OF_GEMS
     * entries.
     */
    public static final int[] RED = {8, 253, 236, 226, 0, 189};
    public static final int[] GREEN = {172, 235, 15, 0, 181, 78};
    public static final int[] BLUE = {0, 0, 0, 127, 222, 0};
    /**
     * One fixture definition (density 200, elasticity 0.1, friction 0) shared by every tile body.
     */
    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(200, 0.1f, 0);
    private static Random random = new Random();
    AnimatedSprite displaySprite;
    Body body;
    private PhysicsWorld mPhysicsWorld;
    private int mRow;
    private int mCol;
    public int gemType;

    public void setLineColorToRect(Rectangle rect) {
        // Scales the components to 0..1; for gemType 1 this gives about (0.992, 0.922, 0).
        rect.setColor(RED[gemType] / 255f, GREEN[gemType] / 255f, BLUE[gemType] / 255f);
    }

    public CustomTile(int pRow, int pCol, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld pPhysicsWorld) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        mPhysicsWorld = pPhysicsWorld;
        mRow = pRow;
        mCol = pCol;

        // Writes to the shared static definition, so it applies to every body created from it
        // afterwards.
        FIXTURE_DEF.restitution = 0.1f;
        body = PhysicsFactory.createBoxBody(mPhysicsWorld, this, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        // The two true flags make the connector copy both the body's position and its rotation
        // onto the sprite on each update.
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
        body.resetMassData();

        // nextInt(6) yields 0 to 5, a valid index for both the colour arrays and the tile frames.
        gemType = random.nextInt(NO_OF_GEMS);
        this.setCurrentTileIndex(gemType);
        setZIndex(GameData.ZIndex.DOTS);

        // Placed at (0, 0) in the tile's own coordinates, so it covers the tile exactly;
        // stopRageAnimation puts it back there.
        displaySprite = new AnimatedSprite(0f, 0f, pTiledTextureRegion, pVertexBufferObjectManager);
        displaySprite.setVisible(false);
        displaySprite.setCurrentTileIndex(gemType);
        attachChild(displaySprite);
    }

    public void setGemType(int pGemType) {
        gemType = pGemType;
        this.setCurrentTileIndex(pGemType);
        displaySprite.setCurrentTileIndex(pGemType);
    }

    public void startRageAnimation() {
        Random r = new Random();
        float distance = 10.0f;
        // Each offset is nextFloat() * 10 - 5, so the end points lie within 5 pixels either way of
        // the copy's position; for example, 0.8 gives +3.
        float xTo = displaySprite.getX() + (r.nextFloat() * distance) - distance / 2;
        float yTo = displaySprite.getY() + (r.nextFloat() * distance) - distance / 2;
        float xFrom = displaySprite.getX() + (r.nextFloat() * distance) - distance / 2;
        float yFrom = displaySprite.getY() + (r.nextFloat() * distance) - distance / 2;

        setAlpha(0f);

        displaySprite.setVisible(true);
        // Moves from one point to the other and back, taking 0.1 s each way, and repeats until
        // stopRageAnimation clears it.
        displaySprite.registerEntityModifier(
                new LoopEntityModifier(
                        new SequenceEntityModifier(
                                new MoveModifier(0.1f, xFrom, xTo, yFrom, yTo),
                                new MoveModifier(0.1f, xTo, xFrom, yTo, yFrom)
                        )
                )
        );
    }

    public void stopRageAnimation() {
        setAlpha(1f);
        displaySprite.setVisible(false);
        // Clearing the modifiers ends the endless loop, and the copy is then reset to (0, 0)
        // because the move left it off-centre.
        displaySprite.clearEntityModifiers();
        displaySprite.setPosition(0f, 0f);
    }

}
