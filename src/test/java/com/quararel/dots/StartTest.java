package com.quararel.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quararel.dots.gamemode.WelcomeScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command runs this class: it launches the game and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsWelcomeScene() {
		GameDriver game = GameDriver.start();
		game.run(3);
		System.out.println("Screen: " + game.top().getClass().getSimpleName() + " " + GameDriver.texts(game.top()));
		assertEquals(WelcomeScene.class, game.scene().getClass());
		assertTrue(GameDriver.texts(game.scene()).contains("Play as Guest"));
		assertTrue(game.activity.mainMenuMusic.isPlaying());
	}
}
