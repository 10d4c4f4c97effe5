/*
 * Builds a sign-in overlay: a half-transparent white rectangle over the whole camera area, with a
 * centred panel that holds a sign-in button and a Cancel button. The constructor runs four steps
 * in a fixed order: create the two layer entities, build the sprites, attach the rectangle and
 * panel to the back layer, then attach both layers to the scene. Both buttons and the back key
 * close the overlay through the parent scene's clearChildScene(), and the sign-in button also
 * starts the activity's sign-in.
 */
package com.quararel.dots.gamemode;

import com.quararel.dots.ResourceManager;
import com.quararel.dots.texturepacker.TpGoogle;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SceneSignIn extends GenericScene {

	final String TAG = "SceneSignIn";

	Sprite mBg;

	Sprite mBtnGoogle;

	Rectangle mBgRect;

	Sprite mSceneBg;

	String dialogMsg = "";

	Entity mLayerFront;

	Entity mLayerBack;

	/**
	 * Field initializers run before the constructor body, so both sizes are already set when
	 * initializeLayersComponents reads them.
	 */
	private int GAME_HEIGHT = ResourceManager.getInstance().simpleBaseGameActivity.CAMERA_HEIGHT;

	private int GAME_WIDTH = ResourceManager.getInstance().simpleBaseGameActivity.CAMERA_WIDTH;

	public SceneSignIn() {

		setBackgroundEnabled(false);

		initializeLayers();
		initializeLayersComponents();
		populateLayers();
		attachLayers();

	}

	@Override
	public void onBackPressed() {


		if (this.mParentScene != null) {
			this.mParentScene.clearChildScene();
		}

	}

	public void initializeLayers() {

		mLayerFront = new Entity();
		mLayerBack = new Entity();

	}

	public void initializeLayersComponents() {

		mBgRect = new Rectangle(0, 0, GAME_WIDTH, GAME_HEIGHT,
		        getVertexBufferObjectManager());
		mBgRect.setColor(1f, 1f, 1f, 0.5f);

		mSceneBg = new Sprite(
		        0,
		        0,
		        ResourceManager
		                .getInstance().simpleBaseGameActivity.mResourcesGoogleSigninTextureRegionLibrary
		                .get(TpGoogle.SIGN_IN_WITH_ID), getVertexBufferObjectManager());
		// Centres the panel in the camera area; with a 480-wide camera and a 400-wide panel, x =
		// 240 - 200 = 40. GAME_WIDTH / 2 is integer division, so an odd width loses its half unit.
		mSceneBg.setX(GAME_WIDTH / 2 - mSceneBg.getWidth() / 2);
		mSceneBg.setY(GAME_HEIGHT / 2 - mSceneBg.getHeight() / 2);
		mBtnGoogle = new Sprite(
		        0,
		        0,
		        ResourceManager
		                .getInstance().simpleBaseGameActivity.mResourcesGoogleSigninTextureRegionLibrary
		                .get(TpGoogle.GOOGLE_ID), getVertexBufferObjectManager()) {
			public void onAttached() {
				// Registering on attach and unregistering on detach ties the button's touch area
				// to whether it is in the scene graph.
				registerTouchArea(this);
				super.onAttached();
			}

			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			        float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					mParentScene.clearChildScene();
					ResourceManager.getInstance().simpleBaseGameActivity.myGoogleUserSignIn();

				}

				// Returns true for every action, so all touches on the button are consumed even
				// though only ACTION_DOWN starts the sign-in.
				return true;

			}
		};
		// These are coordinates local to mSceneBg, because the button is attached to it below, so
		// this centres the button inside the panel; the panel has to exist first for its size to
		// be read.
		mBtnGoogle.setX(0 + mSceneBg.getWidth() / 2 - mBtnGoogle.getWidth()
		        / 2);
		mBtnGoogle.setY(0 + mSceneBg.getHeight() / 2 - mBtnGoogle.getHeight()
		        / 2);

		ButtonSprite cancelButton = Utility.menuGenerateGeneralButton(
		        "Cancel", new ButtonSprite.OnClickListener() {

			        @Override
			        public void onClick(ButtonSprite pButtonSprite,
			                float pTouchAreaLocalX, float pTouchAreaLocalY) {
				        mParentScene.clearChildScene();

			        }
		        });

		Utility.setPositionAtBottomParent(mSceneBg, cancelButton, 20);
		Utility.setPositionAtCenterXParent(mSceneBg, cancelButton);

		mSceneBg.attachChild(cancelButton);

		mSceneBg.attachChild(mBtnGoogle);
		// Unlike mBtnGoogle, the cancel button is registered here directly rather than from an
		// onAttached override.
		registerTouchArea(cancelButton);
	}

	private VertexBufferObjectManager getVertexBufferObjectManager() {

		return ResourceManager.getInstance().simpleBaseGameActivity
		        .getVertexBufferObjectManager();
	}

	public void populateLayers() {

		// The rectangle is attached before the panel, so the panel is drawn on top of it.
		mLayerBack.attachChild(mBgRect);

		mLayerBack.attachChild(mSceneBg);

	}

	public void attachLayers() {

		this.attachChild(mLayerBack);

		this.attachChild(mLayerFront);

	}

	public void updateText() {

	}

}
