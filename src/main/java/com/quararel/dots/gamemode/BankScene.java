/*
 * Builds the bank screen: a background holding a title bar, a dots counter, a link to the powerups
 * screen and a clipped, scrollable list of four offer sprites, each with a buy button that starts
 * an in-app purchase flow. Scene touches go to the ScrollEntity, and each buy click first passes
 * isInScrollContainer, so a button scrolled outside the visible window does nothing. The counter
 * and powerups link start transparent and fade in only after the slide-in of entity ends; then the
 * offer list animation starts. The instance stores itself in ResourceManager, and updateDots
 * rewrites the counter from LocalCurrency.
 */
package com.quararel.dots.gamemode;

import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.GameScene;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.bank;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.ListAnimator;
import com.quararel.dots.utils.LocalCurrency;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class BankScene extends GenericScene {

	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;

	private Entity gameModeBg;
	private Sprite bg;
	private Sprite barGameMode;
	private Sprite optionsPowerUps;
	private Entity entity;
	private ButtonSprite dotsButton;
	private Text noOfDotsText;

	private Sprite offer1;
	private Sprite offer2;
	private Sprite offer3;
	private Sprite offer4;

	private DotsGameActivity activity;

	private ButtonSprite offer1Buy;
	private ButtonSprite offer2Buy;
	private ButtonSprite offer3Buy;
	private ButtonSprite offer4Buy;
	
	private ListAnimator myListAnimator;
	private ScrollEntity scrollEntity;
	private Scene myParentScene;

	/**
	 * parentScene may be null; the powerups link then replaces the engine's scene instead of
	 * opening as a child of the parent.
	 */
	public BankScene(Scene parentScene) {
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("BankScene");
		// Each new BankScene overwrites this shared reference, so it always points at the most
		// recently built bank screen.
		ResourceManager.getInstance().bankScene = this;
		this.myParentScene =parentScene;
		this.CAMERA_WIDTH = ResourceManager.getInstance().simpleBaseGameActivity.CAMERA_WIDTH;
		this.CAMERA_HEIGHT = ResourceManager.getInstance().simpleBaseGameActivity.CAMERA_HEIGHT;

		bg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion, this.getVertexBufferObjectManager());
		// Centres bg horizontally; for example a 480 camera width and a 400 wide bg give x = 240 -
		// 200 = 40.
		bg.setPosition(CAMERA_WIDTH/2 - bg.getWidth()/2, 0);

		entity = new Entity();
		gameModeBg = new Entity();

		barGameMode = new Sprite(0,10, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary.get(bank.BUY_DOTS_ID) .deepCopy(), this.getVertexBufferObjectManager());
		
		
		entity.setPosition(0, 0);

		dotsButton = new ButtonSprite(0,0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary.get(bank.DOTS_COUNTER_UNPRESS_ID),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary.get(bank.DOTS_COUNTER_PRESS_ID),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
				new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(final ButtonSprite pSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						// This click only logs whether the touch fell inside the clipped scroll
						// window.
						if(!isInScrollContainer(pSprite, pTouchAreaLocalX, pTouchAreaLocalY)){
							Log.d("SCROLLCLIP", "false");
						} else{
							Log.d("SCROLLCLIP", "true");
						}
					}
				});

		// The Text has room for at most 20 characters, which bounds the dot count string
		// updateDots can show.
		noOfDotsText = new Text(0,0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, 
				" ", 
				20, 
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		noOfDotsText.setX(70);
		noOfDotsText.setY(25);
		noOfDotsText.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		noOfDotsText.setScale(0.8f);
		dotsButton.attachChild(noOfDotsText);
		// Sits 5 px below the bottom edge of the title bar.
		dotsButton.setPosition(40, barGameMode.getY() + barGameMode.getHeight() + 5);
		// Button and text start hidden; the fade-in after the slide animation reveals them.
		dotsButton.setAlpha(0);
		noOfDotsText.setVisible(false);
		// Fills the counter now, so it already shows the current balance when it fades in.
		updateDots();

		optionsPowerUps = new Sprite(0,0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary.get(bank.OPPTION_ID), this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {  

				// Only ACTION_UP opens the powerups screen, yet returning true consumes every
				// touch action on this sprite.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// The powerups screen gets the same parent, so it opens the same way this
					// screen did.
					BankPowerupsScene bankPowerupScene = new BankPowerupsScene(myParentScene);
					if(myParentScene != null){
						Log.d("PARENT", "has parent");
						// Over a GameScene the hud is moved down by a full camera height, out of
						// view, before the child scene is shown.
						if(myParentScene instanceof GameScene) {
							Log.d("PARENT", "is of GameScene");
							((GameScene)myParentScene).hud.setY(CAMERA_HEIGHT);
						}
						// The existing child is cleared first so the powerups screen takes its
						// place; the three true flags make it modal for drawing, updating and
						// touch.
						myParentScene.clearChildScene();
						myParentScene.setChildScene(bankPowerupScene, true, true, true);
					}else{
						Log.d("PARENT", "has no parent");
						// Without a parent the powerups screen replaces the whole engine scene.
						ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(bankPowerupScene);
					}

				}
				return true;
			}
		};
		// Right-hand counterpart of the counter, at x 280 and 15 px below the bar.
		optionsPowerUps.setPosition(280, barGameMode.getY() + barGameMode.getHeight() + 15); 
		optionsPowerUps.setAlpha(0);
		entity.attachChild(dotsButton);
		entity.attachChild(optionsPowerUps);


		//offers
		offer1 = new Sprite(0,0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary.get(bank._1_ID), this.getVertexBufferObjectManager());
		offer2 = new Sprite(0,0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary.get(bank._2_ID), this.getVertexBufferObjectManager());
		offer3 = new Sprite(0,0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary.get(bank._3_ID), this.getVertexBufferObjectManager());
		offer4 = new Sprite(0,0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary.get(bank._10_ID), this.getVertexBufferObjectManager());
		
		activity = ResourceManager.getInstance().simpleBaseGameActivity;
		
		offer1Buy = Utility.menuGenerateBuyButton(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(isInScrollContainer(pSprite, pTouchAreaLocalX, pTouchAreaLocalY)){
					// The purchase result arrives later at the activity's
					// mPurchaseFinishedListener, not here; a tap on a clipped-out button starts no
					// purchase.
					ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().simpleBaseGameActivity, "get_coins_2000", ResourceManager.getInstance().REQUEST_CODE, ResourceManager.getInstance().simpleBaseGameActivity.mPurchaseFinishedListener);
				}
			}
		});
		
		offer2Buy = Utility.menuGenerateBuyButton(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(isInScrollContainer(pSprite, pTouchAreaLocalX, pTouchAreaLocalY)){
					// Same flow as the first offer, with the product id taken from AppConsts.
					ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().simpleBaseGameActivity, AppConsts.item2, ResourceManager.getInstance().REQUEST_CODE, ResourceManager.getInstance().simpleBaseGameActivity.mPurchaseFinishedListener);
				}
			}
		});
		offer3Buy = Utility.menuGenerateBuyButton(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(isInScrollContainer(pSprite, pTouchAreaLocalX, pTouchAreaLocalY)){
					ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().simpleBaseGameActivity, AppConsts.item3, ResourceManager.getInstance().REQUEST_CODE, ResourceManager.getInstance().simpleBaseGameActivity.mPurchaseFinishedListener);
				}
			}
		});
		offer4Buy = Utility.menuGenerateBuyButton(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(isInScrollContainer(pSprite, pTouchAreaLocalX, pTouchAreaLocalY)){
					ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().simpleBaseGameActivity, AppConsts.item4, ResourceManager.getInstance().REQUEST_CODE, ResourceManager.getInstance().simpleBaseGameActivity.mPurchaseFinishedListener);
				}
			}
		});
		
		Utility.menuPutBankButton(offer1, offer1Buy);
		Utility.menuPutBankButton(offer2, offer2Buy);
		Utility.menuPutBankButton(offer3, offer3Buy);
		Utility.menuPutBankButton(offer4, offer4Buy);

		Utility.setPositionAtCenterXOfOther(bg, offer1);
		Utility.setPositionAtCenterXOfOther(bg, offer2);
		Utility.setPositionAtCenterXOfOther(bg, offer3);
		Utility.setPositionAtCenterXOfOther(bg, offer4);
		Utility.setPositionAtCenterXOfOther(bg, barGameMode);

		// Tree: scene → bg → entity → title bar, counter, powerups link and scroll window, so
		// sliding entity moves all of them together.
		entity.attachChild(barGameMode);
		this.attachChild(bg);

		bg.attachChild(entity);

		// The animator spans the camera and stacks the four offers in add order with no gap
		// between them.
		myListAnimator = new ListAnimator(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		myListAnimator.setVerticalGap(0);
		myListAnimator.addItem(offer1);
		myListAnimator.addItem(offer2);
		myListAnimator.addItem(offer3);
		myListAnimator.addItem(offer4);

		gameModeBg.attachChild(myListAnimator);

		// The visible list window starts at y 160 and is 580 tall.
		int scrollY = 160;
		int scrollHeight = 580;
		// The scroll range is the list height minus the window; a 900 tall list gives 320 of
		// travel, and a list shorter than 580 gives a negative value. The float casts keep the
		// screen-to-camera ratios fractional: 1080 / 480 is 2.25 rather than 2.
		scrollEntity = new ScrollEntity(0, scrollY, CAMERA_WIDTH, scrollHeight,gameModeBg , myListAnimator.actualHeight - scrollHeight, 
				(float)ResourceManager.getInstance().simpleBaseGameActivity.screenWidth / CAMERA_WIDTH, (float)ResourceManager.getInstance().simpleBaseGameActivity.screenHeight / CAMERA_HEIGHT);

		entity.attachChild(scrollEntity);
		// Drags on the scene go to scrollEntity; binding on ACTION_DOWN keeps later MOVE and UP
		// events with the touch area first pressed.
		setOnSceneTouchListener(scrollEntity);
		this.setTouchAreaBindingOnActionDownEnabled(true);

		// Buttons react only once registered here; the clip test then filters out taps outside the
		// visible window.
		registerTouchArea(dotsButton);
		registerTouchArea(optionsPowerUps);
		registerTouchArea(offer1Buy);
		registerTouchArea(offer2Buy);
		registerTouchArea(offer3Buy);
		registerTouchArea(offer4Buy);

		Utility.menuSlideAnimation(entity, CAMERA_WIDTH, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				// Fades the counter in over 0.5 s, and only when that fade ends is its text made
				// visible.
				dotsButton.registerEntityModifier(new AlphaModifier(0.5f, 0, 1, new IEntityModifier.IEntityModifierListener(){
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						noOfDotsText.setVisible(true);
					}

				}));
				optionsPowerUps.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
				// The offer list animation starts only after the slide-in, so the two do not
				// overlap.
				myListAnimator.startAnimation();
			}
		});
	}

	private VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}

	/**
	 * Shared gate for every button click; it delegates the clipped-area test to scrollEntity.
	 */
	private boolean isInScrollContainer(
			ButtonSprite pSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		Log.d("SCENE", "scene's y = "+this.getY());
		return scrollEntity.isTouchInClippedArea(pSprite, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	public void updateDots(){
		// Converts the dot count to a string; it must fit the 20 characters reserved for
		// noOfDotsText.
		noOfDotsText.setText(LocalCurrency.getInstance().getDots()+""); 
	}

	@Override
	public void onBackPressed() {
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(new MainMenuNewScene("BankScene"));
	}
}
