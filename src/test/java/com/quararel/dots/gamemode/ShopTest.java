/*
 * These tests seed a dot balance in preferences, then open the theme, dots bank and power-up bank
 * scenes from More and tap their buttons. After each tap they check the balance, the toast, the
 * stored keys and the texts on screen. PaidIabHelper replaces the ResourceManager's billing helper
 * so purchases report success. tapInList scrolls the theme list to bring a row near the window's
 * middle before tapping it, and buyPowerup finds a Buy button next to a count's text.
 */
package com.quararel.dots.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;

import com.quararel.dots.CustomTile;
import com.quararel.dots.GameDriver;
import com.quararel.dots.GameScene;
import com.quararel.dots.ResourceManager;
import com.quararel.dots.inapp.IabHelper;
import com.quararel.dots.inapp.IabResult;
import com.quararel.dots.inapp.Purchase;
import com.quararel.dots.scroller.ScrollEntity;
import com.quararel.dots.utils.AppConsts;

import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12, 13 and 14: themes bought with dots, the dots bank through billing, the power-up bank. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** Rows of ChangeThemeScene: 0..6 easy dots themes, 7..12 hard, 13..22 backgrounds. */
	private static final int DOTS_THEME_2 = 1, DOTS_THEME_3 = 2, BACKGROUND_2 = 14;

	/**
	 * Job 12: short of dots says so; a dots theme and a background are bought; on the next visit
	 * both are selected, and the next game loads that theme and shows that background.
	 */
	@Test
	public void themesAreBoughtWithDotsSelectedAndUsedByTheNextGame() {
		GameDriver game = GameDriver.startAtMenu(false);
		setDots(1500);
		ChangeThemeScene themes = openThemes(game);

		// 1500 dots are not enough for theme 3: the balance stays 1500, and the theme's state key
		// keeps its default of 3.
		buy(game, themes, DOTS_THEME_3);
		assertEquals("You do not have enough dots.", ShadowToast.getTextOfLatestToast());
		assertEquals(1500, dots());
		assertEquals(3, GameDriver.prefs().getInt("stateForThemeDotEasy2", 3));

		// 1500 - 1000 = 500, and the row now shows its Select button.
		buy(game, themes, DOTS_THEME_2);
		assertEquals("Unlocked Dots Theme 2 with 1000 dots.", ShadowToast.getTextOfLatestToast());
		assertEquals(500, dots());
		assertEquals("500", text(themes, "noOfDotsText"));
		assertShows(themes, DOTS_THEME_2, "unactivatedSprites");

		// 500 - 500 = 0.
		buy(game, themes, BACKGROUND_2);
		assertEquals("Unlocked Background 2 with 500 dots.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, dots());
		assertShows(themes, BACKGROUND_2, "unactivatedSprites");

		// The scene is left and opened again, so the selection is made on a fresh visit.
		game.back();
		game.run(1);
		themes = openThemes(game);
		// The background region is kept so the test can show that selecting replaces it at once.
		ITextureRegion startBg = game.activity.mBgTextureRegion;
		select(game, themes, DOTS_THEME_2);
		assertEquals(1, GameDriver.prefs().getInt("activeThemeDotsEasy", 0));
		assertShows(themes, DOTS_THEME_2, "activatedSprites");
		// Row 0, the default dots theme, goes back to showing Select.
		assertShows(themes, 0, "unactivatedSprites");
		select(game, themes, BACKGROUND_2);
		assertEquals(1, GameDriver.prefs().getInt("activeThemeBgs", 0));
		assertShows(themes, BACKGROUND_2, "activatedSprites");
		// Row 13, the first background, goes back to showing Select, and selecting cost nothing,
		// so the balance stays 0.
		assertShows(themes, 13, "unactivatedSprites");
		ITextureRegion chosenBg = game.activity.mBgTextureRegion;
		assertNotSame(startBg, chosenBg);
		assertEquals(0, dots());

		game.back();
		game.run(1);
		// Play loads the chosen dots theme, so the activity's dot region must be a different
		// object afterwards.
		Object dotsBefore = game.activity.mDotTextureRegion;
		game.tap((IAreaShape) GameDriver.field(game.scene(), "play"));
		GameScene play = (GameScene) game.scene();
		assertNotSame(dotsBefore, game.activity.mDotTextureRegion);
		List<CustomTile> board = GameDriver.field(play.gameFrameEntity, "listOfDots");
		// The board's first tile uses the new dot texture, and the play scene's first child uses
		// the chosen background's texture.
		assertSame(game.activity.mDotTextureRegion.getTexture(), board.get(0).getTextureRegion().getTexture());
		assertSame(chosenBg.getTexture(), ((Sprite) play.getChildByIndex(0)).getTextureRegion().getTexture());
	}

	/** Job 12: Select right after Buy, in the same visit, selects the theme bought (and charges once). */
	@Test
	public void selectRightAfterBuyingSelectsWithoutChargingAgain() {
		GameDriver game = GameDriver.startAtMenu(false);
		setDots(2000);
		ChangeThemeScene themes = openThemes(game);
		// 2000 - 1000 = 1000, and the Select that follows charges nothing more.
		buy(game, themes, DOTS_THEME_2);
		assertEquals(1000, dots());
		select(game, themes, DOTS_THEME_2);
		assertEquals(1000, dots());
		assertEquals(1, GameDriver.prefs().getInt("activeThemeDotsEasy", 0));
	}

	/**
	 * Job 13: the stand-in as shipped answers unpaid and nothing is credited; a store that reports
	 * success credits 2000/5000/10000/50000 dots through the activity's listener, shown by the bank.
	 */
	@Test
	public void bankCreditsDotPacksOnlyWhenPaid() {
		GameDriver game = GameDriver.startAtMenu(false);
		setDots(100);
		game.tap(more(game), "bank");
		BankScene bank = (BankScene) game.scene();
		game.run(1);
		assertEquals("100", text(bank, "noOfDotsText"));

		// With the helper the activity started with, offer 1 credits nothing, and the text stays
		// 100.
		game.tap(bank, "offer1Buy");
		assertEquals(100, dots());
		assertEquals("100", text(bank, "noOfDotsText"));

		// The helper is replaced on the shared ResourceManager, so the next taps go through it.
		ResourceManager.getInstance().mHelper = new PaidIabHelper(game.activity);
		// The totals grow step by step: 100 + 2000 = 2100, + 5000 = 7100, + 10000 = 17100, + 50000
		// = 67100.
		int[] totals = { 2100, 7100, 17100, 67100 };
		for (int i = 0; i < 4; i++) {
			game.tap(bank, "offer" + (i + 1) + "Buy");
			assertEquals(totals[i], dots());
			assertEquals("" + totals[i], text(bank, "noOfDotsText"));
		}
		// The purchased counter holds only bought dots: 2000 + 5000 + 10000 + 50000 = 67000,
		// leaving out the starting 100.
		assertEquals(67000, GameDriver.prefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS_PURCHASED, 0));
	}

	/** Job 14: +5 for 500/1000 dots, capped at 100 (then refused), "Not enough dots." when short. */
	@Test
	public void powerupBankSellsFiveForDotsUpToOneHundred() {
		GameDriver game = GameDriver.startAtMenu(false);
		setDots(2000);
		// Starting at 97 makes the next +5 hit the cap: 97 + 5 is held at 100, and the full 500
		// dots are still charged.
		GameDriver.prefs().edit().putInt("noOfPowerupsBombColor", 97).commit();
		game.tap(more(game), "bankPowerup");
		BankPowerupsScene bank = (BankPowerupsScene) game.scene();
		game.run(1);
		assertEquals("97", text(bank, "textAmountBomb"));
		// With no saved value, the time/move count shows 5.
		assertEquals("5", text(bank, "textAmount"));

		buyPowerup(game, bank, "textAmountBomb");
		assertEquals("Unlocked Color Bomb/5 with 500 dots.", ShadowToast.getTextOfLatestToast());
		assertEquals(100, GameDriver.prefs().getInt("noOfPowerupsBombColor", 0));
		assertEquals("100", text(bank, "textAmountBomb"));
		assertEquals(1500, dots());

		// At 100 the purchase is refused, with nothing charged and the count unchanged.
		buyPowerup(game, bank, "textAmountBomb");
		assertEquals("Reached max powerup limit of 100.", ShadowToast.getTextOfLatestToast());
		assertEquals(100, GameDriver.prefs().getInt("noOfPowerupsBombColor", 0));
		assertEquals(1500, dots());

		// 5 + 5 = 10 for 1000 dots: 1500 - 1000 = 500.
		buyPowerup(game, bank, "textAmount");
		assertEquals(10, GameDriver.prefs().getInt("noOfPowerupsTimeMove", 0));
		assertEquals("10", text(bank, "textAmount"));
		assertEquals(500, dots());
		assertEquals("500", text(bank, "noOfDotsText"));

		// With 500 dots left, the row/column pack is refused, and its count stays at 5.
		buyPowerup(game, bank, "textAmountRowColumn");
		assertEquals("Not enough dots.", ShadowToast.getTextOfLatestToast());
		assertEquals(5, GameDriver.prefs().getInt("noOfPowerupsRowColumn", 0));
		assertEquals("5", text(bank, "textAmountRowColumn"));
		assertEquals(500, dots());
	}

	// ------------------------------------------------------------------ helpers

	/** A store that takes the payment: the purchase finishes successfully for the sku asked for. */
	private static class PaidIabHelper extends IabHelper {
		PaidIabHelper(Context pContext) {
			// The base key goes to IabHelper's constructor unchanged.
			super(pContext, AppConsts.BASE_KEY);
		}

		@Override
		public void launchPurchaseFlow(Activity pActivity, String pSku, int pRequestCode, OnIabPurchaseFinishedListener pListener) {
			// The listener is called at once with an OK result, so the dots are credited within
			// the same tap.
			pListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "OK"), new Purchase(pSku));
		}
	}

	/** The balance an earlier play left. */
	private static void setDots(int pDots) {
		// commit writes synchronously, so the scene opened next reads this balance.
		GameDriver.prefs().edit().putInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, pDots).commit();
	}

	private static int dots() {
		return GameDriver.prefs().getInt(AppConsts.SP_KEY_CURRENCY_NO_OF_DOTS, 0);
	}

	private static String text(Object pOwner, String pField) {
		return ((Text) GameDriver.field(pOwner, pField)).getText().toString();
	}

	private static MoreScene more(GameDriver game) {
		game.tap(game.scene(), "more");
		return (MoreScene) game.scene().getChildScene();
	}

	/** More, Change Theme, and the 23 rows dropped in. */
	private static ChangeThemeScene openThemes(GameDriver game) {
		game.tap(more(game), "change_theme");
		ChangeThemeScene themes = (ChangeThemeScene) game.scene();
		// Six seconds let all 23 rows drop in before any button is tapped.
		game.run(6);
		return themes;
	}

	private static ButtonSprite row(ChangeThemeScene pThemes, String pArray, int pRow) {
		return ((ButtonSprite[]) GameDriver.field(pThemes, pArray))[pRow];
	}

	private static void buy(GameDriver game, ChangeThemeScene pThemes, int pRow) {
		tapInList(game, pThemes, row(pThemes, "buySprites", pRow));
	}

	private static void select(GameDriver game, ChangeThemeScene pThemes, int pRow) {
		tapInList(game, pThemes, row(pThemes, "unactivatedSprites", pRow));
	}

	/** Only this row's button of that kind is shown. */
	private static void assertShows(ChangeThemeScene pThemes, int pRow, String pArray) {
		for (String array : new String[] { "buySprites", "activatedSprites", "unactivatedSprites" }) {
			assertEquals(array + " of row " + pRow, array.equals(pArray), row(pThemes, array, pRow).isVisible());
		}
	}

	/** Drags the list (left of the buttons) until the button lies mid-window, then taps it. */
	private static void tapInList(GameDriver game, ChangeThemeScene pScene, ButtonSprite pButton) {
		ScrollEntity window = GameDriver.field(pScene, "scrollEntity");
		// Up to 30 steps: each step stops once the button's centre is within 150 px of the point
		// halfway down the window. Example: a button at y 1200 with that point at 440 gives by =
		// max(-400, min(400, -760)) = -400, a drag from 640 to 240.
		for (int i = 0; i < 30; i++) {
			float y = pButton.convertLocalToSceneCoordinates(0, pButton.getHeight() / 2)[1];
			float top = window.getY() + window.getHeight() / 2f;
			if (Math.abs(y - top) < 150) {
				break;
			}
			float by = Math.max(-400, Math.min(400, top - y));
			// The drag is at x 60, left of the buttons, so it starts on no button; 0.1 s of game
			// time follows each drag.
			game.drag(60, 440 - by / 2, 60, 440 + by / 2);
			game.run(0.1);
		}
		game.tap(pButton);
	}

	/** Taps the Buy button beside a power-up's count. */
	private static void buyPowerup(GameDriver game, BankPowerupsScene pBank, String pAmount) {
		// The count's grandparent holds the row's Buy button, and the first ButtonSprite child
		// found is tapped.
		IEntity container = ((Text) GameDriver.field(pBank, pAmount)).getParent().getParent();
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChildByIndex(i) instanceof ButtonSprite) {
				game.tap((ButtonSprite) container.getChildByIndex(i));
				return;
			}
		}
		// If no button is found, the test fails naming the count it searched beside.
		throw new AssertionError("no Buy beside " + pAmount);
	}
}
