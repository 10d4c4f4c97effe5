/*
 * Shows a vertically scrolling shop where the player spends dots on three powerups, with a dots
 * counter that opens the main bank and a back action to the main menu. The constructor builds a
 * sliding container and hands a list of three powerup rows, built by listAnimator, to a
 * ScrollEntity that clips and drags it. Each row's buy button calls buy only when the touch lies
 * inside the clipped viewport. buy then writes the new dot balance and powerup count to
 * SharedPreferences, and updatePower and updateDots refresh the labels from that stored state.
 */
package com.quararel.dots.gamemode;

import android.content.SharedPreferences;
import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.GameScene;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.bank;
import com.quararel.dots.texturepacker.bankpowerups;
import com.quararel.dots.texturepacker.commonbuttonsformenu;
import com.quararel.dots.texturepacker.gameplay;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.ListAnimator;
import com.quararel.dots.utils.LocalCurrency;
import com.quararel.dots.utils.PowerUpBuy;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Bank Powerups long vertical scroller scene
 *
 */
public class BankPowerupsScene extends GenericScene {

	/**
	 * Scene that launched this one; may be null, in which case the dots button replaces the
	 * engine's scene instead of opening a child scene.
	 */
	private Scene myParentScene;

	/**
	 * Fixed logical screen size (480 x 800) set in the constructor, used for centering and for the
	 * device-to-logical scale ratios passed to ScrollEntity.
	 */
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	private Sprite bg, barGameMode, scrollerTopBorder, scrollerBottomBorder, optionsPowerUps;

	private ButtonSprite dotsButton;

	/**
	 * entity holds everything that slides in as one unit; gameModeBg holds only the list and is
	 * the content that ScrollEntity moves.
	 */
	private Entity entity, gameModeBg;
	private ListAnimator myListAnimator;
	// scroll entity holding the powerup list
	private ScrollEntity scrollEntity;

	private DotsGameActivity activity;

	/**
	 * noOfDotsText shows the dot balance; the other three show the stored count of each powerup
	 * and are rewritten by updatePower after every purchase attempt.
	 */
	private Text noOfDotsText, textAmount, textAmountBomb, textAmountRowColumn;

	/**
	 * Builds all sprites, wires the slide-in animation and the scroller, and attaches the tree bg
	 * -> entity -> children at the end.
	 */
	public BankPowerupsScene(Scene parentScene) {
		// analytics screen view
		ResourceManager.getInstance().simpleBaseGameActivity
				.generateGAScreenView("BankPowerupsScene");

		myParentScene = parentScene;

		activity = ResourceManager.getInstance().simpleBaseGameActivity;
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;

		bg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion,
				getVertexBufferObjectManager());
		// Centers the background horizontally: x = 480 / 2 - width / 2, so a 480-wide background
		// sits at x = 0.
		bg.setPosition((CAMERA_WIDTH / 2 - bg.getWidth() / 2), 0);

		entity = new Entity();
		gameModeBg = new Entity();

		barGameMode = new Sprite(0, 10,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankPowerupsTextureRegionLibrary.get(bankpowerups.POWERUPS_BAR_ID),
				getVertexBufferObjectManager());
		entity.setPosition(0, 0);

		dotsButton = new ButtonSprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary.get(bank.DOTS_COUNTER_UNPRESS_ID),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary.get(bank.DOTS_COUNTER_PRESS_ID),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(), new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						// The bank scene gets the same parent, so it is attached to that parent in
						// the same way this scene was.
						BankScene bankScene = new BankScene(myParentScene);
						if (myParentScene != null) {
							Log.d("PARENT", "has parent");
							if (myParentScene instanceof GameScene) {
								Log.d("PARENT", "is of GameScene");
								((GameScene) myParentScene).hud.setY(CAMERA_HEIGHT);
							}
							// The existing child scene (this one) is cleared before the bank is
							// set as the new modal child.
							myParentScene.clearChildScene();
							myParentScene.setChildScene(bankScene, true, true, true);
						} else {
							Log.d("PARENT", "has no parent");
							ResourceManager.getInstance().simpleBaseGameActivity.getEngine()
									.setScene(bankScene);
						}
					}
				});
		// Sits 5 units under the bar; alpha 0 keeps it invisible until the fade-in that runs after
		// the slide-in.
		dotsButton.setPosition(40, barGameMode.getY() + barGameMode.getHeight() + 5);
		dotsButton.setAlpha(0);

		// add the dots text
		noOfDotsText = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, " ",
				7, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		noOfDotsText.setX(70);
		noOfDotsText.setY(25);
		noOfDotsText.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		noOfDotsText.setScale(0.7f);
		// Stays hidden until the dots button has finished fading in.
		noOfDotsText.setVisible(false);
		dotsButton.attachChild(noOfDotsText);
		// Fills the counter with the current balance from LocalCurrency before the scene is shown.
		updateDots();

		// scroller top
		scrollerTopBorder = new Sprite(0, 10,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary
						.get(commonbuttonsformenu.SCROOL_PADING_2_ID), getVertexBufferObjectManager());
		// Both borders are 50 units high and half transparent; they stay hidden until the slide-in
		// finishes.
		scrollerTopBorder.setHeight(50f);
		scrollerTopBorder.setAlpha(0.5f);

		// the scroller bottom
		scrollerBottomBorder = new Sprite(0, 10,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary
						.get(commonbuttonsformenu.SCROOL_PADING_ID), getVertexBufferObjectManager());
		scrollerBottomBorder.setHeight(50f);
		scrollerBottomBorder.setAlpha(0.5f);

		optionsPowerUps = new Sprite(0, 0,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary.get(bank.OPPTION_ID),
				getVertexBufferObjectManager());
		optionsPowerUps.setPosition(280, barGameMode.getY() + barGameMode.getHeight() + 15);
		// Starts transparent and is faded in together with the dots button.
		optionsPowerUps.setAlpha(0);

		// slide the menu in, then fade in the controls and animate the list
		Utility.menuSlideAnimation(entity, CAMERA_WIDTH, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				dotsButton.registerEntityModifier(new AlphaModifier(0.5f, 0, 1,
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier,
									IEntity pItem) {
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,
									IEntity pItem) {
								noOfDotsText.setVisible(true);
							}
						}));
				optionsPowerUps.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
				// myListAnimator is assigned further down in the constructor; this call relies on
				// it being set before the slide-in finishes.
				myListAnimator.startAnimation();

				scrollerTopBorder.setVisible(true);
				scrollerBottomBorder.setVisible(true);
			}
		});

		Utility.setPositionAtCenterXOfOther(bg, barGameMode);

		entity.attachChild(barGameMode);

		// Only registered areas receive touches; the buy buttons are registered separately in
		// setPostitions.
		registerTouchArea(dotsButton);
		registerTouchArea(optionsPowerUps);

		myListAnimator = listAnimator();
		gameModeBg.attachChild(myListAnimator);

		// Viewport is 580 units high starting at y = 160; the scroll range handed over is the list
		// height minus 580, so a 900-unit list can scroll 320 units.
		int scrollerHeight = 580;
		int yTop = 160;
		// The last two arguments are device pixels per logical unit, e.g. a 720 x 1200 screen
		// gives 720 / 480 = 1.5 and 1200 / 800 = 1.5.
		scrollEntity = new ScrollEntity(0, yTop, CAMERA_WIDTH, scrollerHeight, gameModeBg, myListAnimator.actualHeight
				- scrollerHeight, (float) ResourceManager.getInstance().simpleBaseGameActivity.screenWidth
				/ CAMERA_WIDTH, (float) ResourceManager.getInstance().simpleBaseGameActivity.screenHeight
				/ CAMERA_HEIGHT);
		entity.attachChild(scrollEntity);

		// graphics
		setOnSceneTouchListener(scrollEntity);
		scrollerTopBorder.setY(yTop);
		scrollerTopBorder.setWidth(myListAnimator.getItemWidth());
		// Centers the border over the list items: x = 240 - itemWidth / 2.
		scrollerTopBorder.setX((CAMERA_WIDTH / 2) - (myListAnimator.getItemWidth() / 2));
		entity.attachChild(scrollerTopBorder);

		// 740 is the bottom of the viewport (160 + 580), so with a 50-unit border its top is at y
		// = 690.
		scrollerBottomBorder.setY(740 - scrollerBottomBorder.getHeight());
		scrollerBottomBorder.setWidth(myListAnimator.getItemWidth());
		scrollerBottomBorder.setX((CAMERA_WIDTH / 2) - (myListAnimator.getItemWidth() / 2));
		entity.attachChild(scrollerBottomBorder);

		scrollerTopBorder.setVisible(false);
		scrollerBottomBorder.setVisible(false);

		entity.attachChild(dotsButton);
		entity.attachChild(optionsPowerUps);

		// attach different entity and attach bg scene
		attachChild(bg);
		bg.attachChild(entity);
		// With binding on ACTION_DOWN, the area touched first keeps receiving the rest of that
		// gesture even if the finger moves off it.
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	/**
	 * Lays out one row: icon 25 units and buy button 10 units above the container's bottom edge,
	 * icon at x = 80, button 50 units from the right edge. It also registers the buy button, so a
	 * row built without this call would have a button that never gets clicks.
	 */
	private void setPostitions(Sprite itemContainer, Sprite itemPic, Sprite buyButton) {
		Utility.setPositionAtBottomParent(itemContainer, itemPic, 25);
		Utility.setPositionAtBottomParent(itemContainer, buyButton, 10);

		// for scaling
		itemPic.setX(80);
		Utility.setPositionAtRightParent(itemContainer, buyButton, 50);
		registerTouchArea(buyButton);
	}

	/**
	 * builds the list of purchasable powerups
	 * 
	 * @return
	 */
	private ListAnimator listAnimator() {
		// Builds the three rows (time, bomb, row/column) in the same pattern: container sprite, a
		// scaled two-frame icon with a count label to its right, and a buy button that calls buy
		// then updateDots.
		ListAnimator listAnimator = new ListAnimator(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, ResourceManager.getInstance().simpleBaseGameActivity
				.getVertexBufferObjectManager());
		// Horizontal distance from the icon's right edge to its count label.
		int xTextGap = 50;
		listAnimator.setVerticalGap(10);

		// for time powerup
		Sprite containerTime = new Sprite(0, 0,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankPowerupsTextureRegionLibrary.get(bankpowerups.TIME_POWER_ID),
				getVertexBufferObjectManager());

		// Icon cut from a 1-column, 2-row tile layout of the gameplay texture.
		AnimatedSprite noOfPowerups = new AnimatedSprite(0, 0,
				DotsGameActivity.getTiled(ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary,
						gameplay.TIME_POWER_ID, 1, 2), getVertexBufferObjectManager());
		ButtonSprite buyButton = Utility.menuGenerateBuyButton(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Ignores presses on a button that is scrolled outside the visible clipped region,
				// such as one under a border.
				if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)) {
					buy(textAmount, PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE);
					updateDots();
				}
			}
		});

		// add amount of powerups I have currently at the right side of the
		// button
		// text amount
		textAmount = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, " ", 3,
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		textAmount.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		textAmount.setScale(0.9f);
		Utility.setPositionAtCenterYParent(noOfPowerups, textAmount);
		Utility.setPositionAtRightParent(noOfPowerups, textAmount, xTextGap);
		// The icon is scaled after the label is placed, so the label's offset is computed on the
		// unscaled icon.
		noOfPowerups.setScale(0.7f);
		setPostitions(containerTime, noOfPowerups, buyButton);

		noOfPowerups.attachChild(textAmount);
		containerTime.attachChild(noOfPowerups);
		containerTime.attachChild(buyButton);
		// Shows the stored count right away, defaulting to 0 when the key has never been written.
		updatePower(textAmount, PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE);

		// for bomb powerup
		Sprite containerBomb = new Sprite(0, 0,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankPowerupsTextureRegionLibrary.get(bankpowerups.BOOMB_ID),
				getVertexBufferObjectManager());

		AnimatedSprite noOfPowerupsBomb = new AnimatedSprite(0, 0,
				DotsGameActivity.getTiled(ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary,
						gameplay.BOMB_POWER_ID, 1, 2), getVertexBufferObjectManager());
		ButtonSprite buyButtonBomb = Utility.menuGenerateBuyButton(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)) {
					buy(textAmountBomb, PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE);
					updateDots();
				}
			}
		});

		// add amount of powerups I have currently at the right side of the
		// button
		// text amount
		textAmountBomb = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
				" ", 3, ResourceManager.getInstance().simpleBaseGameActivity
						.getVertexBufferObjectManager());
		textAmountBomb.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		textAmountBomb.setScale(0.9f);
		Utility.setPositionAtCenterYParent(noOfPowerupsBomb, textAmountBomb);
		Utility.setPositionAtRightParent(noOfPowerupsBomb, textAmountBomb, xTextGap);
		noOfPowerupsBomb.setScale(0.7f);
		setPostitions(containerBomb, noOfPowerupsBomb, buyButtonBomb);

		noOfPowerupsBomb.attachChild(textAmountBomb);
		containerBomb.attachChild(noOfPowerupsBomb);
		containerBomb.attachChild(buyButtonBomb);
		updatePower(textAmountBomb, PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE);

		// for row column powerup
		Sprite containerRowColumn = new Sprite(0, 0,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankPowerupsTextureRegionLibrary.get(bankpowerups.SPLIT_ID),
				getVertexBufferObjectManager());

		AnimatedSprite noOfPowerupsRowColumn = new AnimatedSprite(0, 0,
				DotsGameActivity.getTiled(ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary,
						gameplay.ROW_COLUMN_POWER_ID, 1, 2), getVertexBufferObjectManager());
		ButtonSprite buyButtonRowColumn = Utility.menuGenerateBuyButton(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY)) {
					buy(textAmountRowColumn, PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE);
					updateDots();
				}
			}
		});

		// add amount of powerups I have currently at the right side of the
		// button
		// text amount
		textAmountRowColumn = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
				" ", 3, ResourceManager.getInstance().simpleBaseGameActivity
						.getVertexBufferObjectManager());
		textAmountRowColumn.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
		textAmountRowColumn.setScale(0.9f);
		Utility.setPositionAtCenterYParent(noOfPowerupsRowColumn, textAmountRowColumn);
		Utility.setPositionAtRightParent(noOfPowerupsRowColumn, textAmountRowColumn, xTextGap);
		noOfPowerupsRowColumn.setScale(0.7f);
		setPostitions(containerRowColumn, noOfPowerupsRowColumn, buyButtonRowColumn);

		noOfPowerupsRowColumn.attachChild(textAmountRowColumn);
		containerRowColumn.attachChild(noOfPowerupsRowColumn);
		containerRowColumn.attachChild(buyButtonRowColumn);
		updatePower(textAmountRowColumn, PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE);

		// add the items
		listAnimator.addItem(containerTime);
		listAnimator.addItem(containerBomb);
		listAnimator.addItem(containerRowColumn);
		return listAnimator;
	}

	/**
	 * Reads the count stored under the powerup's key (0 if absent) and writes it into the given
	 * label.
	 */
	private void updatePower(Text textAmount, PowerUpBuy powerUpBuy) {
		SharedPreferences sp = SPManager.getSharedInstance().getSharedPrefs();
		int noOfPowerups = sp.getInt(
				powerUpBuy.spKey, 0);
		textAmount.setText(noOfPowerups + "");
	}

	private VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity
				.getVertexBufferObjectManager();
	}

	/**
	 * checks if the touch is inside the clipped area
	 * 
	 * @param pButtonSprite
	 * @param pTouchAreaLocalX
	 * @param pTouchAreaLocalY
	 */
	private boolean isInScrollContainer(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Logs the scene's y position at each buy-button press.
		Log.d("SCENE", "scene's y = " + this.getY());
		// Delegates the hit test to the scroller, which knows the clipped rectangle and current
		// scroll offset.
		return scrollEntity.isTouchInClippedArea(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	/**
	 * Reads the balance from LocalCurrency rather than SharedPreferences.
	 */
	private void updateDots() {
		// dots
		noOfDotsText.setText("" + LocalCurrency.getInstance().getDots());
	}

	/**
	 * buy from dots
	 */
	private void buy(Text textAmount, PowerUpBuy powerUpBuy) {
		// if not max already buy else display max
		SharedPreferences sp = SPManager.getSharedInstance().getSharedPrefs();
		SharedPreferences.Editor spEdit = sp.edit();

		int noOfPowerups = sp.getInt(
				powerUpBuy.spKey, 0);

		// Only an exact match with max blocks the purchase; any lower count can still buy.
		if (noOfPowerups == powerUpBuy.max) {
			// show max already reached
			ResourceManager.getInstance().simpleBaseGameActivity
					.displayToast("Reached max powerup limit of " + powerUpBuy.max + ".");
		} else {
			// check the number of powerups getting added
			noOfPowerups += powerUpBuy.noOfPowerupsToAdd;
			// this should not go more than max
			if (noOfPowerups > powerUpBuy.max) {
				noOfPowerups = powerUpBuy.max;
			}

			// update the number of dots
			if (LocalCurrency.getInstance().addWithoutCommit(-powerUpBuy.noOfDotsPrice)) {
				// update the consumed number of dots in SP
				int noOfDots = sp.getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS,
						0);
				// If the stored balance would go negative, the method returns early: nothing is
				// committed and the count label is not refreshed.
				noOfDots -= powerUpBuy.noOfDotsPrice;
				if (noOfDots < 0) {
					ResourceManager.getInstance().simpleBaseGameActivity
							.displayToast("Not enough dots.");
					return;
				}
				spEdit.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, noOfDots);
				// Keeps a running total of dots spent, increased by the price.
				spEdit.putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_CONSUMED,
						sp.getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_CONSUMED,
								0)
								+ powerUpBuy.noOfDotsPrice);
				spEdit.putInt(powerUpBuy.spKey, noOfPowerups);
				spEdit.commit();

				ResourceManager.getInstance().simpleBaseGameActivity
						.displayToast(Utility.getUnlockMsgString(powerUpBuy.title,
								powerUpBuy.noOfPowerupsToAdd, powerUpBuy.noOfDotsPrice));
				// Reports the purchase by powerup title to the analytics helper.
				ResourceManager.getInstance().simpleBaseGameActivity
						.flurryEventBuyPowerup(powerUpBuy.title);
			} else {
				ResourceManager.getInstance().simpleBaseGameActivity.displayToast("Not enough dots.");
			}
			// Re-reads the count from SharedPreferences, so after a failed charge the label simply
			// shows the unchanged value.
			updatePower(textAmount, powerUpBuy);
		}
	}

	/**
	 * Back always goes to the main menu, whatever scene opened this one, passing this scene's
	 * name.
	 */
	@Override
	public void onBackPressed() {
		// go to mainmenu
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(
				new MainMenuNewScene("BankPowerupsScene"));
	}
}
