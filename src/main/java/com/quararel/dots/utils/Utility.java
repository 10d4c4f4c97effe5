/*
 * Static helpers for the game's menus: placing shapes relative to a parent or sibling, sliding and
 * dropping menu entities in, building labelled buttons, and switching and saving the state of
 * purchasable items. Layout helpers write X or Y from parent and shape sizes, and the menuPut
 * methods combine two of them and then attach the shape. Every button builder takes two regions
 * from a texture library on the activity held by ResourceManager, creates a ButtonSpriteCustom,
 * and centres a coloured Text label on it as a child. setStates shows and registers at most one of
 * three state sprites, and the SharedPreferences methods store item states read elsewhere through
 * SPManager.
 */
package com.quararel.dots.utils;

import android.content.SharedPreferences;

import com.quararel.dots.ResourceManager;
import com.quararel.dots.gamemode.ButtonSpriteCustom;
import com.quararel.dots.graphiccomponents.TextColors;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class Utility {
	
	/**
	 * Plain integer item-state codes; setStates and the preference methods below compare against
	 * AppConsts values, not these.
	 */
	public static final int ACTIVE = 0;
	public static final int BUY = 1;
	public static final int IN_ACTIVE = 2;

	/**
	 * The sprite needs at least two tiles: tile 1 is shown while a finger is down or moving, tile
	 * 0 on release and for any other action such as a cancel.
	 */
	public static void buttonStateForAnimatedSprite( AnimatedSprite animatedSprite, TouchEvent pSceneTouchEvent ) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			animatedSprite.setCurrentTileIndex(1);
			break;
		case TouchEvent.ACTION_UP:
			animatedSprite.setCurrentTileIndex(0);
			break;
		case TouchEvent.ACTION_MOVE:
			animatedSprite.setCurrentTileIndex(1);
			break;
		default:
			animatedSprite.setCurrentTileIndex(0);
			break;
		}
	}

	/**
	 * Ignores the parent's own X, so the result is in the parent's local space and suits a shape
	 * attached as its child. Example: parent width 400, shape width 100 gives x = 150. Unscaled
	 * widths are used.
	 */
	public static void setPositionAtCenterXParent(IAreaShape pParent, IAreaShape pShape) {
		pShape.setX(pParent.getWidth() / 2 - pShape.getWidth() / 2); 
	}
	
	/** aligning entity on center of X on Parent.
	 * @param pParent
	 * @param pShape
	 * @param pMargin margin added to X
	 */
	public static void setPositionAtCenterXParent(IAreaShape pParent, IAreaShape pShape, float pMargin) {
		// Example: parent 400, shape 100, margin -20 gives x = 130.
		pShape.setX(pParent.getWidth() / 2 - pShape.getWidth() / 2 + pMargin ); 
	}
	
	/** This sets the X position of pShape such that pShape's center is aligned with pParent's center.
	 * @param pParent
	 * @param pShape
	 */
	public static void setPositionAtCenterXOfOther(IAreaShape pParent, IAreaShape pShape) {
		// Adds the other shape's X, so both shapes must share one coordinate space, e.g. siblings.
		// Example: other at x 50 with width 200, shape width 80 gives 50 + 100 - 40 = 110.
		pShape.setX(pParent.getX() + pParent.getWidth() / 2 - pShape.getWidth() / 2); 
	}
	
	public static void setPositionAtCenterYParent(IAreaShape pParent, IAreaShape pShape) {
		// Same local-space rule as the X version: parent height 480, shape height 60 gives y =
		// 210.
		pShape.setY(pParent.getHeight() / 2 - pShape.getHeight() / 2); 
	}
	
	/** aligning entity on center of Y on Parent.
	 * @param pParent
	 * @param pShape
	 * @param pMargin margin added to Y
	 */
	public static void setPositionAtCenterYParent(IAreaShape pParent, IAreaShape pShape, float pMargin) {
		pShape.setY(pParent.getHeight() / 2 - pShape.getHeight() / 2 + pMargin ); 
	}

	/** put at the bottom of parent, limited by pBottomMargin
	 * @param pParent
	 * @param pShape
	 * @param pBottomMargin here margin should always be positive, and it'll be a +ve margin from the bottom. 
	 */
	public static void setPositionAtBottomParent( IAreaShape pParent, IAreaShape pShape, float pBottomMargin ) {
		// Subtracts the scaled height. Example: parent height 480, shape height 40 at scale 1.5
		// (60), margin 15 gives y = 405.
		pShape.setY( pParent.getHeight() - pShape.getHeightScaled() - pBottomMargin );
	}
	
	/** limited by right margin
	 * @param pParent
	 * @param pShape
	 * @param pMargin
	 */
	public static void setPositionAtRightParent(  IAreaShape pParent, IAreaShape pShape, float pMargin ) {
		// Uses the unscaled width, unlike the bottom helper. Example: parent 800, shape 100,
		// margin 10 gives x = 690.
		pShape.setX( pParent.getWidth() - pShape.getWidth() - pMargin );
	}

	/**
	 * The button builders use this to centre each label inside its button.
	 */
	public static void setPositionAtCenterParent(IAreaShape pParent, IAreaShape pShape) {
		setPositionAtCenterXParent(pParent, pShape);
		setPositionAtCenterYParent(pParent, pShape);
	}

	/**
	 * Y of the shape's bottom edge using its scaled height, e.g. y 100 with height 40 at scale 2
	 * gives 180.
	 */
	public static float getPositionPlusHeightScaled(IAreaShape pShape) {
		return pShape.getY() + pShape.getHeightScaled();
	}

	/**
	 * Unscaled bottom edge: the same shape gives 140.
	 */
	public static float getPositionPlusHeight(IAreaShape pShape) {
		return pShape.getY() + pShape.getHeight();
	}
	
	/**
	 * Same formula as getPositionPlusHeightScaled.
	 */
	public static float getPositionPlusHeightGeneral(IAreaShape pShape) {
		return pShape.getY() + pShape.getHeightScaled();
	}
	
	/**
	 * Collapses gameModeBg to zero height about its top edge, then slides entity in from
	 * CAMERA_WIDTH to the X it has now, over 0.5 s with a back-out ease that overshoots and
	 * settles. The entity must already sit at its final X when this is called. gameModeBg is final
	 * because the listener captures it.
	 */
	public static void menuSlideAndDropAnimation( final IEntity gameModeBg, IEntity entity, float CAMERA_WIDTH ) {
		gameModeBg.setScaleCenterY(0);
		gameModeBg.setScaleY(0);
		
		entity.registerEntityModifier(new MoveXModifier(0.5f, CAMERA_WIDTH, entity.getX(), new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Runs only after the slide ends, so the drop follows it. X scale stays 1 while Y
				// grows from 0 to 1 over 0.5 s, opening the background downward from its top edge.
				gameModeBg.registerEntityModifier( new ScaleModifier(0.5f, 1f, 1f, 0f, 1f) );
			}
		} , EaseBackOut.getInstance() ) );
	}
	
	public static void menuSlideAnimation( IEntity entity, float CAMERA_WIDTH, IEntityModifier.IEntityModifierListener listener ) {
		// Same slide as menuSlideAndDropAnimation, with the caller's listener instead of the drop.
		entity.registerEntityModifier(new MoveXModifier(0.5f, CAMERA_WIDTH, entity.getX(), listener, EaseBackOut.getInstance() ) );
	}

	/**
	 * The builders differ only in the two texture regions, the library they come from, and the
	 * label text and colour. This one uses regions 1 and 0 of the menu library, as
	 * menuGenerateBlueButton does.
	 */
	public static ButtonSprite menuGenerateActivatedButton(ButtonSprite.OnClickListener clickListener) {
		ButtonSprite timeActivated = new ButtonSpriteCustom( 0, 0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(1),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(0),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
				clickListener
				);
		Text activateText = new Text( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, "Selected", ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager() );
		// The label is positioned in the button's local space before attachChild, so it stays
		// centred when the button moves; centring uses the label's size at creation.
		Utility.setPositionAtCenterParent( timeActivated, activateText );
		activateText.setColor(TextColors.BLUE[0],TextColors.BLUE[1],TextColors.BLUE[2]);
		timeActivated.attachChild(activateText);
		return timeActivated;
	}
	
	/**
	 * Same regions as menuGenerateYellowSmallButton, with the fixed label "Select".
	 */
	public static ButtonSprite menuGenerateUnactivatedButton(ButtonSprite.OnClickListener clickListener) {
		ButtonSprite unactivated = new ButtonSpriteCustom( 0, 0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(12),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(11),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
				clickListener
				);
		Text unactivateText = new Text( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, "Select", ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager() );
		Utility.setPositionAtCenterParent( unactivated, unactivateText );
		unactivateText.setColor(TextColors.YELLOW[0],TextColors.YELLOW[1],TextColors.YELLOW[2]);
		unactivated.attachChild(unactivateText);

		return unactivated;
	}
	
	/**
	 * Same regions as menuGenerateGreenButton, with the fixed label "Buy".
	 */
	public static ButtonSprite menuGenerateBuyButton(ButtonSprite.OnClickListener clickListener) {
		ButtonSprite unactivated = new ButtonSpriteCustom( 0, 0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(5),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(4),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
				clickListener
				);
		Text unactivateText = new Text( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, "Buy", ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager() );
		Utility.setPositionAtCenterParent( unactivated, unactivateText );
		unactivateText.setColor(TextColors.GREEN[0],TextColors.GREEN[1],TextColors.GREEN[2]);
		unactivated.attachChild(unactivateText);

		return unactivated;
	}

	/**
	 * Regions 2 and 3 of the second library; the red builders take regions 1 and 0 of that
	 * library.
	 */
	public static ButtonSprite menuGenerateGeneralButton( String buttonText, ButtonSprite.OnClickListener clickListener) {
		ButtonSprite timeActivated = new ButtonSpriteCustom( 0, 0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesAnotherCommonTextureRegionLibrary.get(2),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesAnotherCommonTextureRegionLibrary.get(3),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
				clickListener
				);
		Text activateText = new Text( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, buttonText, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager() );
		Utility.setPositionAtCenterParent( timeActivated, activateText );
		activateText.setColor(TextColors.YELLOW[0],TextColors.YELLOW[1],TextColors.YELLOW[2]);
		timeActivated.attachChild(activateText);
		return timeActivated;
	}

	public static ButtonSprite menuGenerateRedButton( String text, ButtonSprite.OnClickListener clickListener) {
		ButtonSprite redButton = new ButtonSpriteCustom( 0, 0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesAnotherCommonTextureRegionLibrary.get(1),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesAnotherCommonTextureRegionLibrary.get(0),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
				clickListener
				);
		Text redButtonText = new Text( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, text, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager() );
		Utility.setPositionAtCenterParent( redButton, redButtonText );
		redButtonText.setColor(TextColors.RED[0],TextColors.RED[1],TextColors.RED[2]);
		redButton.attachChild(redButtonText);
		return redButton;
	}
	
	/**
	 * Same as the overload above, except the label takes any Color instead of the fixed red
	 * components.
	 */
	public static ButtonSprite menuGenerateRedButton( String text, ButtonSprite.OnClickListener clickListener, Color textColor) {
		ButtonSprite redButton = new ButtonSpriteCustom( 0, 0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesAnotherCommonTextureRegionLibrary.get(1),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesAnotherCommonTextureRegionLibrary.get(0),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
				clickListener
				);
		Text redButtonText = new Text( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, text, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager() );
		Utility.setPositionAtCenterParent( redButton, redButtonText );
		redButtonText.setColor(textColor);
		redButton.attachChild(redButtonText);
		return redButton;
	}

	public static ButtonSprite menuGenerateGreenButton( String buttonText, ButtonSprite.OnClickListener clickListener) {
		ButtonSprite timeActivated = new ButtonSpriteCustom( 0, 0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(5),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(4),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
				clickListener
				);
		Text activateText = new Text( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, buttonText, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager() );
		Utility.setPositionAtCenterParent( timeActivated, activateText );
		activateText.setColor(TextColors.GREEN[0],TextColors.GREEN[1],TextColors.GREEN[2]);
		timeActivated.attachChild(activateText);
		return timeActivated;
	}
	
	
	public static ButtonSprite menuGenerateGrayButton( String buttonText, ButtonSprite.OnClickListener clickListener) {
		ButtonSprite timeActivated = new ButtonSpriteCustom( 0, 0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(3),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(2),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
				clickListener
				);
		Text activateText = new Text( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, buttonText, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager() );
		Utility.setPositionAtCenterParent( timeActivated, activateText );
		activateText.setColor(TextColors.GRAY[0],TextColors.GRAY[1],TextColors.GRAY[2]);
		timeActivated.attachChild(activateText);
		return timeActivated;
	}

	public static ButtonSprite menuGenerateYellowSmallButton( String buttonText, ButtonSprite.OnClickListener clickListener) {
		ButtonSprite timeActivated = new ButtonSpriteCustom( 0, 0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(12),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(11),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
				clickListener
				);
		Text activateText = new Text( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, buttonText, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager() );
		Utility.setPositionAtCenterParent( timeActivated, activateText );
		activateText.setColor(TextColors.YELLOW[0],TextColors.YELLOW[1],TextColors.YELLOW[2]);
		timeActivated.attachChild(activateText);
		return timeActivated;
	}
	

	public static ButtonSprite menuGenerateBlueButton( String buttonText, ButtonSprite.OnClickListener clickListener) {
		ButtonSprite timeActivated = new ButtonSpriteCustom( 0, 0, 
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(1),
				ResourceManager.getInstance().simpleBaseGameActivity.mResourcesCommonForMenuTextureRegionLibrary.get(0),
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager(),
				clickListener
				);
		Text activateText = new Text( 0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, buttonText, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager() );
		Utility.setPositionAtCenterParent( timeActivated, activateText );
		activateText.setColor(TextColors.BLUE[0],TextColors.BLUE[1],TextColors.BLUE[2]);
		timeActivated.attachChild(activateText);
		return timeActivated;
	}
	
	/**
	 * Centres vertically and leaves a 10-unit right margin, then attaches the shape to the parent.
	 * Position is set first from the parent's size, so the parent must be sized before this call.
	 */
	public static void menuPutRightAlignedButton(IAreaShape parent, IAreaShape shape ) {
		Utility.setPositionAtCenterYParent( parent, shape );
		Utility.setPositionAtRightParent( parent, shape, 10 );
		
		parent.attachChild(shape);
	}
	
	/**
	 * Same as above with a caller-chosen right margin.
	 */
	public static void menuPutRightAlignedButton(IAreaShape parent, IAreaShape shape, int margin ) {
		Utility.setPositionAtCenterYParent( parent, shape );
		Utility.setPositionAtRightParent( parent, shape, margin );
		
		parent.attachChild(shape);
	}

	/**
	 * Puts the shape 15 units above the parent's bottom and 53 units from its right, then attaches
	 * it.
	 */
	public static void menuPutBankButton(IAreaShape parent, IAreaShape shape) {
		Utility.setPositionAtBottomParent( parent, shape, 15f );
		Utility.setPositionAtRightParent( parent, shape, 53f );
		
		parent.attachChild(shape);
	}
	
	/** Shows and registers only the sprite for the given state: 0 activated, 1 unactivated, 3 buy. */
	public static void setStates(int pNewState,	Sprite pActivated, Sprite pUnactivated, Sprite pBuy, Scene pScene) {
		// Hides and unregisters every non-null sprite first, so at most one ends up visible and
		// touchable; a null sprite is skipped in both passes.
		if ( pActivated != null ) {
			pActivated.setVisible(false);
			pScene.unregisterTouchArea(pActivated);
		}

		if ( pUnactivated != null ) {
			pUnactivated.setVisible(false);
			pScene.unregisterTouchArea(pUnactivated);
		}

		if ( pBuy != null ) {
			pBuy.setVisible(false);
			pScene.unregisterTouchArea(pBuy);
		}

		switch ( pNewState ) {
		case AppConsts.SP_VAL_ITEM_STATE_ACTIVATED :
			if ( pActivated != null ) {
				pActivated.setVisible(true);
				pScene.registerTouchArea(pActivated);
			}
			break;
		case AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED :
			if ( pUnactivated != null ) {
				pUnactivated.setVisible(true);
				pScene.registerTouchArea(pUnactivated);
			}
			break;
		case AppConsts.SP_VAL_ITEM_STATE_BUY :
			if ( pBuy != null ) {
				pBuy.setVisible(true);
				pScene.registerTouchArea(pBuy);
			}
			break;
		// An unknown state leaves all three hidden and unregistered.
		default:
			break;
		}
	}
	
	/** change the state of an item for a particular ID/key. State can be made Active but of same pKey,
	 * most of the times, active state is set for some items (for example colors) from one of the items in 
	 * array without pKey, (pKey just corrects the condition checking done) in setStates(). Using key, 
	 * we can quickly find which one is active jut by reading SP.
	 * Every stored item that is neither missing nor in buy state (3) is set to unactivated (1).
	 * @param sps
	 * @param pKey
	 * @param pNewState
	 */
	public static void setSPsToChangeItemState( String[] sps, String pKey, int pNewState ) {
		// Reads the current values from sp and queues changes on editor, so the loop always sees
		// states as they were before this call.
		SharedPreferences sp = SPManager.getSharedInstance().getSharedPrefs();
		SharedPreferences.Editor editor = sp.edit();

		for ( int i = 0; i < sps.length; ++i ) {
			// -1 marks a key never stored; such items stay absent instead of being given a state.
			int state = sp.getInt(sps[i], -1);
			
			if ( state != -1 && state != AppConsts.SP_VAL_ITEM_STATE_BUY ) {
				editor.putInt( sps[i], AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED );
			}
		}

		// Written after the loop, so it wins when pKey is also in sps. Example: a activated, b in
		// buy state, c absent, pKey c: a becomes unactivated, b is untouched, and c is stored with
		// pNewState.
		editor.putInt(pKey, pNewState);
		// commit() writes synchronously; its boolean result is not checked.
		editor.commit();
	}
	
	/** change the state of an item for a particular ID/key, leaving other items untouched.
	 * @param pKey
	 * @param pNewState
	 */
	public static void setSPToChangeOnlyItemsOwnState( String pKey, int pNewState ) {
		SharedPreferences sp = SPManager.getSharedInstance().getSharedPrefs();
		SharedPreferences.Editor editor = sp.edit();

		editor.putInt(pKey, pNewState);
		editor.commit();
	}

	/**
	 * Index-based form: keys are base plus an index, so startInd 0 and noOfItems 3 cover base +
	 * "0" to base + "2". keyInd need not fall in that range.
	 */
	public static void setSPsToChangeItemState( String base, int startInd, int noOfItems,
			int keyInd, int newState ) {
		SharedPreferences sp = SPManager.getSharedInstance().getSharedPrefs();
		SharedPreferences.Editor editor = sp.edit();

		for ( int i = 0; i < noOfItems; ++i ) {
			int state = sp.getInt(base + (startInd + i), -1);

			if ( state != -1 && state != AppConsts.SP_VAL_ITEM_STATE_BUY ) {
				editor.putInt( base + (startInd + i), AppConsts.SP_VAL_ITEM_STATE_UNACTIVATED );
			}
		}

		// Written last, so it overrides the reset when keyInd is in the scanned range.
		editor.putInt(base + keyInd, newState );
		editor.commit();
	}

	public static void setSPToChangeOnlyItemsOwnState( String base, int keyInd, int newState ) {
		SharedPreferences sp = SPManager.getSharedInstance().getSharedPrefs();
		SharedPreferences.Editor editor = sp.edit();

		// Only this one key changes; other items keep their stored states.
		editor.putInt( base + keyInd, newState);
		editor.commit();
	}

	public static String getUnlockMsgString( String pItemName, int pQuantity, int pDotsSpent ) {
		// Example: "Sword", 5 and 200 give "Unlocked Sword/5 with 200 dots."
		return "Unlocked "+ pItemName + "/" + pQuantity + " with " + pDotsSpent + " dots.";		
	}

	public static String getUnlockMsgString( String pItemName, int pDotsSpent ) {
		// Same message without the quantity: "Unlocked Sword with 200 dots."
		return "Unlocked "+ pItemName + " with " + pDotsSpent + " dots.";		
	}
	
}
