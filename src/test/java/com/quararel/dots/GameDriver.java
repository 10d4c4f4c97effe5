package com.quararel.dots;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quararel.dots.utils.DailyBonus;
import com.quararel.dots.utils.SPManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as the launcher does and plays it: looper time, and touches through the game
 * view in camera units.
 */
public class GameDriver {

	public final ActivityController<DotsGameActivity> controller;
	public final DotsGameActivity activity;

	private GameDriver() {
		// A process start: the game's singletons begin empty.
		setStatic(ResourceManager.class, "instance", null);
		setStatic(SPManager.class, "INSTANCE", null);
		controller = Robolectric.buildActivity(DotsGameActivity.class).setup();
		activity = controller.get();
	}

	public static GameDriver start() {
		GameDriver driver = new GameDriver();
		driver.run(1);
		return driver;
	}

	/**
	 * From the launcher to the main menu, the day's bonus already taken and the tutorial already
	 * seen; with pSignIn through the Welcome screen's Google button first.
	 */
	public static GameDriver startAtMenu(boolean pSignIn) {
		prefs().edit().putString("lastDay", DailyBonus.getCurrentDate("dd/MM/yyyy")).putBoolean("isFirstLaunch", false).commit();
		GameDriver game = start();
		if (pSignIn) {
			game.tap((IAreaShape) field(game.scene(), "googlePlusLoginSprite"));
		}
		game.tap((IAreaShape) field(game.scene(), "playAsGuestButton"));
		if (!(game.scene() instanceof MainMenuNewScene)) {
			throw new AssertionError("not at the main menu: " + game.scene());
		}
		return game;
	}

	/** Taps the shape the game holds in pOwner's field pName, and lets half a second pass. */
	public void tap(Object pOwner, String pName) {
		tap((IAreaShape) field(pOwner, pName));
		run(0.5);
	}

	/** Lets pSeconds of looper time pass, ticking the engine. */
	public void run(double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	/** The scene shown on top: the deepest child scene. */
	public Scene top() {
		Scene scene = scene();
		while (scene.hasChildScene()) {
			scene = scene.getChildScene();
		}
		return scene;
	}

	/** The Back key, down and up, as Android hands it to the activity. */
	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public void touch(int pAction, float pX, float pY) {
		android.view.View view = activity.findViewById(android.R.id.content);
		view = ((android.view.ViewGroup) view).getChildAt(0);
		float scaleX = view.getWidth() / (float) activity.getEngine().getCamera().getWidth();
		float scaleY = view.getHeight() / (float) activity.getEngine().getCamera().getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * scaleX, pY * scaleY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** Taps the middle of a shape, then lets the game react. */
	public void tap(IAreaShape pShape) {
		tapNow(pShape);
		run(1);
	}

	/** Taps the middle of a shape, with no looper time after it. */
	public void tapNow(IAreaShape pShape) {
		float[] centre = pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2, pShape.getHeight() / 2);
		tap(centre[0], centre[1]);
	}

	/** A drag from cell to cell of the board, released on the last. */
	public void trail(GameFrameEntity pBoard, int[]... pCells) {
		float[] p = null;
		for (int i = 0; i < pCells.length; i++) {
			p = centre(pBoard, pCells[i][0], pCells[i][1]);
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p[0], p[1]);
		}
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
	}

	public void drag(float pX1, float pY1, float pX2, float pY2) {
		touch(MotionEvent.ACTION_DOWN, pX1, pY1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / 10, pY1 + (pY2 - pY1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, pX2, pY2);
	}

	/** The game's stored preferences. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
	}

	/** The first button under pRoot that shows pLabel, or null. */
	public static ButtonSprite button(IEntity pRoot, String pLabel) {
		if (pRoot instanceof ButtonSprite && texts(pRoot).contains(pLabel)) {
			return (ButtonSprite) pRoot;
		}
		for (int i = 0; i < pRoot.getChildCount(); i++) {
			ButtonSprite found = button(pRoot.getChildByIndex(i), pLabel);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The one dot that overlaps a cell of the board. */
	public static CustomTile dotIn(GameFrameEntity pBoard, int pRow, int pCol) {
		CustomTile found = null;
		for (CustomTile dot : pBoard.listOfDots) {
			if (pBoard.rects[pRow][pCol].collidesWith(dot)) {
				if (found != null) {
					throw new AssertionError("two dots in cell " + pRow + "," + pCol);
				}
				found = dot;
			}
		}
		if (found == null) {
			throw new AssertionError("no dot in cell " + pRow + "," + pCol);
		}
		return found;
	}

	/** Two neighbouring cells whose dots have one colour. */
	public static int[][] samePair(GameFrameEntity pBoard) {
		for (int r = 0; r < 6; r++) {
			for (int c = 0; c < 6; c++) {
				int colour = dotIn(pBoard, r, c).gemType;
				if (c < 5 && dotIn(pBoard, r, c + 1).gemType == colour) {
					return new int[][] { { r, c }, { r, c + 1 } };
				}
				if (r < 5 && dotIn(pBoard, r + 1, c).gemType == colour) {
					return new int[][] { { r, c }, { r + 1, c } };
				}
			}
		}
		throw new AssertionError("no two neighbours of one colour");
	}

	/** The middle of a board cell, in scene coordinates. */
	public static float[] centre(GameFrameEntity pBoard, int pRow, int pCol) {
		GridRect cell = pBoard.rects[pRow][pCol];
		return cell.convertLocalToSceneCoordinates(cell.getWidth() / 2, cell.getHeight() / 2);
	}

	/** Every text under pRoot, in tree order. */
	public static List<String> texts(IEntity pRoot) {
		List<String> texts = new ArrayList<String>();
		if (pRoot instanceof Text) {
			texts.add(((Text) pRoot).getText().toString());
		}
		for (int i = 0; i < pRoot.getChildCount(); i++) {
			texts.addAll(texts(pRoot.getChildByIndex(i)));
		}
		return texts;
	}

	/** A field of the game's object, as the game holds it. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object pObject, String pName) {
		for (Class<?> c = pObject.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(pName);
				field.setAccessible(true);
				return (T) field.get(pObject);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + pName + " in " + pObject.getClass());
	}

	static void setStatic(Class<?> pClass, String pName, Object pValue) {
		try {
			Field field = pClass.getDeclaredField(pName);
			field.setAccessible(true);
			field.set(null, pValue);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
