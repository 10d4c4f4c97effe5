/*
 * Builds a scrollable screen of avatar cards, where card 0 is a default avatar that is always
 * unlocked and each later card is unlocked by its matching achievement. The constructor refreshes
 * achievement status, then builds the list with listAnimation, then wraps it in a ScrollEntity
 * that gets every scene touch. A slide-in animation runs first, and when it ends the list
 * animation starts and the scroll borders are shown. The chosen avatar index is stored through
 * SPManager, and setAllButtonsDotsEasyAccrdingToState redraws each card's selected or unselected
 * button from it. Every button click is ignored unless the touch falls inside the visible scroll
 * window.
 */
package com.quararel.dots.gamemode;

import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.avatarscene;
import com.quararel.dots.texturepacker.commonbuttonsformenu;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.ListAnimator;
import com.quararel.dots.utils.MyAchievementData;
import com.quararel.dots.utils.MyAvatarData;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class AvatarScene extends GenericScene{
	/**
	 * Each array has one slot more than MY_AVATAR_DATAS because slot 0 holds the default avatar,
	 * and slot i (i ≥ 1) holds the card for data index i-1.
	 */
	ButtonSprite[] shareButtons = new ButtonSprite[MyAvatarData.MY_AVATAR_DATAS.length+1];
	ButtonSprite[] unactivatedButtons = new ButtonSprite[MyAvatarData.MY_AVATAR_DATAS.length+1];
	ButtonSprite[] activatedButtons = new ButtonSprite[MyAvatarData.MY_AVATAR_DATAS.length+1];
	
	/**
	 * Fixed design resolution of 480x800, used for layout and, together with the real screen size,
	 * to work out the scroll entity's touch scale.
	 */
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	private Sprite bg;
	private Entity entity;
	private Entity gameModeBg;
	private Sprite barGameMode;
	private DotsGameActivity activity;
	private ListAnimator myListAnimator;
	private ScrollEntity scrollEntity;
	private Sprite scrollerTopBorder;
	private Sprite scrollerBottomBorder;
	public AvatarScene(){
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("AvatarScene");
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;
		// This must run before listAnimation, which reads each achievement's unlocked state to
		// choose locked or unlocked cards.
		MyAchievementsUtils.updateAchievementsStatus();
		bg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion, getVertexBufferObjectManager());
		bg.setPosition(CAMERA_WIDTH/2 - bg.getWidth()/2, 0);
		entity = new Entity();
		gameModeBg = new Entity();
		barGameMode = new Sprite(0,10, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesAvatarSceneTextureRegionLibrary.get(avatarscene.AVATARS_HEADER_ID),getVertexBufferObjectManager());
		entity.setPosition(0, 0);
		activity = ResourceManager.getInstance().simpleBaseGameActivity;
		
		Utility.setPositionAtCenterXOfOther(bg, barGameMode);
		
		entity.attachChild(barGameMode);
		this.attachChild(bg);
		bg.attachChild(entity);
		this.setTouchAreaBindingOnActionDownEnabled(true);

		
		// The list has to be built before the ScrollEntity, because its actualHeight sets the
		// scroll range. Building it also fills the three button arrays.
		myListAnimator = listAnimation();
		gameModeBg.attachChild(myListAnimator);

	
		// The visible window runs from y=100 to y=710 in design units, so the scroll range is
		// actualHeight - 610. For example, a list 1000 high can scroll 390.
		int scrollHeight = 610;
		int scrollY = 100;
		// The scale factors map screen pixels to design units. A 1080-wide screen gives 1080/480 =
		// 2.25. The float cast avoids integer division.
		scrollEntity = new ScrollEntity(0,scrollY,CAMERA_WIDTH,scrollHeight,gameModeBg,myListAnimator.actualHeight - scrollHeight,(float)ResourceManager.getInstance().simpleBaseGameActivity.screenWidth/CAMERA_WIDTH,(float)ResourceManager.getInstance().simpleBaseGameActivity.screenHeight/CAMERA_HEIGHT);
		entity.attachChild(scrollEntity);
		// Scene touches go to the scroll entity so that drags scroll the list. Button taps are
		// checked against its clip area in isInScrollContainer.
		this.setOnSceneTouchListener(scrollEntity);
		
		
		scrollerTopBorder = new Sprite(0,10, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(commonbuttonsformenu.SCROOL_PADING_2_ID),getVertexBufferObjectManager());
		scrollerTopBorder.setHeight(50);
		scrollerTopBorder.setAlpha(0.5f);
		scrollerTopBorder.setY(scrollY);
		scrollerTopBorder.setWidth(myListAnimator.getItemWidth());
		// 240 is half of CAMERA_WIDTH, so the border is centered and as wide as a list item.
		scrollerTopBorder.setX(240 - myListAnimator.getItemWidth()/2);
		
		entity.attachChild(scrollerTopBorder);
		
		
		
		scrollerBottomBorder = new Sprite(0,10, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(commonbuttonsformenu.SCROOL_PADING_ID),getVertexBufferObjectManager());
		scrollerBottomBorder.setHeight(50);
		scrollerBottomBorder.setAlpha(0.5f);
		// The bottom border's lower edge is set at 710 (scrollY + scrollHeight). With a height of
		// 50 its top is at 660.
		scrollerBottomBorder.setY(710-scrollerBottomBorder.getHeight());
		scrollerBottomBorder.setWidth(myListAnimator.getItemWidth());
		scrollerBottomBorder.setX(240 - myListAnimator.getItemWidth()/2);
		
		entity.attachChild(scrollerBottomBorder);
		
		// The borders stay hidden while the menu slides in and are shown in onModifierFinished
		// below.
		scrollerTopBorder.setVisible(false);
		scrollerBottomBorder.setVisible(false);
		Utility.menuSlideAnimation(entity, CAMERA_WIDTH, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// The list animation starts only after the slide-in has finished, so the two
				// animations never overlap.
				myListAnimator.startAnimation();
				scrollerTopBorder.setVisible(true);
				scrollerBottomBorder.setVisible(true);
			}
		});		
		
	}
	
	
	/**
	 * Builds cards for i = 0..MY_AVATAR_DATAS.length inclusive, so each slot of the button arrays
	 * is filled. It ends by applying the stored selection.
	 */
	private ListAnimator listAnimation() {
		ListAnimator listAnimator;

		listAnimator = new ListAnimator(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		listAnimator.setVerticalGap(40);
		for(int i=0;i<= MyAvatarData.MY_AVATAR_DATAS.length;i++){
			final int ind = i;
			Sprite Container;
			Text achievementIndex;			
			Text achievementTitle;			
			Text achievementDescription;
			String  achievementDescriptionString,achievementTitleString;
			Sprite avatar;
			boolean isAchievementUnlocked;
	
			
			achievementTitleString = "Mr. Blue";
			achievementDescriptionString = "When you have no one else to play with..";
			// the first avatar is always available; the others unlock with the matching achievement
			if(i == 0){
				isAchievementUnlocked = true;
			}
			else{
				// Card i reads achievement i-1 and avatar i-1, so MY_ACHIEVEMENT_DATAS must have
				// at least as many entries as MY_AVATAR_DATAS. A locked card shows the
				// achievement's description in place of the avatar's, as a hint for how to unlock
				// it.
				MyAchievementData myAchieve = MyAchievementData.MY_ACHIEVEMENT_DATAS[i-1];
				MyAvatarData myAvatar = MyAvatarData.MY_AVATAR_DATAS[i-1] ;
				isAchievementUnlocked = MyAchievementsUtils.isAchievementUnlocked(myAchieve);
				achievementTitleString = myAvatar.mTitle;
				if(isAchievementUnlocked){
					achievementDescriptionString = myAvatar.mDescription;
				}
				else{
					achievementDescriptionString = MyAchievementData.MY_ACHIEVEMENT_DATAS[i-1].mDescription;
				}
			}
			
			if(!isAchievementUnlocked){
				Container = new Sprite(0,0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesAvatarSceneTextureRegionLibrary.get(avatarscene.AVATORS_BOARD_NON_ACTIVE_ID),getVertexBufferObjectManager());	
			}
			else{
				Container = new Sprite(0,0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesAvatarSceneTextureRegionLibrary.get(avatarscene.AVATORS_BOARD_ACTIVE_ID),getVertexBufferObjectManager());
			}
			// The number shown is 1-based (card 0 shows "1"), and the text has room for two
			// characters.
			achievementIndex = new Text(0,0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,""+(i+1), 2, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
			achievementIndex.setColor(Color.WHITE);
			achievementIndex.setScale(1.3f);
			
			achievementTitle = new Text(20,0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,achievementTitleString, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
			achievementTitle.setColor(Color.WHITE);
			achievementTitle.setScaleCenter(0, 0);
			achievementTitle.setScale(1.2f);
			
			achievementDescription = new Text(20,0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont,achievementDescriptionString, new TextOptions(AutoWrap.WORDS, 350, HorizontalAlign.LEFT), ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
			achievementDescription.setColor(Color.WHITE);
			achievementDescription.setScaleCenter(0, 0);
			achievementDescription.setScale(0.7f);
			achievementDescription.setText(achievementDescriptionString);
			// When i ≥ 9 the number shown has two digits (10 and up), so it starts 8 units further
			// left than a single digit does.
			if(i>=9){
				achievementIndex.setPosition(13,21);
			}
			else{
				achievementIndex.setPosition(21,21);	
			}
			achievementTitle.setPosition(58, 46);
			achievementDescription.setPosition(0, 75);
					
			ButtonSprite shareButton,unactivatedButton,activatedButton;
			// Locked cards get gray Share and Select buttons whose listeners only run the clip
			// check and do nothing else. Their avatar comes from the inactive texture regions at
			// index i.
			if(!isAchievementUnlocked){
				shareButton = Utility.menuGenerateGrayButton("Share", new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(!isInScrollContainer(pButtonSprite,pTouchAreaLocalX, pTouchAreaLocalY)){
							return;
						}
					}
				});
				unactivatedButton = Utility.menuGenerateGrayButton("Select", new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(!isInScrollContainer(pButtonSprite,pTouchAreaLocalX, pTouchAreaLocalY)){
							return;
						}

					}
				});
				
				avatar = new Sprite(0,0, ResourceManager.getInstance().simpleBaseGameActivity.unActiveAvatarsAtlasAndRegions.mTextureRegions[i],getVertexBufferObjectManager());	
				
				
			}else{	
				shareButton = Utility.menuGenerateBlueButton("Share", new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(!isInScrollContainer(pButtonSprite,pTouchAreaLocalX, pTouchAreaLocalY)){
							return;
						}
						// ind is a final copy of the loop index, so each listener shares its own
						// card's index, where 0 is the default avatar.
						ResourceManager.getInstance().simpleBaseGameActivity.myGoogleShareAvatarWithSigninCheck(ind);
					}
				});
				unactivatedButton = Utility.menuGenerateUnactivatedButton(new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(!isInScrollContainer(pButtonSprite,pTouchAreaLocalX, pTouchAreaLocalY)){
							return;
						}
						// Stores this card as the active avatar, then refreshes every card so that
						// only this one shows the activated button.
						SPManager.getSharedInstance().setActiveFor(AppConsts.SP_KEY_ACTIVATED_AVATAR,ind);
						setAllButtonsDotsEasyAccrdingToState();
		
					}
				});
	
				avatar = new Sprite(0,0, ResourceManager.getInstance().simpleBaseGameActivity.activeAvatarsAtlasAndRegions.mTextureRegions[i],getVertexBufferObjectManager());			
			}
			
			shareButtons[i] = shareButton;
			unactivatedButtons[i] = unactivatedButton;
			// The tag records the card index on the select button.
			unactivatedButtons[i].setTag(i);
			// Every card, locked or not, gets an activated button. Utility.setStates decides
			// between it and the unactivated button according to the stored selection.
			activatedButton = Utility.menuGenerateActivatedButton(new ButtonSprite.OnClickListener() {
				@Override
				public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(!isInScrollContainer(pButtonSprite,pTouchAreaLocalX, pTouchAreaLocalY)){
						return;
					}
				}
			});	
			activatedButtons[i] = activatedButton;
			
			Utility.setPositionAtBottomParent(Container, shareButton, -20);
			Utility.setPositionAtRightParent(Container, shareButton, 40);
			
			Utility.setPositionAtBottomParent(Container, unactivatedButton, -20);
			unactivatedButton.setX(40);
			
			Utility.setPositionAtBottomParent(Container, activatedButton, -20);
			activatedButton.setX(40);
			
			Utility.setPositionAtBottomParent(Container, avatar, 40);
			Utility.setPositionAtRightParent(Container, avatar, 20);
			
			Container.attachChild(avatar);
			Container.attachChild(achievementIndex);
			Container.attachChild(achievementTitle);
			Container.attachChild(achievementDescription);
			Container.attachChild(shareButton);
			Container.attachChild(unactivatedButton);
			Container.attachChild(activatedButton);
			
			listAnimator.addItem(Container);
			// Only the share button is registered as a touch area here. The other two buttons are
			// passed to Utility.setStates together with this scene.
			this.registerTouchArea(shareButton);
		}
		// This runs once, after the loop, when all slots of activatedButtons and
		// unactivatedButtons are filled.
		setAllButtonsDotsEasyAccrdingToState();
		return listAnimator;
	}


	private void setAllButtonsDotsEasyAccrdingToState() {
		// When nothing is stored it falls back to 0, the default avatar, which is always unlocked.
		int activeInd= SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVATED_AVATAR,0);
		for(int i=0;i<= MyAvatarData.MY_AVATAR_DATAS.length;i++){
			setButtonsDotsEasyAccrdingToState(activeInd,i,activatedButtons[i],unactivatedButtons[i],null);
		}
		
	}
	
	/**
	 * The card whose index equals activeInd is marked activated and every other card unactivated.
	 * The caller passes null for buy because avatars have no buy state.
	 */
	private void setButtonsDotsEasyAccrdingToState(int activeInd,int ind,Sprite activated,Sprite unactivated,Sprite buy){
		int avatarState;
		if (activeInd == ind){
			avatarState = AppConsts.SP_VAL_ITEM_STATE_ACTIVATED;
		}
		else avatarState = AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED;
		Utility.setStates(avatarState,activated,unactivated,buy,this);
	}
	/**
	 * Reads this theme item's state from the key base plus its index, with the buy state as the
	 * default when nothing is stored, and applies it to the three buttons.
	 */
	private void setButtonsDotsHardAccrdingToState(int ind,Sprite activated,Sprite unactivated,Sprite buy){
		
		int themeState =SPManager.getSharedInstance().getInt(AppConsts.SP_KEY_THEME_DOT_HARD_STATE_BASE + ind,AppConsts.SP_VAL_ITEM_STATE_BUY );
		Log.d("INTHEME",ind+", state = " + themeState);
		
		Utility.setStates(themeState,activated,unactivated,buy,this);
		
	}
	/**
	 * Works the same way as the dot-hard version, but uses the background-theme key base.
	 */
	private void setButtonsBGsAccrdingToState(int ind,Sprite activated,Sprite unactivated,Sprite buy){
		
		int themeState =SPManager.getSharedInstance().getInt(AppConsts.SP_KEY_THEME_BG_STATE_BASE + ind,AppConsts.SP_VAL_ITEM_STATE_BUY );
		Utility.setStates(themeState,activated,unactivated,buy,this);
	}

	private VertexBufferObjectManager getVertexBufferObjectManager() {
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}


	/**
	 * Buttons scrolled outside the clipped window can still get touches. Each listener calls this
	 * first and returns at once when the touch lies outside the visible area.
	 */
	private boolean isInScrollContainer(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		Log.d("SCENE", "scene's y = " + this.getY());
		return scrollEntity.isTouchInClippedArea(pButtonSprite,pTouchAreaLocalX, pTouchAreaLocalY);
	}


	@Override
	public void onBackPressed() {
		// Back replaces this scene with a new main menu scene and passes it this scene's name.
		ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(new MainMenuNewScene("AvatarScene"));
	}
	
}
