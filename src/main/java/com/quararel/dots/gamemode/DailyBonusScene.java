/*
 * Shows a six-day daily bonus strip and, while building it, updates the saved streak and awards
 * coins. The constructor calls newListAnimation, which first runs dailyBonus to set
 * noOfPrevConsectiveDays from shared preferences and then builds one row per day from that count.
 * The rows sit in a ScrollEntity drawn over a back-board sprite. When the entity's slide-in
 * finishes, the rows animate and the background becomes the touch target that returns to the main
 * menu.
 */
package com.quararel.dots.gamemode;

import android.content.SharedPreferences;
import android.util.Log;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.texturepacker.dailybonus;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.DailyBonus;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.ListAnimator;
import com.quararel.dots.utils.LocalCurrency;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class DailyBonusScene extends GenericScene {

	private Entity entity, gameModeBg;

	private Sprite bg, barGameMode;

	private DotsGameActivity activity;

	private int CAMERA_WIDTH, CAMERA_HEIGHT;

	private ListAnimator myListAnimator;

	private ScrollEntity scrollEntity;

	private Sprite bgDialogSprite;
	
	/**
	 * Parallel to activeIds and scores: index i holds the art for day i+1. The greyed sprite is
	 * the base of each row, and active art is laid over it.
	 */
	int[] nonActiveIds = new int[] {dailybonus.D1_NONACTIVE_ID, dailybonus.D2_NONACTIVE_ID, dailybonus.D3_NONACTIVE_ID, dailybonus.D4_NONACTIVE_ID, dailybonus.D5_NONACTIVE_ID, dailybonus.D6_NONACTIV_ID};
	
	int[] activeIds = new int[] {dailybonus.D1_ACTIVE_ID, dailybonus.D2_ACTIVE_ID, dailybonus.D3_ACTIVE_ID, dailybonus.D4_ACTIVE_ID, dailybonus.D5_ACTIVE_ID, dailybonus.D6_ACTIVE_ID};
	
	/**
	 * Only dailyBonus sets this, and only on a next-day return, giving the streak length 1..6
	 * including today. Otherwise it stays 0, which newListAnimation draws as no days earned, with
	 * row 0 marked Tomorrow.
	 */
	int noOfPrevConsectiveDays = 0;

	/**
	 * Coins awarded, indexed by the stored streak count before it is incremented: a stored 0 pays
	 * 50 and a stored 5 pays 400.
	 */
	int[] scores = new int[] {50, 100, 150, 200, 300, 400};
	
	public DailyBonusScene(){
		ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("DailyBonusScene");
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;
		// Any touch release on the background replaces this scene with the main menu. Because
		// onBackPressed does nothing, this is the way out of the scene.
		bg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion, getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					MainMenuNewScene mainMenuScene = new MainMenuNewScene("DailyBonusScene");
					ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(mainMenuScene);
				}
				return true;
			}
		};
		bg.setPosition(CAMERA_WIDTH / 2 - bg.getWidth() / 2f, 0f);
		
		entity = new Entity();
		
		gameModeBg = new Entity();
		
		barGameMode = new Sprite(0, 10, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesDailyBonusTextureRegionLibrary.get(dailybonus.DAILY_BONES_BAR_ID), getVertexBufferObjectManager());
		
		entity.setPosition(0, 0);
		
		activity = ResourceManager.getInstance().simpleBaseGameActivity;
		
		Utility.setPositionAtCenterXOfOther(bg, barGameMode);
		
		entity.attachChild(barGameMode);

		attachChild(bg);
		
		bg.attachChild(entity);

		setTouchAreaBindingOnActionDownEnabled(true);
		
		// Must run before the ScrollEntity is built, because the scroll limit passed below is the
		// list's actualHeight minus the 690-pixel view height.
		myListAnimator = newListAnimation();
		gameModeBg.attachChild(myListAnimator);
		
		int scrollHeight = 690;
		int scrollY = 100;
		
		// The last two arguments map real screen pixels to the 480x800 camera; for example, a
		// 1080-pixel-wide screen gives 2.25.
		scrollEntity = new ScrollEntity(0, scrollY, CAMERA_WIDTH, scrollHeight, gameModeBg, myListAnimator.actualHeight - scrollHeight, (float)ResourceManager.getInstance().simpleBaseGameActivity.screenWidth / CAMERA_WIDTH, (float)ResourceManager.getInstance().simpleBaseGameActivity.screenHeight / CAMERA_HEIGHT);
		
		
		bgDialogSprite = new Sprite(0, scrollY, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesDailyBonusTextureRegionLibrary.get(dailybonus.BACK_BOARD_ID), getVertexBufferObjectManager());

		Utility.setPositionAtCenterXOfOther(bg, bgDialogSprite);
		
		
		entity.attachChild(bgDialogSprite);
		
		entity.attachChild(scrollEntity);
		
		setOnSceneTouchListener(scrollEntity);
	
		// The background is registered as a touch area only when the slide finishes, so a tap
		// during the slide cannot leave the scene early.
		Utility.menuSlideAnimation(entity, CAMERA_WIDTH, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				myListAnimator.startAnimation();
				registerTouchArea(bg);
				
			}
		});
	}
	
	private ListAnimator newListAnimation(){
		// Runs first so that the rows built below reflect the streak just written.
		dailyBonus();
		
		Log.d("Daily", "noOfPrevConsectiveDays = " + noOfPrevConsectiveDays );
		
		final ListAnimator listAnimator = new ListAnimator(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
		listAnimator.setTopGap(20);
		
		
		// With n = noOfPrevConsectiveDays, rows before n-1 show active art, row n-1 is today and
		// row n is tomorrow. For n = 3, rows 0 and 1 are lit, row 2 says Today and row 3 says
		// Tomorrow. For n = 6, no row says Tomorrow.
		for(int i = 0; i < 6; i++){
			Sprite unActive = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesDailyBonusTextureRegionLibrary.get(nonActiveIds[i]), getVertexBufferObjectManager());
			if(i < noOfPrevConsectiveDays - 1){
				Sprite active = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesDailyBonusTextureRegionLibrary.get(activeIds[i]), getVertexBufferObjectManager());
				unActive.attachChild(active);
			}
			
			if(i == noOfPrevConsectiveDays - 1){
				// Today's overlay starts at x = CAMERA_WIDTH, just off the right edge. After 1.5
				// seconds it slides to 0 over half a second.
				final Sprite active = new Sprite(CAMERA_WIDTH, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesDailyBonusTextureRegionLibrary.get(activeIds[i]), getVertexBufferObjectManager());
				
				Text todayText =  new Text(10, 60, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, "Today", ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
				todayText.setScale(0.9f);
				
				active.attachChild(todayText);
				
				unActive.attachChild(active);
				
				active.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
					
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						active.registerEntityModifier(new MoveXModifier(0.5f, CAMERA_WIDTH, 0));
					}
				}));
			}
			if(i == noOfPrevConsectiveDays){
				Text tomorrowText =  new Text(10, 60, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, "Tomorrow", ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
				tomorrowText.setScale(0.9f);
				
				unActive.attachChild(tomorrowText);
			}
			
			listAnimator.addItem(unActive);
		}
		
		return listAnimator;
	}
	
	private VertexBufferObjectManager getVertexBufferObjectManager(){
		return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
	}
	
	@Override
	public void onBackPressed() {
		
	}
	
	
	/**
	 * Compares the saved last-played date with today through DailyBonus.getDateDiff and rewrites
	 * preferences in one of four ways. Only a difference of exactly one day pays out.
	 */
	private void dailyBonus(){
		String date = SPManager.getSharedInstance().getString(AppConsts.SP_KEY_LAST_DAY_PLAYED, null);
		Date lastDate = null;
		SimpleDateFormat formatter = new SimpleDateFormat(AppConsts.DATE_SAVE_FORMAT);
		
		if(date != null){
			try {
				// A parse failure leaves lastDate null, so the saved value is handled like a
				// missing date in the last branch.
				lastDate = formatter.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if(lastDate != null){
			int dateDiff = DailyBonus.getDateDiff(lastDate, AppConsts.DATE_SAVE_FORMAT);

			if(dateDiff == 0){
				// We don't need to change anything
				// just update the last day
				SharedPreferences.Editor edit = SPManager.getSharedInstance().getSharedPrefs().edit();
				edit.putString(AppConsts.SP_KEY_LAST_DAY_PLAYED, DailyBonus.getCurrentDate(AppConsts.DATE_SAVE_FORMAT));
				edit.commit();
			}
			else if( dateDiff == 1){
				//increment no of bonus and add to currency
				int consectiveDays = SPManager.getSharedInstance().getInt(AppConsts.SP_KEY_DAILY_BONUS_NO_OF_CONSECUTIVE_DAYS, 0);
				//increment no of consecutive bonus days
				final SharedPreferences sp = SPManager.getSharedInstance().getSharedPrefs();
				SharedPreferences.Editor edit = sp.edit();
				// The stored count wraps modulo 6, which keeps it in 0..5 so that
				// scores[consectiveDays] stays in range next time. For example, a stored 5 writes
				// 0 and pays 400.
				edit.putInt(AppConsts.SP_KEY_DAILY_BONUS_NO_OF_CONSECUTIVE_DAYS, (consectiveDays + 1) % 6);
				edit.putString(AppConsts.SP_KEY_LAST_DAY_PLAYED, DailyBonus.getCurrentDate(AppConsts.DATE_SAVE_FORMAT));
				// Called with the same preferences and editor before the single commit below.
				LocalCurrency.getInstance().add(sp, edit, scores[consectiveDays]);
				edit.commit();
				int newcons = SPManager.getSharedInstance().getInt(AppConsts.SP_KEY_DAILY_BONUS_NO_OF_CONSECUTIVE_DAYS, 0);
				Log.d("Daily", "newcons = " + newcons);
				
				// The field takes the unwrapped value, so a sixth day shows all six rows even
				// though 0 was stored.
				noOfPrevConsectiveDays = consectiveDays + 1;
				Log.d("Daily", "newcons field = " + noOfPrevConsectiveDays);
			}
			else{
				// Any other difference resets the stored streak to 0 and pays nothing.
				final SharedPreferences.Editor edit = SPManager.getSharedInstance().getSharedPrefs().edit();
				edit.putString(AppConsts.SP_KEY_LAST_DAY_PLAYED, DailyBonus.getCurrentDate(AppConsts.DATE_SAVE_FORMAT));
				edit.putInt(AppConsts.SP_KEY_DAILY_BONUS_NO_OF_CONSECUTIVE_DAYS, 0);
				edit.commit();
			}
		}else{
			//simply update the last day
			SharedPreferences sp = SPManager.getSharedInstance().getSharedPrefs();
			// With no readable saved date, only today's date is written and the stored streak is
			// left as it was.
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(AppConsts.SP_KEY_LAST_DAY_PLAYED, DailyBonus.getCurrentDate(AppConsts.DATE_SAVE_FORMAT));
			edit.commit();
		}
	}
	

}
