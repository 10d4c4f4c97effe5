/*
 * These tests start the app at the main menu and drive it with taps, Back and game time. They
 * check the current scene, the child scene laid over the menu, the texts a scene shows, and the
 * preferences written by the difficulty choice. Preferences seeded before startAtMenu are read
 * when the menu is built. assertShown checks each difficulty button for both visibility and
 * registration as a touch area.
 */
package com.quararel.dots.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.quararel.dots.GameDriver;
import com.quararel.dots.GameScene;
import com.quararel.dots.MainMenuNewScene;

import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 4 (main menu), 5 (difficulty) and 20 (exit), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void mainMenuShowsLevelDifficultyAvatarAndOpensItsScenes() {
		// These values are written before start, so the menu is built showing level 7 and avatar
		// 2.
		GameDriver.prefs().edit().putInt("currentLevel", 7).putInt("activeAvatar", 2).commit();
		GameDriver game = GameDriver.startAtMenu(false);
		MainMenuNewScene menu = (MainMenuNewScene) game.scene();

		List<String> texts = GameDriver.texts(menu);
		assertTrue(texts.toString(), texts.contains("7"));
		// No difficulty is stored yet, so the menu shows Easy.
		assertTrue(texts.toString(), texts.contains("Easy"));
		AnimatedSprite avatar = GameDriver.field(menu, "avatar");
		assertSame(menu, avatar.getParent());
		assertTrue(avatar.isVisible());
		assertSame(game.activity.mAvatarMainMenuTextureRegion, avatar.getTiledTextureRegion());
		// One second lets the avatar's alpha reach 1.
		game.run(1);
		assertEquals(1f, avatar.getAlpha(), 0.001f);

		// More opens over the menu as a child scene; Back closes it (no exit dialog).
		game.tap((IAreaShape) GameDriver.field(menu, "more"));
		// While More is open, game.scene() is still the menu, with More as its child.
		assertSame(menu, game.scene());
		assertEquals(MoreScene.class, menu.getChildScene().getClass());
		game.back();
		assertSame(menu, game.scene());
		assertFalse(menu.hasChildScene());

		game.tap((IAreaShape) GameDriver.field(menu, "hard"));
		assertEquals(ModeHardEasySelectionScene.class, game.scene().getClass());
		game.back();
		// The menu is read again after Back rather than reusing the earlier reference.
		menu = (MainMenuNewScene) game.scene();

		game.tap((IAreaShape) GameDriver.field(menu, "changeAvatar"));
		assertEquals(AvatarScene.class, game.scene().getClass());
		game.back();
		menu = (MainMenuNewScene) game.scene();

		game.tap((IAreaShape) GameDriver.field(menu, "play"));
		assertEquals(GameScene.class, game.scene().getClass());
		// Starting play switches from the menu music to the game music.
		assertTrue(game.activity.gameMusic.isPlaying());
		assertFalse(game.activity.mainMenuMusic.isPlaying());
	}

	/** Also the issue-3 check: touches and looper time lead to a difficulty the game stores and shows. */
	@Test
	public void difficultySelectIsStoredAndShownByTheMenu() {
		GameDriver game = GameDriver.startAtMenu(false);
		game.tap((IAreaShape) GameDriver.field(game.scene(), "hard"));
		Scene scene = game.scene();
		// One second of game time passes before the buttons' state is checked.
		game.run(1);
		// First run: Easy is selected, Hard can be selected.
		assertShown(scene, "easyActivated", "hardUnactivated");

		game.tap((IAreaShape) GameDriver.field(scene, "hardUnactivated"));
		// Choosing Hard stores activeDifficulty 1 and swaps the mode states: hardModeState 0,
		// easyModeState 1.
		assertEquals(1, GameDriver.prefs().getInt("activeDifficulty", -1));
		assertEquals(0, GameDriver.prefs().getInt("hardModeState", -1));
		assertEquals(1, GameDriver.prefs().getInt("easyModeState", -1));
		assertShown(scene, "easyUnactivated", "hardActivated");
		// Tapping the selected one changes nothing.
		game.tap((IAreaShape) GameDriver.field(scene, "hardActivated"));
		assertSame(scene, game.scene());
		assertEquals(1, GameDriver.prefs().getInt("activeDifficulty", -1));

		game.tap((IAreaShape) GameDriver.field(scene, "okButton"));
		assertEquals(MainMenuNewScene.class, game.scene().getClass());
		List<String> texts = GameDriver.texts(game.scene());
		assertTrue(texts.toString(), texts.contains("Hard"));
		assertFalse(texts.toString(), texts.contains("Easy"));
		// The menu's hard button now uses the selected-difficulty texture region.
		assertSame(game.activity.mSelectedDifficultyTextureRegion,
				((Sprite) GameDriver.field(game.scene(), "hard")).getTextureRegion());

		// And back to Easy, from the state the Hard choice left.
		game.tap((IAreaShape) GameDriver.field(game.scene(), "hard"));
		scene = game.scene();
		game.run(1);
		assertShown(scene, "easyUnactivated", "hardActivated");
		game.tap((IAreaShape) GameDriver.field(scene, "easyUnactivated"));
		// Choosing Easy stores 0 and swaps the states back: hardModeState 1, easyModeState 0.
		assertEquals(0, GameDriver.prefs().getInt("activeDifficulty", -1));
		assertEquals(1, GameDriver.prefs().getInt("hardModeState", -1));
		assertEquals(0, GameDriver.prefs().getInt("easyModeState", -1));
		game.tap((IAreaShape) GameDriver.field(scene, "okButton"));
		assertTrue(GameDriver.texts(game.scene()).contains("Easy"));
	}

	@Test
	public void backOnMenuAsksToExit_cancelCloses_exitFinishes() {
		GameDriver game = GameDriver.startAtMenu(false);
		MainMenuNewScene menu = (MainMenuNewScene) game.scene();

		game.back();
		// Back on the menu with no child scene opens the exit confirmation instead of finishing.
		assertEquals(ExitConfirmationScene.class, menu.getChildScene().getClass());
		assertTrue(GameDriver.texts(menu.getChildScene()).contains("Are you sure you want to exit?"));
		game.run(1);
		// Cancel removes the confirmation and leaves the activity running.
		game.tap((IAreaShape) GameDriver.field(menu.getChildScene(), "cancelButton"));
		assertSame(menu, game.scene());
		assertFalse(menu.hasChildScene());
		assertFalse(game.activity.isFinishing());

		game.back();
		game.run(1);
		game.tap((IAreaShape) GameDriver.field(menu.getChildScene(), "quitButton"));
		// Quit finishes the activity.
		assertTrue(game.activity.isFinishing());
	}

	// --- helpers -------------------------------------------------------------------------------

	/** Exactly the two named buttons of the difficulty rows are visible and take touches. */
	private static void assertShown(Scene pScene, String pEasy, String pHard) {
		// All four buttons are checked, so any stray shown button fails the test, as does any
		// missing one.
		for (String name : new String[] {"easyActivated", "easyUnactivated", "hardActivated", "hardUnactivated"}) {
			Sprite button = GameDriver.field(pScene, name);
			boolean shown = name.equals(pEasy) || name.equals(pHard);
			assertEquals(name, shown, button.isVisible());
			// The touch-area check matters too, because a hidden sprite still registered as a
			// touch area would still catch taps.
			assertEquals(name, shown, pScene.getTouchAreas().contains(button));
		}
	}
}
