/*
 * Builds the achievements screen: a background, a title banner, and a vertically scrolling list
 * with one card per entry of MyAchievementData.MY_ACHIEVEMENT_DATAS. The constructor refreshes
 * achievement status, builds the cards through listAnimation, wraps them in a ScrollEntity that
 * also receives every scene touch, and slides the whole group in. Only when that slide finishes
 * does the card animation start and do the edge shadows appear. Share buttons ask the scroll
 * entity whether the touch falls inside its visible area before acting. Back closes an open child
 * scene, otherwise replaces this scene with the main menu.
 */
package com.quararel.dots.gamemode;

import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.achievements;
import com.quararel.dots.texturepacker.changetheme;
import com.quararel.dots.texturepacker.commonbuttonsformenu;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.ListAnimator;
import com.quararel.dots.utils.MyAchievementData;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class AchievementsScene extends GenericScene {

	/**
	 * Sized to the achievement count; slot i receives card i's share button while listAnimation
	 * runs.
	 */
	ButtonSprite[] shareButtons = new ButtonSprite[MyAchievementData.MY_ACHIEVEMENT_DATAS.length];
	private Sprite bg;
	private Sprite barGameMode;
	private ListAnimator myListAnimator;
	private DotsGameActivity activity;
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	private Entity entity;
	private Entity gameModeBg;
	private ScrollEntity scrollEntity;
	private Sprite scrollerTopBorder;
	private Sprite scrollerBottomBorder;

	public AchievementsScene() {
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("AchievementsScene");
		// Fixed logical camera size used for layout and for the touch scale factors given to the
		// ScrollEntity, e.g. a 1080-pixel-wide screen gives 1080 / 480 = 2.25.
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;
		// Runs before listAnimation because each card reads its unlocked state to pick the active
		// or inactive board, button colour and avatar.
		MyAchievementsUtils.updateAchievementsStatus();
		bg = new Sprite(0, 0,
				ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion,
				getVertexBufferObjectManager());
		// Centres the background horizontally: x = 480 / 2 - width / 2.
		bg.setPosition(CAMERA_WIDTH / 2 - bg.getWidth() / 2, 0);

		entity = new Entity();
		gameModeBg = new Entity();

		barGameMode = new Sprite(
				0,
				10,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesAchievementsTextureRegionLibrary
						.get(achievements.ACHIEVEMENTS_ID),
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Returning true consumes the tap whether or not the user is signed in; only the
				// release acts, so one tap opens one screen.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (ResourceManager.getInstance().simpleBaseGameActivity.isUserSignedIn()) {
						ResourceManager.getInstance().simpleBaseGameActivity.myGoogleShowAchievement();
					} else {
						ResourceManager.getInstance().simpleBaseGameActivity.displayToastIfNotSignedinGooglePlus();
					}
				}
				return true;
			};
		};
		// The banner's touch handler is defined inline above; it is attached to entity below so it
		// moves with the slide-in.
		entity.setPosition(0, 0);
		activity = ResourceManager.getInstance().simpleBaseGameActivity;

		Utility.setPositionAtCenterXOfOther(bg, barGameMode);

		entity.attachChild(barGameMode);
		attachChild(bg);
		// entity sits inside bg, so the slide animation moves the banner, list and shadows
		// together while the background stays put.
		bg.attachChild(entity);
		// Lets a touch area that received ACTION_DOWN keep receiving the following move and up
		// events, even when the finger leaves it.
		setTouchAreaBindingOnActionDownEnabled(true);

		// Must come after barGameMode is created, because listAnimation registers the banner as a
		// touch area.
		myListAnimator = listAnimation();
		gameModeBg.attachChild(myListAnimator);
		int scrollHeight = 610;
		int scrollY = 100;
		// The viewport starts at y 100 and is 610 tall. The limit passed is list height minus 610
		// plus 20, e.g. a 1500-tall list gives 910. The last two values convert screen touch
		// coordinates to camera units.
		scrollEntity = new ScrollEntity(0, scrollY,
				CAMERA_WIDTH, scrollHeight, gameModeBg,
				myListAnimator.actualHeight - scrollHeight + 20,
				(float) ResourceManager.getInstance().simpleBaseGameActivity
						.screenWidth / CAMERA_WIDTH,
				(float) ResourceManager.getInstance().simpleBaseGameActivity
						.screenHeight / CAMERA_HEIGHT);
		entity.attachChild(scrollEntity);

		// Routing every scene touch to the scroll entity lets a drag anywhere on the screen scroll
		// the list.
		setOnSceneTouchListener(scrollEntity);
		// Shadow along the top edge of the scroll area
		scrollerTopBorder = new Sprite(0, 10,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary
						.get(commonbuttonsformenu.SCROOL_PADING_2_ID),
				getVertexBufferObjectManager());
		// Half-transparent 50-high strip across the card width, centred, at the top of the
		// viewport; it stays hidden until the slide finishes.
		scrollerTopBorder.setHeight(50);
		scrollerTopBorder.setAlpha(0.5f);
		scrollerTopBorder.setY(scrollY);
		scrollerTopBorder.setWidth(myListAnimator.getItemWidth());
		scrollerTopBorder.setX(CAMERA_WIDTH / 2
				- myListAnimator.getItemWidth() / 2);
		entity.attachChild(scrollerTopBorder);
		scrollerTopBorder.setVisible(false);
		// Shadow along the bottom edge of the scroll area
		scrollerBottomBorder = new Sprite(0,
				10,
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(commonbuttonsformenu.SCROOL_PADING_ID),
				getVertexBufferObjectManager());
		scrollerBottomBorder.setHeight(50);
		scrollerBottomBorder.setAlpha(0.5f);
		// 100 + 610 - 50 = 660, so the strip's lower edge meets the viewport's lower edge at 710.
		scrollerBottomBorder.setY(scrollY + scrollHeight
				- scrollerBottomBorder.getHeight());
		scrollerBottomBorder.setWidth(myListAnimator.getItemWidth());
		scrollerBottomBorder.setX(CAMERA_WIDTH / 2
				- myListAnimator.getItemWidth() / 2);
		entity.attachChild(scrollerBottomBorder);
		scrollerBottomBorder.setVisible(false);

		// The card animation and both shadows are held back until the slide across the camera
		// width has finished.
		Utility.menuSlideAnimation(entity, CAMERA_WIDTH,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
												  IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						myListAnimator.startAnimation();
						scrollerTopBorder.setVisible(true);
						scrollerBottomBorder.setVisible(true);
					}
				});
	}

	/**
	 * Builds one card per achievement, in data order, and returns the animator that holds them;
	 * the card's board image depends on whether the achievement is unlocked.
	 */
	private ListAnimator listAnimation() {
		final ListAnimator listAnimator = new ListAnimator(0, 0, CAMERA_WIDTH,
				CAMERA_HEIGHT, ResourceManager.getInstance().simpleBaseGameActivity
				.getVertexBufferObjectManager());
		boolean isIdActive;

		for (int i = 0; i < MyAchievementData.MY_ACHIEVEMENT_DATAS.length; i++) {
			final MyAchievementData myAchieve = MyAchievementData.MY_ACHIEVEMENT_DATAS[i];
			isIdActive = MyAchievementsUtils.isAchievementUnlocked(myAchieve);
			Sprite Container = null;
			if (!isIdActive) {
				Container = new Sprite(
						0,
						0,
						ResourceManager.getInstance().simpleBaseGameActivity
								.mResourcesAchievementsTextureRegionLibrary
								.get(achievements.ACHIEVEMENTS_BOARD_NONACTIVE_ID),
						getVertexBufferObjectManager());
			} else {

				Container = new Sprite(
						0,
						0,
						ResourceManager.getInstance().simpleBaseGameActivity
								.mResourcesAchievementsTextureRegionLibrary
								.get(achievements.ACHIEVEMENTS_BOARD_ACTIVE_ID),
						getVertexBufferObjectManager());
			}
			// The text is created with room for two characters, so the labels run from 1 to 99.
			Text achievementIndex = new Text(0, 0,
					ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
					"" + (i + 1), 2,
					ResourceManager.getInstance().simpleBaseGameActivity
							.getVertexBufferObjectManager());
			achievementIndex.setColor(Color.WHITE);
			achievementIndex.setScale(1.3f);
			Text achievementTitle = new Text(20, 0,
					ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
					myAchieve.mTitle, ResourceManager.getInstance().simpleBaseGameActivity
							.getVertexBufferObjectManager());
			achievementTitle.setColor(Color.WHITE);
			achievementTitle.setScaleCenter(0, 0);
			achievementTitle.setScale(1.2f);
			// Wraps by words at 350 units and is then scaled to 0.7, so the rendered width is
			// about 245.
			Text achievementDescription = new Text(20, 0,
					ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
					myAchieve.mDescription, new TextOptions(AutoWrap.WORDS,
							350, HorizontalAlign.LEFT),
					ResourceManager.getInstance().simpleBaseGameActivity
							.getVertexBufferObjectManager());
			achievementDescription.setColor(Color.WHITE);
			achievementDescription.setScaleCenter(0, 0);
			achievementDescription.setScale(0.7f);
			// Sets the description again after construction; the wrap width from the options
			// applies to this text.
			achievementDescription.setText(myAchieve.mDescription);
			Text rewardStringText = new Text(20, 0,
					ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
					"Reward", ResourceManager.getInstance().simpleBaseGameActivity
							.getVertexBufferObjectManager());
			rewardStringText.setColor(Color.WHITE);
			rewardStringText.setScaleCenter(0, 0);
			rewardStringText.setScale(0.8f);
			Text rewardAmountText = new Text(20, 0,
					ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,
					myAchieve.mReward + "",
					ResourceManager.getInstance().simpleBaseGameActivity
							.getVertexBufferObjectManager());
			rewardAmountText.setColor(Color.WHITE);
			rewardAmountText.setScaleCenter(0, 0);
			rewardAmountText.setScale(1.4f);

			// Two-digit indices need to start further left to stay centered
			if (i >= 9) {
				achievementIndex.setPosition(13, 21);

			} else {
				achievementIndex.setPosition(21, 21);

			}
			achievementTitle.setPosition(58, 46);
			achievementDescription.setPosition(0, 75);
			// The label and the amount share a bottom offset of 25, so they sit on one line; their
			// x positions are then set to 25 and 120.
			Utility.setPositionAtBottomParent(Container, rewardStringText, 25);
			rewardStringText.setX(25);
			Utility.setPositionAtBottomParent(Container, rewardAmountText, 25);
			rewardAmountText.setX(120);

			Sprite dotImage = new Sprite(0, 0,
					ResourceManager.getInstance().simpleBaseGameActivity.mResourcesChengeThemeTextureRegionLibrary
							.get(changetheme.DOOTS_ID), getVertexBufferObjectManager());
			// A fully transparent rectangle as wide as the card and as tall as the dot image only
			// holds the dot, which is placed at x 210 inside it.
			Rectangle rectangle = new Rectangle(0, 0, Container.getWidth(),
					dotImage.getHeight(),
					ResourceManager.getInstance().simpleBaseGameActivity
							.getVertexBufferObjectManager()

			);
			rectangle.setAlpha(0f);
			ButtonSprite shareButton = null;
			Sprite avatar = null;
			// On a locked card the gray button's click does nothing, whatever the clip test
			// returns, and the avatar comes from the inactive atlas.
			if (!isIdActive) {
				shareButton = Utility.menuGenerateGrayButton("Share",
						new ButtonSprite.OnClickListener() {

							@Override
							public void onClick(ButtonSprite pButtonSprite,
												 float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if (!isInScrollContainer(pButtonSprite,
										pTouchAreaLocalX, pTouchAreaLocalY)) {
								}
							}
						});
				// Avatar regions are taken at i + 1, so achievement 0 uses region 1 and each atlas
				// needs one more region than there are achievements.
				avatar = new Sprite(0, 0,
						ResourceManager.getInstance().simpleBaseGameActivity.unActiveAvatarsAtlasAndRegions.mTextureRegions[i + 1],
						getVertexBufferObjectManager());
			} else {
				// On an unlocked card the blue button shares only when the touch is inside the
				// scroll viewport, so a button scrolled out of view cannot be tapped to share.
				shareButton = Utility.menuGenerateBlueButton("Share",
						new ButtonSprite.OnClickListener() {

							@Override
							public void onClick(ButtonSprite pButtonSprite,
												 float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if (isInScrollContainer(pButtonSprite,
										pTouchAreaLocalX, pTouchAreaLocalY)) {
									ResourceManager.getInstance().simpleBaseGameActivity
											.myGoogleShareAchievementWithSigninCheck(myAchieve);
								}
							}
						});
				avatar = new Sprite(0, 0,
						ResourceManager.getInstance().simpleBaseGameActivity.activeAvatarsAtlasAndRegions.mTextureRegions[i + 1],
						getVertexBufferObjectManager());
			}
			Log.d("FISH", " i = " + i);
			Log.d("FISH", " shareButtonLength = " + shareButtons.length);

			// Stores the button at its card's index; the array length equals the loop bound, so i
			// stays in range.
			shareButtons[i] = shareButton;

			Utility.setPositionAtBottomParent(rectangle, dotImage, 15);
			dotImage.setX(210);

			// A negative bottom offset places the share button relative to the card's lower edge,
			// and a right offset of 25 sets it in from the right side.
			Utility.setPositionAtBottomParent(Container, shareButton, -20);
			Utility.setPositionAtRightParent(Container, shareButton, 25);

			Utility.setPositionAtBottomParent(Container, avatar, 40);
			Utility.setPositionAtRightParent(Container, avatar, 20);

			// Order of attachment is draw order: the share button is attached last, so it is drawn
			// over everything else on the card.
			Utility.setPositionAtBottomParent(Container, rectangle, 12);
			Container.attachChild(rectangle);
			Container.attachChild(avatar);
			Container.attachChild(achievementIndex);
			Container.attachChild(achievementTitle);
			Container.attachChild(achievementDescription);
			Container.attachChild(rewardStringText);
			Container.attachChild(rewardAmountText);
			rectangle.attachChild(dotImage);
			Container.attachChild(shareButton);

			listAnimator.addItem(Container);

			// Each share button needs its own touch area, or its clicks are never delivered.
			registerTouchArea(shareButton);
			// The banner is registered inside the loop, so its tap only works when at least one
			// achievement exists.
			registerTouchArea(barGameMode);

		}
		return listAnimator;
	}

	/**
	 * Reads the stored state for dot-easy item ind, defaulting to the buy state when nothing is
	 * stored, and has Utility.setStates apply it to the three sprites on this scene.
	 */
	private void setButtonsDotsEasyAccrdingToState(int ind, Sprite activated,
												   Sprite unactivated, Sprite buy) {

		int themeState = SPManager.getSharedInstance().getInt(
				AppConsts.SP_KEY_THEME_DOT_EASY_STATE_BASE + ind, AppConsts.SP_VAL_ITEM_STATE_BUY);

		Utility.setStates(themeState, activated, unactivated, buy, this);

	}

	/**
	 * Same as the easy variant but reads the dot-hard key, and logs the index with the state it
	 * read.
	 */
	private void setButtonsDotsHardAccrdingToState(int ind, Sprite activated,
												   Sprite unactivated, Sprite buy) {

		int themeState = SPManager.getSharedInstance().getInt(
				AppConsts.SP_KEY_THEME_DOT_HARD_STATE_BASE + ind, AppConsts.SP_VAL_ITEM_STATE_BUY);
		Log.d("INTHEME", "" + ind + ", state = " + themeState);
		Utility.setStates(themeState, activated, unactivated, buy, this);

	}

	/**
	 * Same pattern for background items, using the background key prefix.
	 */
	private void setButtonsBGsAccrdingToState(int ind, Sprite activated,
											  Sprite unactivated, Sprite buy) {
		int themeState = SPManager.getSharedInstance().getInt(
				AppConsts.SP_KEY_THEME_BG_STATE_BASE + ind, AppConsts.SP_VAL_ITEM_STATE_BUY);

		Utility.setStates(themeState, activated, unactivated, buy, this);

	}

	private VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity
				.getVertexBufferObjectManager();
	}

	/**
	 * The coordinates are local to the button; the scroll entity decides whether that point lies
	 * inside its clipped, visible region.
	 */
	private boolean isInScrollContainer(ButtonSprite pButtonSprite,
										float pTouchAreaLocalX, float pTouchAreaLocalY) {
		Log.d("SCENE", "scene's y = " + this.getY());
		return scrollEntity.isTouchInClippedArea(pButtonSprite,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	/**
	 * A child scene, if present, is closed first and the method stops there; the main menu is
	 * created only when no child scene is shown.
	 */
	@Override
	public void onBackPressed() {

		if (hasChildScene()) {

			clearChildScene();
			return;

		}
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(new MainMenuNewScene("AchievementsScene"));

	}

}
