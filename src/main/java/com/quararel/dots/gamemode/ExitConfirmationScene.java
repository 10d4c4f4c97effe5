/*
 * Shows an exit prompt as an overlay: a semi-transparent drop-down panel with a message and Cancel
 * and Exit buttons, revealed by an AnimatorContainer inside a ScrollEntity that does not scroll.
 * The buttons become touch targets only when that animation reports it has finished. Each click is
 * acted on only if it lands inside the scroll entity's clipped area. Cancel clears the parent's
 * child scene, Exit asks the activity to exit, and back replaces the scene with the main menu.
 */
package com.quararel.dots.gamemode;

import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.mainmenu;
import com.quararel.dots.texturepacker.pausescene;
import com.quararel.dots.utils.AnimatorContainer;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ExitConfirmationScene extends GenericScene{

	private Entity entity, gameModeBg;

	private Sprite barGameMode, dropDownBg;

	private DotsGameActivity activity;

	private int CAMERA_WIDTH, CAMERA_HEIGHT;

	private AnimatorContainer myListAnimator;

	private Text confirmationText;

	private ButtonSprite quitButton, cancelButton;

	private ScrollEntity scrollEntity;

	public ExitConfirmationScene(){
		
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("ExitConfirmationScene");
		
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;
		
		// With the background off, the scene underneath stays visible when this one is shown over
		// it.
		setBackgroundEnabled(false);
		
		entity = new Entity();
		
		gameModeBg = new Entity();
		
		// Hidden, but still centred and attached to the entity.
		barGameMode = new Sprite(0, 20, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesMainMenuTextureRegionLibrary.get(mainmenu.MORE_ID), getVertexBufferObjectManager());
		
		barGameMode.setVisible(false);
		
		entity.setPosition(0, 0);
		
		activity = ResourceManager.getInstance().simpleBaseGameActivity;
		
		barGameMode.setX(CAMERA_WIDTH / 2f - barGameMode.getWidth() / 2f);
		
		attachChild(entity);
		
		// The buttons are registered here rather than when they are created, so taps are ignored
		// until the panel has finished appearing.
		myListAnimator = new AnimatorContainer(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(), new AnimatorContainer.IAnimatorListener(){
			
			@Override
			public void onAnimationFinished() {
				registerTouchArea(cancelButton);
				registerTouchArea(quitButton);
			}
		});
		
		myListAnimator.setVerticalGap(10);
		myListAnimator.setDuration(0.1f);
		
		confirmationText = new Text(0, 200, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, "Are you sure you want to exit?", ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		
		confirmationText.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		
		confirmationText.setScale(0.9f);
		
		quitButton = Utility.menuGenerateYellowSmallButton("Exit", new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)){
					ResourceManager.getInstance().simpleBaseGameActivity.exitGame();
				}
			}
		});
		
		quitButton.setX(250);
		
		cancelButton = Utility.menuGenerateYellowSmallButton("Cancel", new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)){
					// mParentScene is the scene this one is attached to as a child, so clearing
					// that child scene removes the prompt.
					mParentScene.clearChildScene();
				}
			}
		});
		
		cancelButton.setX(50);
		
		// An invisible 40-pixel row holds the buttons, with Cancel at x 50 and Exit at x 250, both
		// centred vertically in it. The row is then centred across the panel.
		Rectangle buttonsRect = new Rectangle(0, 370, CAMERA_WIDTH, 40, getVertexBufferObjectManager());
		buttonsRect.setAlpha(0f);
		
		Utility.setPositionAtCenterYParent(buttonsRect, cancelButton);
		Utility.setPositionAtCenterYParent(buttonsRect, quitButton);
		
		buttonsRect.attachChild(cancelButton);
		buttonsRect.attachChild(quitButton);
		
		dropDownBg = new Sprite(0, 5, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesPauseTextureRegionLibrary.get(pausescene.DROPE_DOWN_ID), getVertexBufferObjectManager());
		
		dropDownBg.attachChild(buttonsRect);
		dropDownBg.attachChild(confirmationText);
		
		dropDownBg.setAlpha(.9f);
		
		Utility.setPositionAtCenterXParent(dropDownBg, buttonsRect);
		Utility.setPositionAtCenterXParent(dropDownBg, confirmationText);
		
		myListAnimator.addItem(dropDownBg);
		
		gameModeBg.attachChild(myListAnimator);
		
		int scrollHeight = 640;
		int scrollY = 90;
		
		// A scroll limit of 0 means the panel never scrolls in the 640-pixel view. The entity is
		// used for clipping and for routing scene touches.
		scrollEntity = new ScrollEntity(0, scrollY, CAMERA_WIDTH, scrollHeight, gameModeBg, 0, (float)ResourceManager.getInstance().simpleBaseGameActivity.screenWidth / CAMERA_WIDTH, (float)ResourceManager.getInstance().simpleBaseGameActivity.screenHeight / CAMERA_HEIGHT);
				
		entity.attachChild(barGameMode);
				
		entity.attachChild(scrollEntity);
				
		setOnSceneTouchListener(scrollEntity);
		
		setTouchAreaBindingOnActionDownEnabled(true);
		
		myListAnimator.startAnimation();
	}
	
	private VertexBufferObjectManager getVertexBufferObjectManager(){
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}
	
	/**
	 * Returns false for touches on the parts of a button clipped outside the visible scroll area,
	 * so those clicks are dropped.
	 */
	private boolean isInScrollContainer(ButtonSprite pButtonSprite,
			float pTouchAreaLocalX, float pTouchAreaLocalY){
		Log.d("SCENE", "scene's y = " + getY());
		return scrollEntity.isTouchInClippedArea(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onBackPressed() {
		// Unlike Cancel, back replaces the whole scene with a new main menu instead of clearing
		// the child scene.
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(new MainMenuNewScene("ExitConfirmationScene"));
	}
}
