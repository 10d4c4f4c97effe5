package com.quararel.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.MotionEvent;

import com.quararel.dots.gamemode.BankPowerupsScene;
import com.quararel.dots.utils.PowerUpBuy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 6 (play, with issues 6 and 7: the board settles, a touch reaches its cell) and 8
 * (power-ups). Where a combo needs a shape the random board cannot promise, the test gives the
 * dots of its cells one colour through the game's own CustomTile.setGemType.
 */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {

	@Test
	public void boardSettlesAndATouchReachesItsCell() {
		GameDriver game = startGame();
		GameFrameEntity board = ((GameScene) game.scene()).gameFrameEntity;
		assertSettled(game, board);
		List<CustomTile> before = new ArrayList<CustomTile>(board.listOfDots);

		// A press selects the dot of the touched cell, with that cell's row and column.
		for (int[] cell : new int[][] { { 1, 4 }, { 4, 1 } }) {
			float[] p = GameDriver.centre(board, cell[0], cell[1]);
			game.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
			assertEquals(Arrays.asList(new Point(cell[0], cell[1])), board.listOfSelectedCells);
			assertEquals(Arrays.asList(GameDriver.dotIn(board, cell[0], cell[1])), board.listOfSelectedDots);
			// Released alone, one dot scores nothing and stays.
			game.touch(MotionEvent.ACTION_UP, p[0], p[1]);
			assertTrue(board.listOfSelectedDots.isEmpty());
		}
		game.run(1);
		assertEquals(0, board.coins);
		assertEquals(0, board.movesNumber);
		assertEquals(before, board.listOfDots);
	}

	@Test
	public void aTrailOfOneColourScoresRemovesAndRefills() {
		GameDriver game = startGame();
		GameFrameEntity board = ((GameScene) game.scene()).gameFrameEntity;
		int[][] pair = GameDriver.samePair(board);
		CustomTile first = GameDriver.dotIn(board, pair[0][0], pair[0][1]);
		CustomTile second = GameDriver.dotIn(board, pair[1][0], pair[1][1]);

		// Stepping back onto the previous cell undoes the step: one dot left, nothing scored.
		game.trail(board, pair[0], pair[1], pair[0]);
		assertEquals(0, board.coins);
		assertEquals(36, board.listOfDots.size());

		game.trail(board, pair[0], pair[1]);
		assertEquals(2, board.coins);
		assertEquals(1, board.movesNumber);
		assertEquals("2", ((GameScene) game.scene()).headerGamePlay.coinsText.getText().toString());
		assertFalse(board.listOfDots.contains(first));
		assertFalse(board.listOfDots.contains(second));
		game.run(3);
		assertFalse(first.hasParent());
		assertFalse(second.hasParent());
		assertSettled(game, board);
		// Two dots are no combo: no voice-over.
		for (Sprite voiceOver : GameDriver.<Sprite[]>field(board, "voiceOverSprites")) {
			assertEquals(0f, voiceOver.getAlpha(), 0f);
		}
	}

	@Test
	public void aClosedLoopTakesEveryDotOfItsColour() {
		GameDriver game = startGame();
		GameFrameEntity board = ((GameScene) game.scene()).gameFrameEntity;
		// A square of one colour in the middle and three more of it elsewhere, none beside it.
		int[][] square = { { 2, 2 }, { 2, 3 }, { 3, 3 }, { 3, 2 } };
		int[][] loose = { { 0, 0 }, { 5, 5 }, { 0, 5 } };
		List<CustomTile> colour = paint(board, 0, square);
		colour.addAll(paint(board, 0, loose));
		List<CustomTile> others = new ArrayList<CustomTile>(board.listOfDots);
		others.removeAll(colour);
		for (CustomTile dot : others) {
			if (dot.gemType == 0) {
				dot.setGemType(1);
			}
		}

		// Neither a diagonal step nor one onto another colour joins the trail: one dot, no score.
		game.trail(board, square[0], square[2], new int[] { 2, 1 });
		assertEquals(0, board.coins);

		game.trail(board, square[0], square[1], square[2], square[3], square[0]);
		assertEquals(7, board.coins);
		assertTaken(board, colour, others);
		game.run(3);
		assertSettled(game, board);
	}

	@Test
	public void combosOfThreeToSixShowTheirVoiceOver() {
		GameDriver game = startGame();
		GameFrameEntity board = ((GameScene) game.scene()).gameFrameEntity;
		Sprite[] voiceOvers = GameDriver.field(board, "voiceOverSprites");
		int coins = 0;
		for (int length = 3; length <= 6; length++) {
			int[][] row = new int[length][];
			for (int c = 0; c < length; c++) {
				row[c] = new int[] { 0, c };
			}
			paint(board, 2, row);
			game.trail(board, row);
			coins += length;
			assertEquals(coins, board.coins);
			game.run(0.3);
			for (int i = 0; i < 4; i++) {
				assertEquals("voice-over " + i + " after " + length, i == length - 3, voiceOvers[i].getAlpha() > 0.2f);
			}
			assertTrue(game.activity.voiceOverComboSound[length - 3].isPlaying());
			game.run(3);
			assertSettled(game, board);
		}
		assertEquals(1, board.nSuperComobos);
	}

	@Test
	public void theRageMeterFillsAndRageModeDoublesCoins() {
		GameDriver game = startGame();
		GameFrameEntity board = ((GameScene) game.scene()).gameFrameEntity;
		Sprite bar = null;
		for (int i = 0; i < game.scene().getChildCount(); i++) {
			if (game.scene().getChildByIndex(i) instanceof RageMeter) {
				bar = ((RageMeter) game.scene().getChildByIndex(i)).powerSprite;
			}
		}

		// A combo fills the meter by its dots; it then drains by one a second.
		int[][] pair = GameDriver.samePair(board);
		game.trail(board, pair);
		assertEquals(2f, GameDriver.<Float>field(board, "rageMeter"), 0.05f);
		assertEquals(2f / 30, bar.getScaleX(), 0.01f);
		game.run(1);
		float drained = GameDriver.<Float>field(board, "rageMeter");
		assertTrue("meter drains: " + drained, drained > 0.5f && drained < 1.5f);
		game.run(2);

		// Past full (30), rage starts: a loop through a board of one colour takes all 36.
		List<CustomTile> all = new ArrayList<CustomTile>(board.listOfDots);
		for (CustomTile dot : all) {
			dot.setGemType(3);
		}
		int[][] square = { { 0, 0 }, { 0, 1 }, { 1, 1 }, { 1, 0 }, { 0, 0 } };
		game.trail(board, square);
		assertEquals(2 + 36, board.coins);
		assertTrue(GameDriver.<Boolean>field(board, "isInRageMode"));
		game.run(3);
		assertTrue(game.activity.inRageBgMusic.isPlaying());
		assertSettled(game, board);

		// In rage a pair pays double.
		paint(board, 4, new int[] { 5, 0 }, new int[] { 5, 1 });
		game.trail(board, new int[] { 5, 0 }, new int[] { 5, 1 });
		assertEquals(38 + 4, board.coins);

		// Rage lasts 10 s, then the meter is empty and coins are single again.
		game.run(8);
		assertFalse(GameDriver.<Boolean>field(board, "isInRageMode"));
		assertEquals(0f, GameDriver.<Float>field(board, "rageMeter"), 0.05f);
		paint(board, 4, new int[] { 5, 0 }, new int[] { 5, 1 });
		game.trail(board, new int[] { 5, 0 }, new int[] { 5, 1 });
		assertEquals(42 + 2, board.coins);
	}

	@Test
	public void powerUpsAddTimeBombAColourAndLaserARowAndAColumn() {
		GameDriver game = startGame(null);
		GameScene scene = (GameScene) game.scene();
		GameFrameEntity board = scene.gameFrameEntity;
		Powerups powerups = scene.powerups;

		// +5 s: the clock and the header gain five seconds, one of five is used.
		int time = scene.time;
		game.tapNow(powerups.powerupTimeInc);
		assertEquals(time + 5, scene.time);
		assertEquals(String.valueOf(time + 5), scene.headerGamePlay.timeText.getText().toString());
		assertEquals(4, GameDriver.prefs().getInt(PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE.spKey, -1));
		assertEquals("4", GameDriver.texts(powerups.powerupTimeInc).get(0));

		// Colour bomb: armed by its button, a second press disarms it.
		game.tapNow(powerups.powerupEvapurateAll);
		assertEquals(GameScene.PickingColor, GameScene.state);
		assertTrue(scene.getChildScene() instanceof PowerUpRemoveColorSubScene);
		game.tapNow(powerups.powerupEvapurateAll);
		assertEquals(GameScene.Nothing, GameScene.state);
		assertFalse(scene.hasChildScene());
		// Armed again, a touched dot takes every dot of its colour.
		game.tapNow(powerups.powerupEvapurateAll);
		int colour = GameDriver.dotIn(board, 2, 3).gemType;
		List<CustomTile> ofColour = new ArrayList<CustomTile>();
		for (CustomTile dot : board.listOfDots) {
			if (dot.gemType == colour) {
				ofColour.add(dot);
			}
		}
		List<CustomTile> others = new ArrayList<CustomTile>(board.listOfDots);
		others.removeAll(ofColour);
		tapCell(game, board, 2, 3);
		assertEquals(ofColour.size(), board.coins);
		assertTaken(board, ofColour, others);
		assertEquals(GameScene.Nothing, GameScene.state);
		assertFalse(scene.hasChildScene());
		assertEquals(4, GameDriver.prefs().getInt(PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE.spKey, -1));
		// Armed again at once, a cell the bomb just emptied takes nothing and leaves it armed.
		game.tapNow(powerups.powerupEvapurateAll);
		tapCell(game, board, 2, 3);
		assertEquals(ofColour.size(), board.coins);
		assertEquals(GameScene.PickingColor, GameScene.state);
		assertEquals(4, GameDriver.prefs().getInt(PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE.spKey, -1));
		game.tapNow(powerups.powerupEvapurateAll);
		game.run(3);
		assertSettled(game, board);

		// Twin laser: row 1 and column 4 go, 11 dots.
		int coins = board.coins;
		game.tapNow(powerups.powerupEvapurate);
		assertEquals(GameScene.PickingRowColumn, GameScene.state);
		List<CustomTile> hit = new ArrayList<CustomTile>();
		for (int i = 0; i < 6; i++) {
			hit.add(GameDriver.dotIn(board, 1, i));
			if (i != 1) {
				hit.add(GameDriver.dotIn(board, i, 4));
			}
		}
		others = new ArrayList<CustomTile>(board.listOfDots);
		others.removeAll(hit);
		tapCell(game, board, 1, 4);
		assertEquals(coins + 11, board.coins);
		assertTaken(board, hit, others);
		assertEquals(GameScene.Nothing, GameScene.state);
		assertEquals(4, GameDriver.prefs().getInt(PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE.spKey, -1));
		game.run(3);
		assertSettled(game, board);
	}

	@Test
	public void aPowerUpWithNoneLeftOpensThePowerUpBank() {
		GameDriver game = startGame(new Runnable() {
			@Override
			public void run() {
				// An earlier play used every power-up up.
				GameDriver.prefs().edit().putInt(PowerUpBuy.POWERUP_TIME_MOVE_PURCHASE.spKey, 0)
						.putInt(PowerUpBuy.POWERUP_BOMB_COLOR_PURCHASE.spKey, 0)
						.putInt(PowerUpBuy.POWERUP_ROW_COLUMN_PURCHASE.spKey, 0).commit();
			}
		});
		GameScene scene = (GameScene) game.scene();
		Powerups powerups = scene.powerups;
		for (Sprite button : new Sprite[] { powerups.powerupTimeInc, powerups.powerupEvapurateAll, powerups.powerupEvapurate }) {
			int time = scene.time;
			game.tapNow(button);
			assertTrue(scene.getChildScene() instanceof BankPowerupsScene);
			assertEquals(GameScene.Nothing, GameScene.state);
			assertEquals(time, scene.time);
			game.back();
			assertFalse(scene.hasChildScene());
			assertEquals(0f, scene.hud.getY(), 0f);
		}
	}

	// ===========================================================
	// Helpers
	// ===========================================================

	/** From the launcher to a settled board: Play as Guest (bonus already taken today), Play. */
	private static GameDriver startGame() {
		return startGame(null);
	}

	/** pBeforePlay runs at the main menu, to leave the preferences as earlier play would. */
	private static GameDriver startGame(Runnable pBeforePlay) {
		GameDriver game = GameDriver.startAtMenu(false);
		if (pBeforePlay != null) {
			pBeforePlay.run();
		}
		game.tap(GameDriver.button(game.scene(), "Play"));
		assertEquals(GameScene.class, game.scene().getClass());
		game.run(3);
		return game;
	}

	/** Issue 6: within 10 s every dot comes to rest, every cell holding exactly one dot. */
	private static void assertSettled(GameDriver pGame, GameFrameEntity pBoard) {
		assertEquals(36, pBoard.listOfDots.size());
		for (int tries = 0; tries < 20 && moving(pBoard); tries++) {
			pGame.run(0.5);
		}
		assertFalse("dot still moving", moving(pBoard));
		for (int r = 0; r < 6; r++) {
			for (int c = 0; c < 6; c++) {
				GameDriver.dotIn(pBoard, r, c);
			}
		}
	}

	private static boolean moving(GameFrameEntity pBoard) {
		for (CustomTile dot : pBoard.listOfDots) {
			if (dot.body.getLinearVelocity().len() >= 0.1f) {
				return true;
			}
		}
		return false;
	}

	/** pTaken left the board, pKept stayed, and new dots were dropped in for the taken ones. */
	private static void assertTaken(GameFrameEntity pBoard, List<CustomTile> pTaken, List<CustomTile> pKept) {
		for (CustomTile dot : pTaken) {
			assertFalse("a dot that should be taken stayed", pBoard.listOfDots.contains(dot));
		}
		assertTrue("a dot that should stay was taken", pBoard.listOfDots.containsAll(pKept));
		assertEquals(36, pBoard.listOfDots.size());
	}

	/**
	 * Gives the dots of these cells one colour (through the game's own setGemType), where a
	 * combo's shape cannot be left to the random board.
	 */
	private static List<CustomTile> paint(GameFrameEntity pBoard, int pColour, int[]... pCells) {
		List<CustomTile> dots = new ArrayList<CustomTile>();
		for (int[] cell : pCells) {
			CustomTile dot = GameDriver.dotIn(pBoard, cell[0], cell[1]);
			dot.setGemType(pColour);
			dots.add(dot);
		}
		return dots;
	}

	private static void tapCell(GameDriver pGame, GameFrameEntity pBoard, int pRow, int pCol) {
		float[] p = GameDriver.centre(pBoard, pRow, pCol);
		pGame.tap(p[0], p[1]);
	}

}
