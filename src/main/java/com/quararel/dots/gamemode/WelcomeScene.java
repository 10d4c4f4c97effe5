/*
 * Builds the first screen a player sees: a full-width background with a panel that offers Google
 * sign-in or guest play. The constructor creates the sprites and nests them as fadeBg, then
 * entity, then gameModeBg and barWelcome. It lays out the panel's children at fixed y values and
 * registers the two touchable items. Tapping the sign-in sprite hands off to the activity's
 * sign-in method. The guest button asks checkDailyBonus which scene comes next and switches the
 * engine to it.
 */
package com.quararel.dots.gamemode;

import android.content.SharedPreferences;

import com.quararel.dots.DotsGameActivity;
import com.quararel.dots.MainMenuNewScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.texturepacker.mainmenu;
import com.quararel.dots.texturepacker.TpGoogle;
import com.quararel.dots.texturepacker.welcome;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.DailyBonus;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class WelcomeScene extends Scene {
    private Sprite fadeBg, gameModeBg,barWelcome;
    private DotsGameActivity activity;
    private ButtonSprite playAsGuestButton;

    private Text loginText;
    private Sprite googlePlusLoginSprite;
    private Entity entity;
    private int CAMERA_WIDTH;
    private int CAMERA_HEIGHT;
    private Sprite dotsImage;

    public WelcomeScene() {
        /*********** Generate Analytics Screen View*************/
        ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("WelcomeScene");
        // Layout uses a fixed 480x800 camera size rather than the device size, and both the
        // horizontal centring of fadeBg and the slide animation depend on these values.
        CAMERA_WIDTH = 480;
        CAMERA_HEIGHT = 800;

        /**************background initialization**************/
        fadeBg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion.deepCopy(), getVertexBufferObjectManager());
        // Centres the background horizontally on the 480-wide camera; a 600-wide texture, for
        // example, lands at x = 240 - 300 = -60, so it extends equally past both edges.
        fadeBg.setPosition(CAMERA_WIDTH / 2 - fadeBg.getWidth() / 2, 0);
        entity = new Entity();

        /**************************Game Mode Background initialization***********************/
        gameModeBg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesWelcomeTextureRegionLibrary.get(welcome.WELCOME_TO_HEADER_DROPE_DOWN_ID),
                getVertexBufferObjectManager());
        barWelcome = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesWelcomeTextureRegionLibrary.get(welcome.WELCOME_TO_HEADER_ID),
                getVertexBufferObjectManager());
        // Centres the container inside the background using the panel's size; since entity is
        // later attached to fadeBg, these coordinates are relative to fadeBg, not the screen.
        entity.setPosition(fadeBg.getWidthScaled() / 2 - gameModeBg.getWidth() / 2, fadeBg.getHeightScaled() / 2 - gameModeBg.getHeightScaled() / 2);

        /**********************initialize the Text*/
        dotsImage = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesMainMenuTextureRegionLibrary.get(mainmenu.DOTS_ID), getVertexBufferObjectManager());
        loginText = new Text(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, "Login With", ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
        loginText.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
        loginText.setScale(0.9f);
        /**********Sign in google button**********************************************/
        googlePlusLoginSprite = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGoogleSigninTextureRegionLibrary.get(TpGoogle.GOOGLE_ID),
                getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Only the finger lifting starts sign-in, but returning true for every action
                // consumes the down and move events too, so they do not pass on to other touch
                // areas.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    ResourceManager.getInstance().simpleBaseGameActivity.myGoogleUserSignIn();
                }
                return true;
            }
        };
        /************play as guest button initialization**************/
        playAsGuestButton = Utility.menuGenerateGeneralButton("Play as Guest", new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // checkDailyBonus picks between the daily bonus scene and the main menu; the
                // main-menu fallback here applies only if it returns null.
                Scene scene = checkDailyBonus();
                ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(scene==null?new MainMenuNewScene("playAsGuestButton"):scene);
                /*********** Generate Analytics Event *************/
                ResourceManager.getInstance().simpleBaseGameActivity.generateGAEvent(AppConsts.GA_CATEGORY, AppConsts.GA_ACTION, "playAsGuestButtonTapped", null);
            }
        });

        /************Layouting**************/
        activity = ResourceManager.getInstance().simpleBaseGameActivity;
        gameModeBg.attachChild(dotsImage);
        gameModeBg.attachChild(loginText);
        gameModeBg.attachChild(googlePlusLoginSprite);
        gameModeBg.attachChild(playAsGuestButton);
        // Centring runs after attaching, since the helper positions each child against its parent.
        // The y values below then stack the children top to bottom, and the guest button is placed
        // from the panel's bottom with an offset of 40.
        Utility.setPositionAtCenterXParent(gameModeBg, dotsImage);
        Utility.setPositionAtCenterXParent(gameModeBg, loginText);
        Utility.setPositionAtCenterXParent(gameModeBg, googlePlusLoginSprite);
        Utility.setPositionAtCenterXParent(gameModeBg, playAsGuestButton);
        dotsImage.setY(100);
        loginText.setY(225);
        googlePlusLoginSprite.setY(290);
        Utility.setPositionAtBottomParent(gameModeBg,playAsGuestButton,40);

        /****************gameMode slidingAnimation to entity**********************************/
        Utility.menuSlideAndDropAnimation(gameModeBg, entity, CAMERA_WIDTH);
        // gameModeBg is attached before barWelcome, so the header bar is drawn over the panel.
        entity.attachChild(gameModeBg);
        entity.attachChild(barWelcome);
        attachChild(fadeBg);
        fadeBg.attachChild(entity);
        // Only registered areas receive touches. Binding on ACTION_DOWN sends later move and up
        // events to whichever area got the down, so the sign-in sprite still sees its ACTION_UP if
        // the finger drifts off it.
        registerTouchArea(playAsGuestButton);
        registerTouchArea(googlePlusLoginSprite);
        setTouchAreaBindingOnActionDownEnabled(true);
    }

    /********************CHECK DAILY BONUS*************************/
    public Scene checkDailyBonus() {
        Scene mScene = null;
        String lastDay = SPManager.getSharedInstance().getString(AppConsts.SP_KEY_LAST_DAY_PLAYED,null);
        SimpleDateFormat formatter = new SimpleDateFormat(AppConsts.DATE_SAVE_FORMAT);
        Date startDate = null;
        if (lastDay != null) {
            try {
                startDate = formatter.parse(lastDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (startDate != null) {
            int days = DailyBonus.getDateDiff(startDate, AppConsts.DATE_SAVE_FORMAT);
            if (days == 0){
                // On the same-day path, today's date is written back with commit(), which blocks
                // until the write is stored.
                SharedPreferences.Editor editor = SPManager.getSharedInstance().getSharedPrefs().edit();
                editor.putString(AppConsts.SP_KEY_LAST_DAY_PLAYED, DailyBonus.getCurrentDate(AppConsts.DATE_SAVE_FORMAT));
                editor.commit();
                mScene = new MainMenuNewScene("WelcomeScene");
            }
            else
                mScene = new DailyBonusScene();
        } else
            mScene = new DailyBonusScene();
        return mScene;
    }

    /**
     * Every sprite in this scene shares the activity's vertex buffer manager.
     */
    private VertexBufferObjectManager getVertexBufferObjectManager() {
        return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
    }
}
