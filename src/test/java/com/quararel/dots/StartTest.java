package com.quararel.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quararel.dots.gamemode.WelcomeScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsWelcomeScene() {
		GameDriver game = GameDriver.start();
		assertEquals(WelcomeScene.class, game.scene().getClass());
		assertTrue(GameDriver.texts(game.scene()).contains("Play as Guest"));
	}
}
