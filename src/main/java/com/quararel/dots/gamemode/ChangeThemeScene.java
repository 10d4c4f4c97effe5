/*
 * Builds a scrolling shop of 23 theme rows: 7 easy dot themes, 6 hard dot themes and 10
 * backgrounds. Each row's buy, activated and unactivated buttons are switched by Utility.setStates
 * from an integer state stored in SPManager. Buying spends dots through LocalCurrency, stores the
 * item as unactivated and refreshes that row and the dot counter. Tapping an unactivated row
 * stores it as the active theme, and for dot themes also stores the active difficulty, then
 * redraws the affected rows; a background also calls changeBg. The constructor must build the list
 * before the ScrollEntity, because the scroll range comes from the list's height.
 */
package com.quararel.dots.gamemode;

import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.bank;
import com.quararel.dots.texturepacker.changetheme;
import com.quararel.dots.texturepacker.commonbuttonsformenu;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.ListAnimator;
import com.quararel.dots.utils.LocalCurrency;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class ChangeThemeScene extends GenericScene {

	/**
	 * Fixed design resolution of 480x800; layout uses it, and it is divided into the real screen
	 * size to give ScrollEntity its touch scale factors.
	 */
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	private Sprite bg;
	private Sprite barGameMode;

	/*
	 * For scroller
	 */
	private Sprite scrollerTopBorder;
	private Sprite scrollerBottomBorder;
	/*
	 * scroller ends
	 */
	private Entity entity;

	/**
	 * Parallel arrays indexed by row 0..22: rows 0-6 are easy dot themes, 7-12 hard dot themes,
	 * 13-22 backgrounds. The size 23 must equal the loop count in listAnimation and 13 + 10.
	 */
	ButtonSprite[] buySprites = new ButtonSprite[23];
	ButtonSprite[] activatedSprites = new ButtonSprite[23];
	ButtonSprite[] unactivatedSprites = new ButtonSprite[23];
	/**
	 * The dot icon and price of a row are hidden by the set*AccrdingToState methods once the item
	 * is no longer in the buy state.
	 */
	Sprite[] dotImages = new Sprite[23];
	Text[] priceTexts = new Text[23];
	private DotsGameActivity activity;
	private Entity gameModeBg;
	private ListAnimator myListAnimator;
	private ButtonSprite dotsButton;
	private Text noOfDotsText;

	/**
	 * 7 easy + 6 hard, so backgrounds start at row 13; row 15, for example, is background index 2,
	 * shown to the user as "Background 3".
	 */
	private int startIndexForBG = 7 + 6;
	private int startIndexForHard = 7;
	/**
	 * Read from SPManager in listAnimation before any row is built. The dot-theme state methods
	 * use it so that a stored activated theme of the other difficulty is shown as unactivated.
	 */
	private int seletedThemeDifficulty;

	public ChangeThemeScene() {
		ResourceManager.getInstance().simpleBaseGameActivity
				.generateGAScreenView("ChangeThemeScene");

		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;

		bg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion, getVertexBufferObjectManager());
		// Centers the background horizontally: x = 240 - width / 2.
		bg.setPosition(CAMERA_WIDTH / 2 - bg.getWidth() / 2, 0);
		
		entity = new Entity();
		gameModeBg = new Entity();
		
		
		barGameMode = new Sprite(0, 10,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesChengeThemeTextureRegionLibrary
						.get(changetheme.CHANGE_THEME_HEADER_ID).deepCopy(), getVertexBufferObjectManager());

		entity.setPosition(0, 0);
		/*
		 * For scroller
		 */
		scrollerTopBorder = new Sprite(0, 10,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary
						.get(commonbuttonsformenu.SCROOL_PADING_2_ID), getVertexBufferObjectManager());
		scrollerTopBorder.setHeight(50);
		scrollerTopBorder.setAlpha(0.5f);
		scrollerBottomBorder = new Sprite(0, 10,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary
						.get(commonbuttonsformenu.SCROOL_PADING_ID), getVertexBufferObjectManager());
		scrollerBottomBorder.setHeight(50);
		scrollerBottomBorder.setAlpha(0.5f);
		/*
		 * Scroller ends
		 */

		activity = ResourceManager.getInstance().simpleBaseGameActivity;
		Utility.setPositionAtCenterXOfOther(bg, barGameMode);

		entity.attachChild(barGameMode);
		attachChild(bg);
		// entity holds all scene content under bg, so the slide animation on entity moves header,
		// list, borders and dot counter together.
		bg.attachChild(entity);
		
		dotsButton = new ButtonSprite(0, 0, ResourceManager
				.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary
				.get(bank.DOTS_COUNTER_UNPRESS_ID), ResourceManager.getInstance().simpleBaseGameActivity.mResourcesBankTextureRegionLibrary
				.get(bank.DOTS_COUNTER_PRESS_ID), ResourceManager.getInstance().simpleBaseGameActivity
				.getVertexBufferObjectManager(),
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// The dot counter button only logs whether the tap fell inside the clipped
						// scroll area.
						if (isInScrollContainer(pButtonSprite, pTouchAreaLocalX,
								pTouchAreaLocalY)) {
							Log.d("SCROLLCLIP", "true");
						} else {
							Log.d("SCROLLCLIP", "false");
						}

					}
				});

		noOfDotsText = new Text(0, 0,
				ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, " ",
				7, ResourceManager.getInstance().simpleBaseGameActivity
						.getVertexBufferObjectManager());

		noOfDotsText.setX(70);
		noOfDotsText.setY(25);
		noOfDotsText.setColor(TextColors.GRAY[0], TextColors.GRAY[1],
				TextColors.GRAY[2]);
		noOfDotsText.setScale(0.8f);

		dotsButton.attachChild(noOfDotsText);
		dotsButton.setPosition(40, barGameMode.getY() + barGameMode.getHeight()
				+ 5);

		// The counter starts fully transparent with its text hidden; both are revealed after the
		// slide-in animation ends.
		dotsButton.setAlpha(0);
		noOfDotsText.setVisible(false);
		// Must run after noOfDotsText exists, since it writes the current balance into it.
		updateDots();

		// evry button listners are on
		setTouchAreaBindingOnActionDownEnabled(true);

		// Builds every row and reads the active difficulty; it must come before the ScrollEntity,
		// which needs myListAnimator.actualHeight.
		myListAnimator = listAnimation();

		gameModeBg.attachChild(myListAnimator);

		// The visible scroll window is 540 px tall starting at y = 170, so the maximum scroll
		// offset is actualHeight - 540; for a 2000 px list that is 1460.
		int scrollEntityHeight = 540;
		int scrollEntityY = 170;
		scrollEntity = new ScrollEntity(0, scrollEntityY, CAMERA_WIDTH,
				scrollEntityHeight, gameModeBg,
				myListAnimator.actualHeight - scrollEntityHeight,
				(float) activity.screenWidth / CAMERA_WIDTH,
				(float) activity.screenHeight / CAMERA_HEIGHT);

		entity.attachChild(scrollEntity);

		// Scene touches go to the ScrollEntity so dragging scrolls the list.
		setOnSceneTouchListener(scrollEntity);

		/*
		 * For scroller
		 */
		scrollerTopBorder.setY(scrollEntityY);
		// The border strips take the list item width and are centered on x = 240, half the design
		// width.
		scrollerTopBorder.setWidth(myListAnimator.getItemWidth());
		scrollerTopBorder.setX(240 - myListAnimator.getItemWidth() / 2);
		entity.attachChild(scrollerTopBorder);

		// y = 800 - 90 - 50 = 660, so the bottom border ends at 710, the bottom of the scroll
		// window (170 + 540).
		scrollerBottomBorder
				.setY(CAMERA_HEIGHT - 90 - scrollerBottomBorder.getHeight());
		scrollerBottomBorder.setWidth(myListAnimator.getItemWidth());
		scrollerBottomBorder.setX(240 - myListAnimator.getItemWidth() / 2);
		entity.attachChild(scrollerBottomBorder);

		// Borders stay hidden during the slide-in and are shown in its finish callback.
		scrollerTopBorder.setVisible(false);
		scrollerBottomBorder.setVisible(false);
		/*
		 * Scroller ends
		 */

		entity.attachChild(dotsButton);
		
		// When the slide finishes, the list animation starts, the borders appear, and the counter
		// fades from alpha 0 to 1 over 0.5 s; its text is shown only once that fade ends.
		Utility.menuSlideAnimation(entity, CAMERA_WIDTH,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						myListAnimator.startAnimation();
						scrollerTopBorder.setVisible(true);
						scrollerBottomBorder.setVisible(true);
						dotsButton.registerEntityModifier(new AlphaModifier(
								0.5f, 0, 1,
								new IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										noOfDotsText.setVisible(true);
									}
								}));
					}
				});

	}

	/**
	 * Creates one row per item, records its buttons, dot icon and price text in the field arrays,
	 * and sets the initial button state from stored values.
	 */
	private ListAnimator listAnimation() {
		ListAnimator listAnimator = new ListAnimator(0, 0, CAMERA_WIDTH,
				CAMERA_HEIGHT,
				ResourceManager.getInstance().simpleBaseGameActivity
						.getVertexBufferObjectManager());

		listAnimator.setTopGap(2);

		// Must be read before the set*AccrdingToState calls below, which depend on it.
		seletedThemeDifficulty = SPManager.getSharedInstance().getActiveFor(
				AppConsts.SP_KEY_ACTIVE_DIFFICULTY);

		for (int i = 0; i < 23; i++) {
			// Per-iteration copy of i that the click listeners capture, so each listener knows its
			// own row.
			int ind = i;
			// Row background; title and preview sit on it, and the bottom strip holds price and
			// buttons.
			Sprite Container = new Sprite(0, 0,
					ResourceManager.getInstance().simpleBaseGameActivity
							.mResourcesChengeThemeTextureRegionLibrary.get(changetheme.THEME_BACK_GROUND_FOR_DOTS_AND_BACKGROUND_ID),
					getVertexBufferObjectManager());

			Sprite dotImage = new Sprite(
					0,
					0,
					ResourceManager.getInstance().simpleBaseGameActivity.mResourcesChengeThemeTextureRegionLibrary
							.get(changetheme.DOOTS_ID), getVertexBufferObjectManager());

			dotImages[i] = dotImage;

			Text priceText = new Text(
					0,
					0,
					ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
					"", 7, ResourceManager.getInstance().simpleBaseGameActivity
							.getVertexBufferObjectManager());
			priceText.setColor(TextColors.GRAY[0], TextColors.GRAY[1],
					TextColors.GRAY[2]);
			// Scaling from the top-left corner keeps x = 60 as the left edge of the enlarged
			// price.
			priceText.setScaleCenter(0, 0);
			priceText.setScale(1.8f);
			priceText.setX(60);

			priceTexts[i] = priceText;

			// Invisible strip of row width and dot-icon height, used as the layout parent for
			// price, dot icon and the three buttons; it sits 12 px above the row bottom.
			Rectangle rectangle = new Rectangle(0, 0, Container.getWidth(),
					dotImage.getHeight(),
					ResourceManager.getInstance().simpleBaseGameActivity
							.getVertexBufferObjectManager());
			rectangle.setAlpha(0);

			ButtonSprite buyButton = Utility
					.menuGenerateBuyButton(new ButtonSprite.OnClickListener() {

						@Override
						public void onClick(ButtonSprite pButtonSprite,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							// Taps on rows scrolled outside the visible clipped area are ignored.
							if (isInScrollContainer(pButtonSprite,
									pTouchAreaLocalX, pTouchAreaLocalY)) {
								// The row range picks the price table and state key; e.g. ind 9 is
								// hard index 9 - 7 = 2.
								if (ind < startIndexForHard) {
									// Dots
									if (LocalCurrency.getInstance().getDots() >= LocalCurrency.PRICE_EASY_THEMES_IN_DOTS[ind]) {

										// The state is written before the row refresh below,
										// because that refresh re-reads it from SPManager; only
										// then is the price deducted and the counter redrawn.
										Utility.setSPToChangeOnlyItemsOwnState(
												AppConsts.SP_KEY_THEME_DOT_EASY_STATE_BASE, ind, AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED);

										setButtonsDotsEasyAccrdingToState(
												ind,
												activatedSprites[ind],
												unactivatedSprites[ind],
												buySprites[ind]);

										LocalCurrency.getInstance()
												.addConsume(
														LocalCurrency.PRICE_EASY_THEMES_IN_DOTS[ind]);

										updateDots();

										ResourceManager
												.getInstance()
												.simpleBaseGameActivity
												.displayToast(Utility
														.getUnlockMsgString(
																"Dots Theme "
																		+ (ind + 1),
																LocalCurrency.PRICE_EASY_THEMES_IN_DOTS[ind]));

									} else {
										LocalCurrency.getInstance()
												.showToastNotHaveEnoughDots();
									}
								} else if (ind < startIndexForBG) {
									// Dots Hards

									if (LocalCurrency.getInstance().getDots() >= LocalCurrency.PRICE_HARD_THEMES_IN_DOTS[ind
											- startIndexForHard]) {

										// Same sequence as the easy branch, with the hard key,
										// price table and an index offset by startIndexForHard.
										Utility.setSPToChangeOnlyItemsOwnState(
												AppConsts.SP_KEY_THEME_DOT_HARD_STATE_BASE, ind
														- startIndexForHard, AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED);
										setButtonsDotsHardAccrdingToState(
												ind - startIndexForHard,
												activatedSprites[ind],
												unactivatedSprites[ind],
												buySprites[ind]);
										LocalCurrency
												.getInstance()
												.addConsume(
														LocalCurrency.PRICE_HARD_THEMES_IN_DOTS[ind
																- startIndexForHard]);

										updateDots();

										ResourceManager
												.getInstance()
												.simpleBaseGameActivity
												.displayToast(Utility
														.getUnlockMsgString(
																"Dots Theme "
																		+ (ind + 1),
																LocalCurrency.PRICE_HARD_THEMES_IN_DOTS[ind
																		- startIndexForHard]));

									} else {
										LocalCurrency.getInstance()
												.showToastNotHaveEnoughDots();
									}

								} else {
									// BG
									if (LocalCurrency.getInstance().getDots() >= LocalCurrency.PRICE_BG_THEMES_IN_DOTS[ind
											- startIndexForBG]) {

										// Same sequence for backgrounds, with index ind - 13 into
										// the background key and price table.
										Utility.setSPToChangeOnlyItemsOwnState(
												AppConsts.SP_KEY_THEME_BG_STATE_BASE, ind
														- startIndexForBG, AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED);

										setButtonsBGsAccrdingToState(ind
												- startIndexForBG,
												activatedSprites[ind],
												unactivatedSprites[ind],
												buySprites[ind]);

										LocalCurrency
												.getInstance()
												.addConsume(
														LocalCurrency.PRICE_BG_THEMES_IN_DOTS[ind
																- startIndexForBG]);

										updateDots();

										ResourceManager
												.getInstance()
												.simpleBaseGameActivity
												.displayToast(Utility
														.getUnlockMsgString(
																"Background " + (ind-startIndexForBG+1),
																LocalCurrency.PRICE_BG_THEMES_IN_DOTS[ind
																		- startIndexForBG]));

									} else {
										LocalCurrency.getInstance()
												.showToastNotHaveEnoughDots();
									}
								}
							}
						}
					});
			buySprites[i] = buyButton;

			// Tapping an already activated item only runs the clip check and changes nothing.
			ButtonSprite activatedButton = Utility
					.menuGenerateActivatedButton(new ButtonSprite.OnClickListener() {

						@Override
						public void onClick(ButtonSprite pButtonSprite,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							if (isInScrollContainer(pButtonSprite,
									pTouchAreaLocalX, pTouchAreaLocalY)) {

							}

						}
					});
			activatedSprites[i] = activatedButton;

			ButtonSprite unactivatedButton = Utility
					.menuGenerateUnactivatedButton(new ButtonSprite.OnClickListener() {

						@Override
						public void onClick(ButtonSprite pButtonSprite,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							// Activation applies only to items already bought (unactivated state).
							if (isInScrollContainer(pButtonSprite,
									pTouchAreaLocalX, pTouchAreaLocalY)) {

								// update Easy/Hard

								if (ind < startIndexForHard) {
									// Dots Easy
									seletedThemeDifficulty = AppConsts.SP_VAL_MODE_EASY;
									// Selecting an easy theme also switches the stored difficulty
									// to easy and updates the mode-selection states for that
									// choice.
									SPManager.getSharedInstance().setActiveFor(
											AppConsts.SP_KEY_ACTIVE_DIFFICULTY, AppConsts.SP_VAL_MODE_EASY);
									Utility.setSPsToChangeItemState(
											ModeHardEasySelectionScene.sps,
											AppConsts.SP_KEY_MODE_EASY_STATE, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);

									// Update own state as active
									SPManager.getSharedInstance().setActiveFor(
											AppConsts.SP_KEY_ACTIVATED_THEME_DOTS_EASY, ind);
									// Updates the easy state range 0..startIndexForHard with ind
									// as the chosen item, then both dot groups are redrawn because
									// the difficulty change alters which group may show as
									// activated.
									Utility.setSPsToChangeItemState(
											AppConsts.SP_KEY_THEME_DOT_EASY_STATE_BASE, 0,
											startIndexForHard, ind, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);

									setAllButtonsDotsEasyAccrdingToState();
									setAllButtonsDotsHardAccrdingToState();
								} else if (ind < startIndexForBG) {
									// Dots Hard
									seletedThemeDifficulty = AppConsts.SP_VAL_MODE_HARD;
									SPManager.getSharedInstance().setActiveFor(
											AppConsts.SP_KEY_ACTIVE_DIFFICULTY, AppConsts.SP_VAL_MODE_HARD);
									Utility.setSPsToChangeItemState(
											ModeHardEasySelectionScene.sps,
											AppConsts.SP_KEY_MODE_HARD_STATE, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);
									// Update own state as active
									SPManager.getSharedInstance().setActiveFor(
											AppConsts.SP_KEY_ACTIVATED_THEME_DOTS_HARD, ind
													- startIndexForHard);
									Utility.setSPsToChangeItemState(
											AppConsts.SP_KEY_THEME_DOT_HARD_STATE_BASE,
											0,
											startIndexForBG
													- startIndexForHard, ind
													- startIndexForHard, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);

									setAllButtonsDotsEasyAccrdingToState();
									setAllButtonsDotsHardAccrdingToState();
								} else {
									// BG
									SPManager.getSharedInstance().setActiveFor(
											AppConsts.SP_KEY_ACTIVATED_THEME_BGS, ind
													- startIndexForBG);

									// Backgrounds do not depend on difficulty, so only the 10
									// background rows are redrawn.
									Utility.setSPsToChangeItemState(
											AppConsts.SP_KEY_THEME_BG_STATE_BASE, 0, 10, ind
													- startIndexForBG, AppConsts.SP_VAL_ITEM_STATE_ACTIVATED);

									setAllButtonsBGsAccrdingToState();

									// The file name uses the 1-based background number; row 13
									// gives "bgs/back ground 1-01.png".
									ResourceManager
											.getInstance()
											.simpleBaseGameActivity
											.changeBg("bgs/back ground "
													+ (ind-startIndexForBG + 1)
													+ "-01.png");
								}
							}

						}
					});
			unactivatedSprites[i] = unactivatedButton;

			Sprite dotTitle;
			Sprite dotTheme;
			// A price of 0 leaves priceText empty.
			int price = 0;

			// Dot title and preview atlases are indexed by the row number itself (0..12), while
			// background atlases use i - 13.
			if (i < startIndexForHard) {
				dotTitle = new Sprite(
						0,
						0,
						ResourceManager.getInstance().simpleBaseGameActivity.changeThemeTitleDotstexturesAtlasAndRegions.mTextureRegions[i],
						getVertexBufferObjectManager());

				dotTheme = new Sprite(
						0,
						0,
						ResourceManager.getInstance().simpleBaseGameActivity.changeThemeSampleDotsTexturesAtlasAndRegions.mTextureRegions[i],
						getVertexBufferObjectManager());

				setButtonsDotsEasyAccrdingToState(i, activatedButton,
						unactivatedButton, buyButton);

				price = LocalCurrency.PRICE_EASY_THEMES_IN_DOTS[i];

			} else if (i < startIndexForBG) {
				// HARD
				dotTitle = new Sprite(
						0,
						0,
						ResourceManager.getInstance().simpleBaseGameActivity.changeThemeTitleDotstexturesAtlasAndRegions.mTextureRegions[i],
						getVertexBufferObjectManager());

				dotTheme = new Sprite(
						0,
						0,
						ResourceManager.getInstance().simpleBaseGameActivity.changeThemeSampleDotsTexturesAtlasAndRegions.mTextureRegions[i],
						getVertexBufferObjectManager());

				setButtonsDotsHardAccrdingToState(i - startIndexForHard,
						activatedButton, unactivatedButton, buyButton);

				price = LocalCurrency.PRICE_HARD_THEMES_IN_DOTS[i
						- startIndexForHard];

			} else {
				// BG
				dotTitle = new Sprite(
						0,
						0,
						ResourceManager.getInstance().simpleBaseGameActivity.changeThemeTitleBGTextureAtlasAndRegions.mTextureRegions[i
								- startIndexForBG],
						getVertexBufferObjectManager());

				dotTheme = new Sprite(
						0,
						0,
						ResourceManager.getInstance().simpleBaseGameActivity.changeThemeSampleBGTexturesAtlasAndRegions.mTextureRegions[i
								- startIndexForBG],
						getVertexBufferObjectManager());

				setButtonsBGsAccrdingToState(i - startIndexForBG,
						activatedButton, unactivatedButton, buyButton);

				price = LocalCurrency.PRICE_BG_THEMES_IN_DOTS[i
						- startIndexForBG];
			}

			// Only a nonzero price is written into the text.
			if (price != 0) {
				priceText.setText(price + "");
			}

			Utility.setPositionAtCenterXParent(Container, dotTitle);
			dotTitle.setY(5);

			Utility.setPositionAtCenterXParent(Container, dotTheme, -5);
			Utility.setPositionAtCenterYParent(Container, dotTheme, -5);

			Utility.setPositionAtCenterYParent(rectangle, priceText);
			dotTitle.setX(25);

			// Layout inside the strip: price at x = 60, dot icon at x = 180, buttons 20 px from
			// the right edge, all vertically centered.
			Utility.setPositionAtCenterYParent(rectangle, dotImage);
			dotImage.setX(180);

			Utility.setPositionAtCenterYParent(rectangle, buyButton);
			Utility.setPositionAtRightParent(rectangle, buyButton, 20);

			Utility.setPositionAtCenterYParent(rectangle, activatedButton);
			Utility.setPositionAtRightParent(rectangle, activatedButton, 20);

			Utility.setPositionAtCenterYParent(rectangle, unactivatedButton);
			Utility.setPositionAtRightParent(rectangle, unactivatedButton, 20);

			Utility.setPositionAtBottomParent(Container, rectangle, 12);

			// Positions are set before attaching; the helpers take the parent as an explicit
			// argument.
			Container.attachChild(dotTitle);
			Container.attachChild(dotTheme);
			Container.attachChild(rectangle);

			rectangle.attachChild(priceText);
			rectangle.attachChild(dotImage);
			rectangle.attachChild(buyButton);
			rectangle.attachChild(activatedButton);
			rectangle.attachChild(unactivatedButton);

			// The ListAnimator stacks the rows and later animates them in when startAnimation is
			// called.
			listAnimator.addItem(Container);


		}

		return listAnimator;
	}
	
	/**
	 * Redraws the easy rows 0-6 from stored state.
	 */
	private void setAllButtonsDotsEasyAccrdingToState() {
		for (int i = 0; i < startIndexForHard; i++) {
			setButtonsDotsEasyAccrdingToState(i, activatedSprites[i],
					unactivatedSprites[i], buySprites[i]);
		}
	}

	/**
	 * Reads the stored state for easy index ind, with buy as the default when nothing is stored. A
	 * theme stored as activated is shown as unactivated while the hard difficulty is selected.
	 * This method only hides the icon and price; nothing here shows them again.
	 */
	private void setButtonsDotsEasyAccrdingToState(int ind,
			Sprite activated, Sprite unactivated, Sprite buy) {
		int themeState = SPManager.getSharedInstance().getInt(
				AppConsts.SP_KEY_THEME_DOT_EASY_STATE_BASE + ind, AppConsts.SP_VAL_ITEM_STATE_BUY);
		if (themeState == AppConsts.SP_VAL_ITEM_STATE_ACTIVATED && seletedThemeDifficulty == AppConsts.SP_VAL_MODE_HARD) {
			themeState = AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED;
		}
		Utility.setStates(themeState, activated, unactivated,
				buy, this);
		if (themeState != AppConsts.SP_VAL_ITEM_STATE_BUY) {
			dotImages[ind].setVisible(false);
			priceTexts[ind].setVisible(false);
		}
	}

	/**
	 * Redraws the hard rows; loop index i is the hard index, and row i + 7 holds its sprites.
	 */
	private void setAllButtonsDotsHardAccrdingToState() {
		for (int i = 0; i < (startIndexForBG - startIndexForHard); i++) {
			setButtonsDotsHardAccrdingToState(i,
					activatedSprites[i + startIndexForHard],
					unactivatedSprites[i + startIndexForHard],
					buySprites[i + startIndexForHard]);
		}
	}

	/**
	 * Mirror of the easy version: a stored activated hard theme is shown as unactivated while easy
	 * is selected, and the hard index is offset by 7 into the row arrays.
	 */
	private void setButtonsDotsHardAccrdingToState(int ind,
			Sprite activated, Sprite unactivated, Sprite buy) {
		int themeState = SPManager.getSharedInstance().getInt(
				AppConsts.SP_KEY_THEME_DOT_HARD_STATE_BASE + ind, AppConsts.SP_VAL_ITEM_STATE_BUY);
		if (themeState == AppConsts.SP_VAL_ITEM_STATE_ACTIVATED && seletedThemeDifficulty == AppConsts.SP_VAL_MODE_EASY) {
			themeState = AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED;
		}
		Log.d("INTHEME", ind + ", state = " + themeState);
		Utility.setStates(themeState, activated, unactivated,
				buy, this);
		if (themeState != AppConsts.SP_VAL_ITEM_STATE_BUY) {
			dotImages[ind + startIndexForHard].setVisible(false);
			priceTexts[ind + startIndexForHard].setVisible(false);
		}
	}

	/**
	 * The count of 10 must match the background row count, 23 - 13.
	 */
	private void setAllButtonsBGsAccrdingToState() {
		for (int i = 0; i < 10; i++) {
			setButtonsBGsAccrdingToState(i, activatedSprites[i
					+ startIndexForBG],
					unactivatedSprites[i + startIndexForBG],
					buySprites[i + startIndexForBG]);
		}
	}

	/**
	 * Backgrounds have no difficulty override; the stored state is shown as is, and the row arrays
	 * are offset by 13.
	 */
	private void setButtonsBGsAccrdingToState(int ind,
			Sprite activated, Sprite unactivated, Sprite buy) {
		int themeState = SPManager.getSharedInstance().getInt(
				AppConsts.SP_KEY_THEME_BG_STATE_BASE + ind, AppConsts.SP_VAL_ITEM_STATE_BUY);
		Utility.setStates(themeState, activated, unactivated,
				buy, this);
		if (themeState != AppConsts.SP_VAL_ITEM_STATE_BUY) {
			dotImages[ind + startIndexForBG].setVisible(false);
			priceTexts[ind + startIndexForBG].setVisible(false);
		}
	}

	private VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity
				.getVertexBufferObjectManager();
	}

	/*
	 * For scroller
	 */
	private boolean isInScrollContainer(final ButtonSprite sprite,
			float xInEntity/* with respect to sprite */,
			float yInEntity/* with respect to sprite */) {

		// Passes the touch position, given relative to the button, to ScrollEntity so it can
		// decide whether that point lies inside the visible clipped window.
		Log.d("SCENE", "scene's y = " + this.getY());
		return scrollEntity.isTouchInClippedArea(sprite, xInEntity, yInEntity);
	}

	/*
	 * Scroller ends
	 */
	private ScrollEntity scrollEntity;

	/**
	 * Back leaves this scene by installing a new main menu scene, passing this scene's name.
	 */
	@Override
	public void onBackPressed() {
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine()
				.setScene(new MainMenuNewScene("ChangeThemeScene"));
	}
	
	/**
	 * Public so the balance can be redrawn from outside; within this class it runs after each
	 * purchase and once at setup.
	 */
	public void updateDots() {
		noOfDotsText.setText(LocalCurrency.getInstance().getDots() + "");
	}
}
