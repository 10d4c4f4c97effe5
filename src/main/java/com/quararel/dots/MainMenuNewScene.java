/*
 * Builds the main menu screen: a centred background, a three-layer logo that pulses, Play, More
 * and Change Avatar buttons, tiles showing the chosen difficulty and mode, the stored player
 * level, and an animated avatar. The constructor first refreshes the activity's selection
 * textures. It then creates every entity and positions each one relative to those built before it.
 * After attaching them, it fills the difficulty and mode labels from shared preferences last, so
 * centring uses their final width. Buttons either replace the engine's scene or open a touch-modal
 * child scene, and onBackPressed closes such a child or opens the exit prompt. The static helpers
 * turn stored setting values into asset paths under the menu folder.
 */
package com.quararel.dots;

import com.quararel.dots.gamemode.AvatarScene;
import com.quararel.dots.gamemode.ExitConfirmationScene;
import com.quararel.dots.gamemode.GameModeSelectionScene;
import com.quararel.dots.gamemode.ModeHardEasySelectionScene;
import com.quararel.dots.gamemode.MoreScene;
import com.quararel.dots.graphiccomponents.TextColors;
import com.quararel.dots.texturepacker.mainmenu;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * @apiNote MainmenuScene of the game
 */
public class MainMenuNewScene extends GenericScene {

    /**
     * Folder prefix shared by all asset paths built below, so "mainMenu/" + "hard.png" yields
     * "mainMenu/hard.png".
     */
    public static final String MAIN_MENU_BASE_PATH = "mainMenu/";

    public static final String DIFFICULTY_PATH_EASY = "easy.png";
    public static final String DIFFICULTY_PATH_HARD = "hard.png";

    public static final String SINGLE_MULTI_PATH_SINGLE_PLAYER = "single player.png";
    public static final String SINGLE_MULTI_PATH_MULTIPLAYER = "multiplayer.png";

    public static final String MODE_PATH_TIME = "time mode.png";
    public static final String MODE_PATH_MOVE = "move mode.png";
    public static final String MODE_PATH_ENDLESS = "end mode.png";

    /**
     * Same file names as the constants above, without the folder prefix.
     */
    public static final String[] DIFFICULTY_PATH = {DIFFICULTY_PATH_EASY, DIFFICULTY_PATH_HARD};
    public static final String[] MODE_PATH = { MODE_PATH_TIME, MODE_PATH_MOVE, MODE_PATH_ENDLESS};
    public static final String[] SINGLE_MULTI_PATH = new String[]{SINGLE_MULTI_PATH_SINGLE_PLAYER, SINGLE_MULTI_PATH_MULTIPLAYER};

    /**
     * Maps a stored mode value to its full asset path, e.g. SP_VAL_MODE_MOVE gives "mainMenu/move
     * mode.png"; a value matching none of the three cases returns null, so callers must check
     * before loading.
     */
    public static String getPathForMode(int activeMode) {
        String selectedMode = null;
        switch (activeMode){
            case AppConsts.SP_VAL_MODE_TIME:
                selectedMode = MainMenuNewScene.MAIN_MENU_BASE_PATH + MainMenuNewScene.MODE_PATH_TIME;
                break;
            case AppConsts.SP_VAL_MODE_MOVE:
                selectedMode = MainMenuNewScene.MAIN_MENU_BASE_PATH + MainMenuNewScene.MODE_PATH_MOVE;
                break;
            case AppConsts.SP_VAL_MODE_ENDLESS:
                selectedMode = MainMenuNewScene.MAIN_MENU_BASE_PATH + MainMenuNewScene.MODE_PATH_ENDLESS;
                break;
            default:
                break;
        }
        return selectedMode;
    }

    /**
     * Difficulty counterpart of getPathForMode: only the easy and hard values produce a path, and
     * every other value returns null.
     */
    public static String getPathForDifficulty(int activeDifficulty) {
        String selectedDifficulty = null;
        switch (activeDifficulty){
            case AppConsts.SP_VAL_MODE_EASY:
                selectedDifficulty = MainMenuNewScene.MAIN_MENU_BASE_PATH + MainMenuNewScene.DIFFICULTY_PATH_EASY;
                break;
            case AppConsts.SP_VAL_MODE_HARD:
                selectedDifficulty = MainMenuNewScene.MAIN_MENU_BASE_PATH + MainMenuNewScene.DIFFICULTY_PATH_HARD;
                break;
            default:
                break;
        }
        return selectedDifficulty;
    }

    /**
     * Player-count counterpart: the single and multi player values map to their images, and
     * anything else yields null.
     */
    public static String getPathForSingleMulti(int activeSingleMulti) {
        String selected = null;
        switch (activeSingleMulti){
            case AppConsts.SP_VAL_MODE_SINGLE_PLAYER:
                selected = MainMenuNewScene.MAIN_MENU_BASE_PATH + MainMenuNewScene.SINGLE_MULTI_PATH_SINGLE_PLAYER;
                break;
            case AppConsts.SP_VAL_MODE_MULTI_PLAYER:
                selected = MainMenuNewScene.MAIN_MENU_BASE_PATH  + MainMenuNewScene.SINGLE_MULTI_PATH_MULTIPLAYER;
                break;
            default:
                break;
        }
        return selected;
    }

    private Sprite bg;  //Sprite for the background
    private Sprite dots;  //Sprite for the Logo
    private Sprite play;  //Sprite for the Play Button
    private ButtonSprite more;
    private AnimatedSprite avatar;
    private AnimatedSprite avatarAppearanceAnimation;
    private ButtonSprite changeAvatar;
    /**
     * Inner logo layers; attached below as children of dots and of dots1, so each inherits the
     * scale of the layers above it.
     */
    private Sprite dots1;
    private Sprite dots2;
    private Sprite levelXP;  //Sprite for displaying XP level
    private Sprite modeSelect;  //Sprite for displaying game mode
    private Sprite hard;    //sprite for displaying difficulty
    private Sprite single_player; //sprite for displaying single / multi
    /**
     * Copied once in the constructor and used to centre entities horizontally as CAMERA_WIDTH/2 -
     * width/2.
     */
    private int CAMERA_WIDTH;
    private Text levelText; //text level
    private Text difficultyText;   //text difficulty
    private Text modeText; //text mode

    private VertexBufferObjectManager getVertexBufferObjectManager() {
        return ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager();
    }

    /**
     * pSceneInitiatedFrom is used only to build the screen-view name below.
     */
    public MainMenuNewScene(String pSceneInitiatedFrom) {  //constructor and objects are placed and arranged

        // The name joins the fixed prefix with the caller's label, e.g. "Settings" gives
        // "MainMenuNewScene-initiatedFrom-Settings".
        ResourceManager.getInstance().simpleBaseGameActivity.generateGAScreenView("MainMenuNewScene-initiatedFrom-"+ pSceneInitiatedFrom);

        CAMERA_WIDTH = DotsGameActivity.CAMERA_WIDTH;

        //Setting the main menu textures for the current settings
        ResourceManager.getInstance().simpleBaseGameActivity.updateMainMenuDifficultyTexture();
        // These refresh calls run before any entity is built, because hard, modeSelect,
        // single_player and avatar take their texture regions from activity fields when
        // constructed and keep that region afterwards.
        ResourceManager.getInstance().simpleBaseGameActivity.updateMainMenuModeTexture();
        ResourceManager.getInstance().simpleBaseGameActivity.updateMainMenuSingleMultiTexture();
        ResourceManager.getInstance().simpleBaseGameActivity.updateAvatar();

        //setting background
        bg = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mBgTextureRegion.deepCopy(),
                getVertexBufferObjectManager());
        // Centring can go negative: with CAMERA_WIDTH 480 and a 600-wide background, x = 240 - 300
        // = -60, so the image overhangs both edges equally.
        bg.setPosition(CAMERA_WIDTH/2-bg.getWidth()/2,0);

        //dots logo
        dots = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesMainMenuTextureRegionLibrary.get(mainmenu.DOTS_LOGO_1_ID), getVertexBufferObjectManager());
        // Play is placed from the logo's bottom edge, so the logo's position must be set first.
        dots.setPosition(CAMERA_WIDTH/2-dots.getWidth()/2, 80);

        // Created at (0, 0) and later attached as children, so they sit at their parent's origin
        // rather than on the scene.
        dots1 = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesMainMenuTextureRegionLibrary.get(mainmenu.DOTS_LOGO_2_ID), getVertexBufferObjectManager());
        dots2 = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesMainMenuTextureRegionLibrary.get(mainmenu.DOTS_LOGO_3_ID), getVertexBufferObjectManager());

        //play
        play = Utility.menuGenerateGeneralButton("Play", new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                //starting gamescene on touch of play

                ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(new GameScene());
                // pause keeps the menu track's position instead of resetting it.
                ResourceManager.getInstance().simpleBaseGameActivity.mainMenuMusic.pause();
                ResourceManager.getInstance().simpleBaseGameActivity.gameMusic.play();   //starting music
            }
        });
        // Vertical stacking: Play sits 40 px under the logo, More 20 px under Play, and the tile
        // row 15 px under More, so each setPosition depends on the one before.
        play.setPosition(CAMERA_WIDTH/2 - play.getWidth()/2,
                dots.getY() + dots.getHeight() + 40);

        more = Utility.menuGenerateGeneralButton("More", new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                //opening the more scene as child scene

                MoreScene moreScene = new MoreScene();
                // Flags are modal draw, update and touch: the menu keeps drawing and updating
                // behind MoreScene, while touches stop at the child.
                setChildScene(moreScene, false, false, true);
            }
        });
        more.setPosition(CAMERA_WIDTH/2 - more.getWidth()/2,
                play.getY() + play.getHeight() + 20);

        //setting hard
        hard = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mSelectedDifficultyTextureRegion, getVertexBufferObjectManager())
        {
            // Tapping the difficulty tile replaces the whole engine scene instead of opening a
            // child scene; returning true consumes the event.
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                ModeHardEasySelectionScene difficultySelectionScene = new ModeHardEasySelectionScene();
                ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(difficultySelectionScene);
                return true;
            }
        };
        hard.setPosition(260, more.getY() + more.getHeight() + 15);


        // Starts empty with room for 20 characters; updateDifficultyText fills it at the end of
        // the constructor, and "Easy" and "Hard" fit well within that.
        difficultyText = new Text(0, 24, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, "", 20, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
        difficultyText.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
        difficultyText.setScale(0.9f);
        hard.attachChild(difficultyText);
        // Only the vertical spot is set here; horizontal centring waits for updateDifficultyText
        // because it depends on the text width.
        Utility.setPositionAtBottomParent(hard, difficultyText, -20f);

        //setting level
        levelXP = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesMainMenuTextureRegionLibrary.get(mainmenu.LEVEL_INDICATOR_ID), getVertexBufferObjectManager());
        levelXP.setPosition(120, hard.getY());

        // Falls back to level 1 when the key has never been stored.
        int currentLevel = SPManager.getSharedInstance().getSharedPrefs().getInt(AppConsts.SP_KEY_CURRENT_LEVEL, 1);
        // A capacity of 10 characters covers any positive int, whose largest value has ten digits.
        levelText = new Text(0, 24, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, currentLevel + "", 10, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
        levelText.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
        levelText.setScale(0.9f);
        // Positioned before being attached to levelXP, which happens after all entities are built.
        Utility.setPositionAtRightParent(levelXP, levelText, 35);

        //setting mode
        modeSelect = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mSelectedModeTextureRegion, getVertexBufferObjectManager())
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                GameModeSelectionScene gameModeSelectionScene = new GameModeSelectionScene();
                ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(gameModeSelectionScene);
                return true;
            }
        };
        modeSelect.setPosition(260, hard.getY());
        modeText = new Text(0, 24, ResourceManager.getInstance().simpleBaseGameActivity.mDroidFont, "", 20, ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());
        modeText.setColor(TextColors.GRAY[0], TextColors.GRAY[1], TextColors.GRAY[2]);
        modeText.setScale(0.9f);
        modeSelect.attachChild(modeText);
        // Centred now while still empty, and again in updateModeText once the label is set.
        Utility.setPositionAtCenterXParent(modeSelect, modeText);
        Utility.setPositionAtBottomParent(modeSelect, modeText, -20);

        //setting single / multi (hidden)
        single_player = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mSelectedSingleMultiTextureRegion, getVertexBufferObjectManager())
        {
            // Consumes the touch without acting; the sprite is hidden right after placement.
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return true;
            }
        };
        single_player.setPosition(modeSelect.getX() + modeSelect.getWidth() + 40, modeSelect.getY());
        single_player.setVisible(false);

        avatar = new AnimatedSprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mAvatarMainMenuTextureRegion,
                getVertexBufferObjectManager());
        // Uses hard's scaled height, so the avatar stays 30 px clear of the tile even if the tile
        // is scaled.
        avatar.setPosition(CAMERA_WIDTH/2 - avatar.getWidth()/2,
                hard.getY() + hard.getHeightScaled() + 30);

        avatarAppearanceAnimation = new AnimatedSprite(0, 0,
                ResourceManager.getInstance().simpleBaseGameActivity.mAvatarAppearanceAnimationTextureRegion, getVertexBufferObjectManager());
        avatarAppearanceAnimation.setPosition(CAMERA_WIDTH/2 - avatarAppearanceAnimation.getWidth()/2,
                hard.getY() + hard.getHeightScaled() - 5);
        avatarAppearanceAnimation.setScaleX(1.1f);
        avatarAppearanceAnimation.setScaleY(1.6f);

        // These recompute the position relative to avatar, which becomes the animation's parent
        // below, so the coordinates are in avatar's local space.
        Utility.setPositionAtCenterXParent(avatar, avatarAppearanceAnimation);
        Utility.setPositionAtBottomParent(avatar, avatarAppearanceAnimation, -95);

        changeAvatar = Utility.menuGenerateGeneralButton("Change Avatar", new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                AvatarScene avatarScene = new AvatarScene();
                ResourceManager.getInstance().simpleBaseGameActivity.getEngine().setScene(avatarScene);
            }
        });
        changeAvatar.setPosition(CAMERA_WIDTH/2 - changeAvatar.getWidth()/2,
                avatar.getY() + avatar.getHeight() + 10);

        //attaching objects to scene
        attachChild(bg);
        // Entities attached earlier are drawn first, so bg stays behind everything else.
        attachChild(dots);
        // Nesting makes the scales multiply. All three loops start together with equal 0.5 s
        // halves, so at the peak dots2 is drawn at 1.1 x 1.01 x 1.00 = 1.111, and at the low point
        // at 1.0 x 0.97 x 0.96 = about 0.931.
        dots.attachChild(dots1);
        dots1.attachChild(dots2);
        // Each loop grows for 0.5 s and shrinks for 0.5 s, repeating without end.
        dots.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 1.0f, 1.1f),
                new ScaleModifier(0.5f, 1.1f, 1.0f))));
        dots1.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 0.97f, 1.01f),
                new ScaleModifier(0.5f, 1.01f, 0.97f))));
        dots2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 0.96f, 1.00f),
                new ScaleModifier(0.5f, 1.00f, 0.96f))));
        levelXP.attachChild(levelText);
        attachChild(levelXP);
        attachChild(play);
        attachChild(hard);
        attachChild(single_player);
        attachChild(avatar);
        attachChild(more);
        attachChild(changeAvatar);
        avatar.attachChild(avatarAppearanceAnimation);
        // Fades the avatar in over one second.
        avatar.registerEntityModifier(new FadeInModifier(1));
        // 40 ms per frame, which is 25 frames per second; the listener callbacks do nothing.
        avatarAppearanceAnimation.animate(40, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite animatedSprite, int initialLoopCount) {

            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite animatedSprite, int remainingLoopCount, int initialLoopCount) {

            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite animatedSprite, int oldFrameIndex, int newFrameIndex) {

            }

            @Override
            public void onAnimationFinished(AnimatedSprite animatedSprite) {

            }
        });

        //registering touch areas
        registerTouchArea(play);
        // Only these four entities get touch areas here; an entity's onAreaTouched or click
        // listener does not fire unless it is registered.
        registerTouchArea(hard);
        registerTouchArea(changeAvatar);
        registerTouchArea(more);
        // Run last so the labels are centred against tiles that are already positioned.
        updateDifficultyText();
        updateModeText();
    }


    @Override
    public void onBackPressed() {
        // Back closes whatever child is open, including the exit prompt itself, so pressing back
        // twice opens the prompt and then dismisses it.
        if (hasChildScene()){
            clearChildScene();
        } else {
            ExitConfirmationScene exitConfirmationScene = new ExitConfirmationScene();
            setChildScene(exitConfirmationScene, false, false, true);
        }
    }

    /**
     * Unknown values fall back to "Easy", the same as the initial value.
     */
    String getDifficultyString(int difficulty){
        String difficultyString = "Easy";
        switch (difficulty){
            case AppConsts.SP_VAL_MODE_EASY:
                difficultyString = "Easy";
                break;
            case AppConsts.SP_VAL_MODE_HARD:
                difficultyString = "Hard";
                break;
        }
        return difficultyString;
    }

    /**
     * Unknown values fall back to "Time Mode".
     */
    String getModeString(int mode){
        String modeString = "Time Mode";
        switch (mode){
            case AppConsts.SP_VAL_MODE_TIME:
                modeString = "Time Mode";
                break;
            case AppConsts.SP_VAL_MODE_MOVE:
                modeString = "Move Mode";
                break;
            case AppConsts.SP_VAL_MODE_ENDLESS:
                modeString = "Endless Mode";
                break;
        }
        return modeString;
    }

    /**
     * Public so the label can be refreshed after the setting changes. Reads the stored difficulty
     * with default 0, sets the label, and recentres it, since the new label can differ in width.
     */
    public void updateDifficultyText(){
        int activeDiff = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVE_DIFFICULTY, 0);
        difficultyText.setText(getDifficultyString(activeDiff));
        Utility.setPositionAtCenterXParent(hard, difficultyText);
    }

    /**
     * Mode counterpart: reads the stored mode (default 0), sets the label, then recentres it on
     * modeSelect.
     */
    public void updateModeText(){
        int activeMode = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVE_MODE, 0);
        modeText.setText(getModeString(activeMode));
        Utility.setPositionAtCenterXParent(modeSelect, modeText);
    }
}
