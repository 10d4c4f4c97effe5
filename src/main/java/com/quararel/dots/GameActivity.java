/*
 * A standalone touch test. It sets up a 720 by 480 landscape camera, loads one image from the
 * assets into a texture, and shows that image twice in a scene, with each copy logging its own tag
 * when touched. The engine calls onCreateEngineOptions, onCreateResources and onCreateScene in
 * that order, so the texture region is filled before the scene reads it. If the image fails to
 * load, the exception is only logged and the region stays null. onCreateScene therefore requires
 * that the load succeeded, since it reads the region's size.
 */
package com.quararel.dots;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

public class GameActivity extends SimpleBaseGameActivity {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final int CAMERA_WIDTH = 720;
    private static final int CAMERA_HEIGHT = 480;

    // ===========================================================
    // Fields
    // ===========================================================

    private ITexture mTexture;
    private ITextureRegion mFaceTextureRegion;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public EngineOptions onCreateEngineOptions() {
        final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // true requests full screen; the ratio policy scales the view to the screen while keeping
        // the 3:2 shape of 720 by 480.
        return new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
    }

    @Override
    public void onCreateResources() {
        try {
            this.mTexture = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {
                @Override
                public InputStream open() throws IOException {
                    // The texture calls this opener when it loads and needs the bitmap data.
                    return GameActivity.this.getAssets().open("gfx/face_box.png");
                }
            });
            // The texture is loaded first, and the region extracted next covers the whole image.
            this.mTexture.load();
            this.mFaceTextureRegion = TextureRegionFactory.extractFromTexture(this.mTexture);
        } catch (final IOException e) {
            Debug.e(e);
        }
    }

    @Override
    public Scene onCreateScene() {
        // FPSLogger logs the frame rate periodically while the engine runs.
        this.mEngine.registerUpdateHandler(new FPSLogger());

        final Scene scene = new Scene();
        // Colour components are fractions from 0 to 1, not 0 to 255.
        scene.setBackground(new Background(0.09804f, 0.6274f, 0.8784f));

        // Centers the image: a 100-pixel-wide image gives (720 - 100) / 2 = 310.
        final float centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
        final float centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;

        Sprite face = new Sprite(centerX, centerY, this.mFaceTextureRegion, this.getVertexBufferObjectManager()) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Returns the base result, so the log call doesn't change whether the touch counts
                // as handled.
                Log.d("TAG", "1");
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        scene.attachChild(face);
        // Registering the touch area is what makes the scene deliver touches to the sprite;
        // attaching it only draws it.
        scene.registerTouchArea(face);

        // A second copy 100 pixels to the right, at x = 410 for the 100-wide image above, so wider
        // images overlap the first copy.
        Sprite face2 = new Sprite(centerX + 100, centerY, this.mFaceTextureRegion, this.getVertexBufferObjectManager()) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                Log.d("TAG", "2");
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        scene.attachChild(face2);
        scene.registerTouchArea(face2);

        return scene;
    }
}
