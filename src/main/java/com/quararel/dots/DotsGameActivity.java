/*
 * Sets up the game on a fixed 480x800 portrait camera and loads every texture pack, picture, tiled
 * animation, avatar and theme atlas, font, sound and looping music into public fields that the
 * scenes read through ResourceManager. The base activity calls onCreateEngineOptions,
 * onCreateResources and onCreateScene in that order, so ResourceManager and SPManager are ready
 * before any resource reads a stored preference, and onCreateScene starts the menu music and
 * returns WelcomeScene. The activity also fronts billing, interstitial ads, analytics and Google
 * Play Games. An action that needs sign-in is stored in AppConsts.GOOGLE_BEFORE_SIGNIN_ACTION,
 * together with its score or share text, and is replayed by the connection callback once the games
 * client connects.
 */
package com.quararel.dots;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.GamesClient;
import com.quararel.dots.gamemode.MyAchievementsUtils;
import com.quararel.dots.gamemode.SceneSignIn;
import com.quararel.dots.gamemode.WelcomeScene;
import com.quararel.dots.inapp.IabHelper;
import com.quararel.dots.inapp.IabResult;
import com.quararel.dots.inapp.Purchase;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.GenericScene;
import com.quararel.dots.utils.InAppConsts;
import com.quararel.dots.utils.LocalCurrency;
import com.quararel.dots.utils.MyAchievementData;
import com.quararel.dots.utils.MyAvatarData;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.TextureAtlasLoaderHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The app's start: loads every texture pack, picture, font, sound and music of the game from the
 * assets and shows the WelcomeScene on a 480x800 portrait camera. Every scene reaches it through
 * ResourceManager.getInstance().simpleBaseGameActivity.
 */
public class DotsGameActivity extends SimpleBaseGameActivity {

	// ===========================================================
	// Constants
	// ===========================================================

	/** The size every scene lays itself out for. */
	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 800;

	/** The dots themes have one tile per gem type (CustomTile.NO_OF_GEMS), in one row. */
	private static final int DOT_TILE_COLUMNS = 6;

	/**
	 * Each pack is an XML description in this folder, and loadTexturePack resolves the pack's
	 * images against the same folder.
	 */
	private static final String PACKS_PATH = "gfx/packs/";

	// ===========================================================
	// Fields
	// ===========================================================

	/** The device's pixels; the scrollers divide them by the camera size to scale touches. */
	public int screenWidth;
	public int screenHeight;

	/** One library per texture pack, with the region ids of the texturepacker interface of that name. */
	public TexturePackTextureRegionLibrary mResourcesMainMenuTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesCommonForMenuTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesAnotherCommonTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesGamePlayTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesBankTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesBankPowerupsTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesScoreSceneTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesGameEndTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesGameModeTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesGameDifficultyTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesChengeThemeTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesAvatarSceneTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesAchievementsTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesDailyBonusTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesPauseTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesWelcomeTextureRegionLibrary;
	public TexturePackTextureRegionLibrary mResourcesGoogleSigninTextureRegionLibrary;

	/** The selected background (changeBg) and dots theme (changeDots). */
	public ITextureRegion mBgTextureRegion;
	public ITiledTextureRegion mDotTextureRegion;

	/** The main menu's pictures of the stored difficulty, mode, single/multi player and avatar. */
	public ITextureRegion mSelectedDifficultyTextureRegion;
	public ITextureRegion mSelectedModeTextureRegion;
	public ITextureRegion mSelectedSingleMultiTextureRegion;
	public ITiledTextureRegion mAvatarMainMenuTextureRegion;
	public ITiledTextureRegion mAvatarAppearanceAnimationTextureRegion;

	public ITiledTextureRegion mHorizontalLaserTextureRegion;
	public ITiledTextureRegion mVerticalLaserTextureRegion;
	public ITiledTextureRegion mTutorialTextureRegion1;
	public ITiledTextureRegion mTutorialTextureRegion2;
	public ITiledTextureRegion mTutorialTextureRegion3;
	public ITiledTextureRegion mCongratsTextureRegion;

	/** Region i is the avatar of AvatarScene's row i (file i + 1). */
	public TextureAtlasLoaderHelper.TextureMulipleAtlasAndRegions activeAvatarsAtlasAndRegions;
	public TextureAtlasLoaderHelper.TextureMulipleAtlasAndRegions unActiveAvatarsAtlasAndRegions;
	/** Region i is ChangeThemeScene's dots theme i: 0..6 easy, 7..12 hard. */
	public TextureAtlasLoaderHelper.TextureMulipleAtlasAndRegions changeThemeTitleDotstexturesAtlasAndRegions;
	public TextureAtlasLoaderHelper.TextureMulipleAtlasAndRegions changeThemeSampleDotsTexturesAtlasAndRegions;
	/** Region i is background i + 1. */
	public TextureAtlasLoaderHelper.TextureMulipleAtlasAndRegions changeThemeTitleBGTextureAtlasAndRegions;
	public TextureAtlasLoaderHelper.TextureMulipleAtlasAndRegions changeThemeSampleBGTexturesAtlasAndRegions;

	public Font mDroidFont;

	public Sound buttonSound;
	public Sound transitionSound;
	public Sound rageMeterEndSound;
	public Sound powerTimeSound;
	public Sound gameEndSound;
	public Sound powerRowColumnLazerSound;
	public Sound powerColorBombSound;
	public Sound dotJoiningSound;
	/** Played as the rage meter fills; the meter picks a sound by its level. */
	public Sound[] rageSounds = new Sound[10];
	/** The voice-overs of combos of 3, 4, 5 and 6 or more dots. */
	public Sound[] voiceOverComboSound = new Sound[4];
	public Music mainMenuMusic;
	public Music gameMusic;
	public Music inRageBgMusic;


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		// These are the device's raw pixels, not camera units; the scrollers use them to turn
		// touches into camera space.
		final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		this.screenWidth = displayMetrics.widthPixels;
		this.screenHeight = displayMetrics.heightPixels;

		// Registered before anything else, because the preferences, the scenes and the size
		// constants below all reach the activity through ResourceManager.
		ResourceManager.getInstance().simpleBaseGameActivity = this;
		ResourceManager.getInstance().CAMERA_WIDTH = CAMERA_WIDTH;
		ResourceManager.getInstance().CAMERA_HEIGHT = CAMERA_HEIGHT;
		// Needs the activity set above: the preferences are read through it.
		SPManager.init();

		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The true flag asks for fullscreen; RatioResolutionPolicy keeps the 480:800 ratio on any
		// screen instead of stretching the camera.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		// Both flags are needed before getSoundManager and getMusicManager are used in
		// onCreateResources.
		engineOptions.getAudioOptions().setNeedsSound(true).setNeedsMusic(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources() throws IOException {
		// Services start first, so the billing helper is already in ResourceManager before any
		// scene or onActivityResult uses it.
		this.createOutsideServices();
		// Each name is the XML file under gfx/packs/; scenes look regions up in the returned
		// library by their texturepacker ids.
		this.mResourcesMainMenuTextureRegionLibrary = this.loadTexturePack("mainmenu");
		this.mResourcesCommonForMenuTextureRegionLibrary = this.loadTexturePack("commonbuttonsformenu");
		this.mResourcesAnotherCommonTextureRegionLibrary = this.loadTexturePack("anothercommonbuttons");
		this.mResourcesGamePlayTextureRegionLibrary = this.loadTexturePack("gameplay");
		this.mResourcesBankTextureRegionLibrary = this.loadTexturePack("bank");
		this.mResourcesBankPowerupsTextureRegionLibrary = this.loadTexturePack("bankpowerups");
		this.mResourcesScoreSceneTextureRegionLibrary = this.loadTexturePack("scorescene");
		this.mResourcesGameEndTextureRegionLibrary = this.loadTexturePack("gameendscene");
		this.mResourcesGameModeTextureRegionLibrary = this.loadTexturePack("gamemode");
		this.mResourcesGameDifficultyTextureRegionLibrary = this.loadTexturePack("difficulty");
		this.mResourcesChengeThemeTextureRegionLibrary = this.loadTexturePack("changetheme");
		this.mResourcesAvatarSceneTextureRegionLibrary = this.loadTexturePack("avatarscene");
		this.mResourcesAchievementsTextureRegionLibrary = this.loadTexturePack("achievements");
		this.mResourcesDailyBonusTextureRegionLibrary = this.loadTexturePack("dailybonus");
		this.mResourcesPauseTextureRegionLibrary = this.loadTexturePack("pausescene");
		this.mResourcesWelcomeTextureRegionLibrary = this.loadTexturePack("welcome");
		this.mResourcesGoogleSigninTextureRegionLibrary = this.loadTexturePack("TpGoogle");

		// This base path applies to every later createFromAsset call, including those made by
		// changeBg, changeDots and the update methods long after startup.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// The stored background index counts from 0 and the file names from 1: a stored 2 loads
		// "bgs/back ground 3-01.png".
		this.changeBg("bgs/back ground " + (SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVATED_THEME_BGS) + 1) + "-01.png");
		// Startup loads the first dots theme; no stored choice is read for it here.
		this.changeDots("dots/dot1.png");

		// The lasers are scaled to 460 wide by GameFrameEntity; their frames play once per shot.
		this.mHorizontalLaserTextureRegion = this.loadTiled("laser/horizontal.png", 512, 256, 1, 4);
		// This is the horizontal laser turned on its side: 4 columns of 64x512 frames, where the
		// horizontal one has 4 rows of 512x64.
		this.mVerticalLaserTextureRegion = this.loadTiled("laser/vertical.png", 256, 512, 4, 1);
		// Each tutorial page is a single tile filling a 512x1024 atlas.
		this.mTutorialTextureRegion1 = this.loadTiled("tutorial/tutorial1.png", 512, 1024, 1, 1);
		this.mTutorialTextureRegion2 = this.loadTiled("tutorial/tutorial2.png", 512, 1024, 1, 1);
		this.mTutorialTextureRegion3 = this.loadTiled("tutorial/tutorial3.png", 512, 1024, 1, 1);
		// One column of four rows gives four 512x128 frames.
		this.mCongratsTextureRegion = this.loadTiled("congrats.png", 512, 512, 1, 4);
		// Five frames in a single row; each frame is a fifth of the picture's width.
		this.mAvatarAppearanceAnimationTextureRegion = this.loadTiled("avatars/appearance.png", 512, 128, 5, 1);

		// Row 0 of AvatarScene is the default avatar, so there is one avatar more than MyAvatarData has.
		this.activeAvatarsAtlasAndRegions = TextureAtlasLoaderHelper.loadResourcesInAtlases(100, 100, 45, "avatars/active/", 1, this);
		// The inactive set matches the active set one for one, so the same row index picks either
		// look of an avatar.
		this.unActiveAvatarsAtlasAndRegions = TextureAtlasLoaderHelper.loadResourcesInAtlases(100, 100, 45, "avatars/inactive/", 1, this);
		// There are 13 dots themes and, below, 10 backgrounds: the same counts as the dot1..dot13
		// and the ten background files that changeDots and changeBg accept.
		this.changeThemeTitleDotstexturesAtlasAndRegions = TextureAtlasLoaderHelper.loadResourcesInAtlases(300, 40, 13, "themes/titledots/", 1, this);
		this.changeThemeSampleDotsTexturesAtlasAndRegions = TextureAtlasLoaderHelper.loadResourcesInAtlases(300, 140, 13, "themes/sampledots/", 1, this);
		this.changeThemeTitleBGTextureAtlasAndRegions = TextureAtlasLoaderHelper.loadResourcesInAtlases(300, 40, 10, "themes/titlebg/", 1, this);
		this.changeThemeSampleBGTexturesAtlasAndRegions = TextureAtlasLoaderHelper.loadResourcesInAtlases(300, 140, 10, "themes/samplebg/", 1, this);

		FontFactory.setAssetBasePath("font/");
		// The font's glyphs live on this 256x256 atlas; the arguments below ask for size 26,
		// antialiasing and white.
		final BitmapTextureAtlas fontTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.mDroidFont = FontFactory.createFromAsset(this.getFontManager(), fontTextureAtlas, this.getAssets(), "Droid.ttf", 26, true, android.graphics.Color.WHITE);
		// Without load the font's texture is never sent to the texture manager, and text drawn
		// with it would have no glyphs.
		this.mDroidFont.load();

		SoundFactory.setAssetBasePath("mfx/");
		this.buttonSound = this.loadSound("buttonSound.wav");
		this.transitionSound = this.loadSound("transitionSound.wav");
		this.rageMeterEndSound = this.loadSound("rageMeterEndSound.wav");
		this.powerTimeSound = this.loadSound("powerTimeSound.wav");
		this.gameEndSound = this.loadSound("gameEndSound.wav");
		this.powerRowColumnLazerSound = this.loadSound("powerRowColumnLazerSound.wav");
		this.powerColorBombSound = this.loadSound("powerColorBombSound.wav");
		this.dotJoiningSound = this.loadSound("dotJoiningSound.wav");
		// The file numbers start at 1: rageSounds[0] is rageSounds1.wav and rageSounds[9] is
		// rageSounds10.wav.
		for(int i = 0; i < this.rageSounds.length; i++) {
			this.rageSounds[i] = this.loadSound("rageSounds" + (i + 1) + ".wav");
		}
		// Index 0 is the 3-dot combo (voiceOverComboSound1.wav) and index 3 covers combos of 6 or
		// more.
		for(int i = 0; i < this.voiceOverComboSound.length; i++) {
			this.voiceOverComboSound[i] = this.loadSound("voiceOverComboSound" + (i + 1) + ".wav");
		}

		MusicFactory.setAssetBasePath("mfx/");
		// This must be loaded here, because onCreateScene, which runs right after, plays it.
		this.mainMenuMusic = this.loadMusic("mainMenuMusic.wav");
		this.gameMusic = this.loadMusic("gameMusic.wav");
		this.inRageBgMusic = this.loadMusic("inRageBgMusic.wav");
	}

	@Override
	public Scene onCreateScene() {
		// A new start shows no sign-in prompt, so no earlier prompt's action waits for a sign-in.
		AppConsts.GOOGLE_BEFORE_SIGNIN_ACTION = 0;
		this.mainMenuMusic.play();
		return new WelcomeScene();
	}

	/** Back goes to the shown scene when it handles it (a GenericScene); else the activity's own. */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Returning true consumes Back, so the default handling never runs once a GenericScene has
		// taken it.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && this.handBackToScene()) {
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/** The region id of a texture pack cut into pColumns x pRows equal tiles. */
	public static TiledTextureRegion getTiled(final TexturePackTextureRegionLibrary pLibrary, final int pID, final int pColumns, final int pRows) {
		// pID is one of the region ids from the pack's texturepacker interface.
		final TexturePackerTextureRegion region = pLibrary.get(pID);
		// The tiled region reuses the pack's texture and the region's rectangle, so no new atlas
		// is loaded; for example, a 120x40 region cut 3x1 gives three 40x40 tiles. The casts drop
		// any fractional part of the coordinates.
		return TiledTextureRegion.create(region.getTexture(), (int) region.getTextureX(), (int) region.getTextureY(), (int) region.getWidth(), (int) region.getHeight(), pColumns, pRows);
	}

	/** @param pPath a dots theme under gfx/, "dots/dot1.png" to "dots/dot13.png": one tile per gem type. */
	public void changeDots(final String pPath) {
		// Each call builds and loads a fresh atlas and replaces the field; sprites already built
		// with the old region keep it.
		this.mDotTextureRegion = this.loadTiled(pPath, 512, 128, DOT_TILE_COLUMNS, 1);
	}

	/** @param pPath a background under gfx/, "bgs/back ground 1-01.png" to "bgs/back ground 10-01.png". */
	public void changeBg(final String pPath) {
		// As with changeDots, a new atlas is loaded on each call, and only sprites created
		// afterwards use the new background.
		this.mBgTextureRegion = this.loadRegion(pPath, 512, 1024);
	}

	public void updateMainMenuDifficultyTexture() {
		// A missing preference reads as 0. A null path, meaning the menu has no picture for that
		// index, leaves the previous region in place.
		final String path = MainMenuNewScene.getPathForDifficulty(SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVE_DIFFICULTY, 0));
		if(path != null) {
			this.mSelectedDifficultyTextureRegion = this.loadRegion(path, 256, 128);
		}
	}

	public void updateMainMenuModeTexture() {
		// Same pattern as the difficulty: the default is 0, and a null path keeps the old picture.
		final String path = MainMenuNewScene.getPathForMode(SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVE_MODE, 0));
		if(path != null) {
			this.mSelectedModeTextureRegion = this.loadRegion(path, 256, 128);
		}
	}

	public void updateMainMenuSingleMultiTexture() {
		// Same pattern again, this time for the single or multi player choice.
		final String path = MainMenuNewScene.getPathForSingleMulti(SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVE_SINGLE_OR_MULTI, 0));
		if(path != null) {
			this.mSelectedSingleMultiTextureRegion = this.loadRegion(path, 256, 128);
		}
	}

	/** The main menu shows the stored avatar (AvatarScene's row, 0 the default) as a one-tile region. */
	public void updateAvatar() {
		final int avatar = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVATED_AVATAR, 0);
		// Stored row k loads avatars/active/(k + 1).png, the same numbering the active avatar
		// atlas uses; the default row 0 loads 1.png.
		this.mAvatarMainMenuTextureRegion = this.loadTiled("avatars/active/" + (avatar + 1) + ".png", 128, 128, 1, 1);
	}

	/** Shows the message as a short toast; callers are on the engine's thread, so it is posted to the UI thread. */
	public void displayToast(final String pMessage) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(DotsGameActivity.this, pMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void exitGame() {
		this.finish();
	}

	// ===========================================================
	// Outside services: Google Play Games, billing, ads, analytics
	// ===========================================================

	/** The game's one leaderboard; like the other service ids, to be filled in for a release. */
	public static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
	public static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";
	/**
	 * This is the request code of the leaderboard opened from the menu; onActivityResult hands it
	 * to the base activity without any action of its own.
	 */
	private static final int REQUEST_LEADERBOARD = 1;

	/**
	 * The client is created in createOutsideServices, but it only connects when myGoogleUserSignIn
	 * is called.
	 */
	public GamesClient mGamesClient;
	public InterstitialAd mInterstitialAd;
	public Tracker mTracker;

	/** What a "with sign-in check" call was given, for its action to run after the sign-in. */
	private int mScoreBeforeSignIn;
	/**
	 * The score is shared by the game-end submit and the challenge, and the text by achievement
	 * and avatar sharing, so whichever caller ran last sets what a later sign-in replays.
	 */
	private String mShareTextBeforeSignIn;

	private void createOutsideServices() {
		// The helper is kept in ResourceManager so scenes can launch purchases with it. startSetup
		// answers through the listener, and only a failure is reported, to the log.
		ResourceManager.getInstance().mHelper = new IabHelper(this, AppConsts.BASE_KEY);
		ResourceManager.getInstance().mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(final IabResult pResult) {
				if (pResult.isFailure()) {
					Log.d("DotsGameActivity", "In-app billing setup failed: " + pResult);
				}
			}
		});

		ResourceManager.getInstance()._cb = new Chartboost(this, AppConsts.ADS_CHARBOOST_APPID, AppConsts.ADS_CHARTBOOST_APPSIGNATURE);
		// Caches an interstitial for the game-loop-end location ahead of time, so it can be shown
		// without waiting.
		ResourceManager.getInstance()._cb.cacheInterstitial(AppConsts.GAME_LOOP_END);
		this.mInterstitialAd = new InterstitialAd(this);
		this.mInterstitialAd.setAdUnitId(AppConsts.ADMOB_INTERSTITIAL);
		// Preloads the first AdMob ad; displayInterstitial shows it and then requests the next
		// one.
		this.mInterstitialAd.loadAd();

		// The callbacks defined below replay the pending sign-in action once a connection
		// succeeds.
		this.mGamesClient = new GamesClient(this.mGamesConnectionCallbacks);

		this.mTracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID);
		// Flurry is started once here; the flurryEvent methods below log through its static agent.
		new FlurryAgent.Builder().build(this, AppConsts.FLURRY_KEY);
	}

	@Override
	protected void onActivityResult(final int pRequestCode, final int pResultCode, final Intent pData) {
		// The billing helper sees each result first; when the result belongs to its purchase
		// request it is consumed, and nothing below runs.
		if (ResourceManager.getInstance().mHelper.handleActivityResult(pRequestCode, pResultCode, pData)) {
			return;
		}
		super.onActivityResult(pRequestCode, pResultCode, pData);
		// Only a challenge that was actually sent is counted; cancelling the picker returns
		// another result code, and nothing is recorded.
		if (pRequestCode == ResourceManager.REQUEST_CODE_CHALLENGE_SENT && pResultCode == RESULT_OK) {
			this.onChallengeSent();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the field after dispose makes the null check skip it on any later call.
		if (ResourceManager.getInstance().mHelper != null) {
			ResourceManager.getInstance().mHelper.dispose();
			ResourceManager.getInstance().mHelper = null;
		}
	}

	// ===========================================================
	// Billing
	// ===========================================================

	/** Credits a bought dots pack; the bank that launched the purchase then shows the new dots. */
	public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(final IabResult pResult, final Purchase pPurchase) {
			if (pResult.isFailure()) {
				Log.d("DotsGameActivity", "Purchase failed: " + pResult);
				return;
			}
			final String sku = pPurchase.getSku();
			// An unknown SKU leaves dots at 0, so the check below credits nothing and no scene is
			// refreshed.
			int dots = 0;
			if (sku.equals(AppConsts.item1)) {
				dots = InAppConsts.DOTS_ON_OFFER1;
			} else if (sku.equals(AppConsts.item2)) {
				dots = InAppConsts.DOTS_ON_OFFER2;
			} else if (sku.equals(AppConsts.item3)) {
				dots = InAppConsts.DOTS_ON_OFFER3;
			} else if (sku.equals(AppConsts.item4)) {
				dots = InAppConsts.DOTS_ON_OFFER4;
			}
			if (dots > 0) {
				// Bought dots go through addBuy, kept apart from other ways of earning dots.
				LocalCurrency.getInstance().addBuy(dots);
				// Only a BankScene launches a purchase, and the last one built is the one showing.
				if (ResourceManager.getInstance().bankScene != null) {
					ResourceManager.getInstance().bankScene.updateDots();
				}
			}
		}
	};

	// ===========================================================
	// Ads
	// ===========================================================

	/** Shows the AdMob interstitial when one is loaded, and loads the next. */
	public void displayInterstitial() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This runs on the UI thread, as the ad requires. When no ad is ready nothing is
				// shown, but a new request is still made below.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				// The next ad is requested even right after a show, so a later call has a fresh
				// one ready.
				mInterstitialAd.loadAd();
			}
		});
	}

	// ===========================================================
	// Google Play Games
	// ===========================================================

	private final GamesClient.ConnectionCallbacks mGamesConnectionCallbacks = new GamesClient.ConnectionCallbacks() {
		@Override
		public void onConnected(final Bundle pConnectionHint) {
			// Achievements unlocked locally while signed out are pushed to the server on every
			// connect. Local index i maps to GPGAchievementIds[i], so the two arrays must stay in
			// the same order.
			for (int i = 0; i < MyAchievementData.MY_ACHIEVEMENT_DATAS.length; i++) {
				if (MyAchievementsUtils.isAchievementUnlocked(MyAchievementData.MY_ACHIEVEMENT_DATAS[i])) {
					mGamesClient.unlockAchievement(MyAchievementData.GPGAchievementIds[i]);
				}
			}
			// Runs after the sync, so the pending action sees the client already connected.
			runActionBeforeSignIn();
		}
	};

	public void myGoogleUserSignIn() {
		// The connection is asynchronous; on success onConnected runs and replays any pending
		// action.
		this.mGamesClient.connect();
	}

	public boolean isUserSignedIn() {
		return this.mGamesClient.isConnected();
	}

	/**
	 * @return true when signed in; else remembers pAction in AppConsts.GOOGLE_BEFORE_SIGNIN_ACTION, to
	 * run after the sign-in, and shows SceneSignIn over the current scene.
	 */
	private boolean isSignedInElseAskFor(final int pAction) {
		if (this.isUserSignedIn()) {
			return true;
		}
		AppConsts.GOOGLE_BEFORE_SIGNIN_ACTION = pAction;
		// The prompt becomes a child scene of whatever scene the engine is showing. The flags are
		// modal draw, update and touch: the scene underneath keeps drawing but stops updating and
		// gets no touches.
		this.getEngine().getScene().setChildScene(new SceneSignIn(), false, true, true);
		return false;
	}

	private void runActionBeforeSignIn() {
		final int action = AppConsts.GOOGLE_BEFORE_SIGNIN_ACTION;
		// The action is reset before it is dispatched, so a later reconnect does not run it again.
		AppConsts.GOOGLE_BEFORE_SIGNIN_ACTION = 0;
		switch (action) {
		case AppConsts.GOOGLE_ACTION_BEFORE_SIGNIN_LEADER_BOARD:
			this.showLeaderboard(REQUEST_LEADERBOARD);
			break;
		case AppConsts.GOOGLE_ACTION_BEFORE_SIGNIN_SUBMIT_SCORE:
			// This is the same submit-then-show pair that
			// myGoogleShowLeaderboardGeneralAtGameEndCheckSignin runs when the user is already
			// signed in.
			this.myGoogleSubmitScoreWithoutSigninCheck(this.mScoreBeforeSignIn);
			this.showLeaderboard(ResourceManager.REQUEST_CODE_SCORE_SHARE_FROM_GAME_END);
			break;
		case AppConsts.GOOGLE_ACTION_BEFORE_SIGNIN_SHARE_SCORE:
			this.postChallenge(this.mScoreBeforeSignIn);
			break;
		case AppConsts.GOOGLE_ACTION_BEFORE_SIGNIN_ACHIEVEMENT:
			// Achievement and avatar sharing both store this action, and each has already put its
			// own text in mShareTextBeforeSignIn.
			this.share(this.mShareTextBeforeSignIn);
			break;
		}
	}

	public void myGoogleSubmitScoreWithoutSigninCheck(final int pScore) {
		this.mGamesClient.submitScore(LEADERBOARD_ID, pScore);
	}

	private void showLeaderboard(final int pRequestCode) {
		// The request code only tells onActivityResult which screen came back; neither leaderboard
		// code triggers any action there.
		this.startActivityForResult(this.mGamesClient.getLeaderboardIntent(LEADERBOARD_ID), pRequestCode);
	}

	public void myGoogleShowLeaderboardGeneralWithSigninCheck() {
		if (this.isSignedInElseAskFor(AppConsts.GOOGLE_ACTION_BEFORE_SIGNIN_LEADER_BOARD)) {
			this.showLeaderboard(REQUEST_LEADERBOARD);
		}
	}

	/** Submits this round's score, then shows the leaderboard with it. */
	public void myGoogleShowLeaderboardGeneralAtGameEndCheckSignin(final int pScore) {
		// The score is stored before the check, so the pending action can submit it once sign-in
		// finishes.
		this.mScoreBeforeSignIn = pScore;
		if (this.isSignedInElseAskFor(AppConsts.GOOGLE_ACTION_BEFORE_SIGNIN_SUBMIT_SCORE)) {
			this.myGoogleSubmitScoreWithoutSigninCheck(pScore);
			this.showLeaderboard(ResourceManager.REQUEST_CODE_SCORE_SHARE_FROM_GAME_END);
		}
	}

	public void myGoogleShowAchievement() {
		this.startActivityForResult(this.mGamesClient.getAchievementsIntent(), ResourceManager.REQUEST_ACHIEVEMENTS);
	}

	public void displayToastIfNotSignedinGooglePlus() {
		if (!this.isUserSignedIn()) {
			this.displayToast("Sign in with Google to see your Google achievements.");
		}
	}

	// Challenges: the friends' picker answers RESULT_OK to REQUEST_CODE_CHALLENGE_SENT when one was sent.

	public void myGoogleSChallengePostWithCheckSignin(final int pScore) {
		this.mScoreBeforeSignIn = pScore;
		// As with the game-end submit, the score is stored first so the challenge can be posted
		// after a sign-in.
		if (this.isSignedInElseAskFor(AppConsts.GOOGLE_ACTION_BEFORE_SIGNIN_SHARE_SCORE)) {
			this.postChallenge(pScore);
		}
	}

	public void myGoogleScoresChallengePostWithCheckLogin(final int pScore) {
		// This name leads to the same path as myGoogleSChallengePostWithCheckSignin.
		this.myGoogleSChallengePostWithCheckSignin(pScore);
	}

	private void postChallenge(final int pScore) {
		// For example, a score of 1200 sends "Can you beat my score of 1200 in " followed by the
		// app name and "?"; a RESULT_OK answer leads to onChallengeSent.
		this.startActivityForResult(this.mGamesClient.getSendRequestIntent("Can you beat my score of " + pScore + " in " + this.getString(R.string.app_name) + "?"), ResourceManager.REQUEST_CODE_CHALLENGE_SENT);
	}

	private void onChallengeSent() {
		// The sent challenge is counted toward the daily challenge track, then toward the
		// challenges-given achievement.
		SPManager.getSharedInstance().updateDailyChallengeTrackAddChallengeDone();
		// The stored count is read, increased and written back, so 4 becomes 5; the achievement
		// status is then checked again with the new count.
		SPManager.getSharedInstance().putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.CHALLENGES_GIVEN_TO_FRIENDS),
				MyAchievementsUtils.getCountFor(MyAchievementData.Action.CHALLENGES_GIVEN_TO_FRIENDS) + 1);
		MyAchievementsUtils.updateAchievementsStatus();
	}

	// Sharing: an ACTION_SEND chooser.

	public void myGoogleShareAchievementWithSigninCheck(final MyAchievementData pAchievement) {
		this.mShareTextBeforeSignIn = "I unlocked the achievement \"" + pAchievement.mTitle + "\" (" + pAchievement.mDescription + ") in " + this.getString(R.string.app_name) + "!";
		if (this.isSignedInElseAskFor(AppConsts.GOOGLE_ACTION_BEFORE_SIGNIN_ACHIEVEMENT)) {
			this.share(this.mShareTextBeforeSignIn);
		}
	}

	/** Avatar 0 is the default one; avatar i > 0 is MyAvatarData.MY_AVATAR_DATAS[i - 1]. */
	public void myGoogleShareAvatarWithSigninCheck(final int pAvatarIndex) {
		// Index 0 has no entry in MY_AVATAR_DATAS, so its title is fixed here; index 3, for
		// example, reads MY_AVATAR_DATAS[2].
		final String title = pAvatarIndex == 0 ? "Mr. Blue" : MyAvatarData.MY_AVATAR_DATAS[pAvatarIndex - 1].mTitle;
		this.mShareTextBeforeSignIn = "I am playing " + this.getString(R.string.app_name) + " as " + title + "!";
		if (this.isSignedInElseAskFor(AppConsts.GOOGLE_ACTION_BEFORE_SIGNIN_ACHIEVEMENT)) {
			this.share(this.mShareTextBeforeSignIn);
		}
	}

	private void share(final String pText) {
		final Intent send = new Intent(Intent.ACTION_SEND);
		// Plain text in EXTRA_TEXT, wrapped in a chooser so the user picks the target app each
		// time.
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, pText);
		this.startActivity(Intent.createChooser(send, "Share"));
	}

	// ===========================================================
	// Analytics
	// ===========================================================

	public void generateGAScreenView(final String pScreenName) {
		// The screen name stays set on the tracker, so later hits from it carry the name too.
		this.mTracker.setScreenName(pScreenName);
		this.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void generateGAEvent(final String pCategory, final String pAction, final String pLabel, final Long pValue) {
		final HitBuilders.EventBuilder event = new HitBuilders.EventBuilder().setCategory(pCategory).setAction(pAction).setLabel(pLabel);
		// The value is optional: a null value sends the event without one.
		if (pValue != null) {
			event.setValue(pValue);
		}
		this.mTracker.send(event.build());
	}

	public void flurryEventUseTimePowerup() {
		FlurryAgent.logEvent("UseTimePowerup");
	}

	public void flurryEventUseColorBombPowerup() {
		FlurryAgent.logEvent("UseColorBombPowerup");
	}

	public void flurryEventUseLaserPowerup() {
		FlurryAgent.logEvent("UseLaserPowerup");
	}

	public void flurryEventBuyPowerup(final String pPowerupTitle) {
		final Map<String, String> parameters = new HashMap<String, String>();
		// The powerup's title is the one parameter, so purchases can be grouped by powerup.
		parameters.put("Powerup", pPowerupTitle);
		FlurryAgent.logEvent("BuyPowerup", parameters);
	}

	private boolean handBackToScene() {
		// mEngine is the engine field of the base activity; the back key is forwarded only to the
		// scene at its top.
		final Scene scene = this.mEngine.getScene();
		if(scene instanceof GenericScene) {
			((GenericScene) scene).onBackPressed();
			return true;
		}
		return false;
	}

	private TexturePackTextureRegionLibrary loadTexturePack(final String pName) {
		// The images named in the XML are resolved under the same gfx/packs/ folder, and
		// loadTexture uploads them before the library is returned.
		final TexturePack texturePack = new TexturePackLoader(this.getAssets(), this.getTextureManager()).loadFromAsset(PACKS_PATH + pName + ".xml", PACKS_PATH);
		texturePack.loadTexture();
		return texturePack.getTexturePackTextureRegionLibrary();
	}

	/** A picture under gfx/ on its own atlas of the given size. */
	private ITextureRegion loadRegion(final String pPath, final int pAtlasWidth, final int pAtlasHeight) {
		final BitmapTextureAtlas atlas = new BitmapTextureAtlas(this.getTextureManager(), pAtlasWidth, pAtlasHeight, TextureOptions.BILINEAR);
		// The picture is placed at the atlas origin, so it must fit within the given atlas size;
		// the atlas is loaded only after the region is created on it.
		final ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, pPath, 0, 0);
		atlas.load();
		return region;
	}

	/** A picture under gfx/ cut into pColumns x pRows tiles, on its own atlas of the given size. */
	private ITiledTextureRegion loadTiled(final String pPath, final int pAtlasWidth, final int pAtlasHeight, final int pColumns, final int pRows) {
		final BitmapTextureAtlas atlas = new BitmapTextureAtlas(this.getTextureManager(), pAtlasWidth, pAtlasHeight, TextureOptions.BILINEAR);
		// As in loadRegion, the picture sits at the origin and must fit the atlas. Its own size,
		// not the atlas's, is split into pColumns x pRows tiles.
		final ITiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, this, pPath, 0, 0, pColumns, pRows);
		atlas.load();
		return region;
	}

	private Sound loadSound(final String pPath) throws IOException {
		return SoundFactory.createSoundFromAsset(this.getSoundManager(), this, pPath);
	}

	/** The three musics play in the background, so they loop. */
	private Music loadMusic(final String pPath) throws IOException {
		final Music music = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, pPath);
		music.setLooping(true);
		return music;
	}
}
