package com.quararel.dots;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 22: the small example activity shows two face_box sprites; a touch on one logs its number. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void twoFaceSpritesLogWhichOneIsTouched() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		Scene scene = activity.getEngine().getScene();

		List<Sprite> faces = new ArrayList<Sprite>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			faces.add((Sprite) scene.getChildByIndex(i));
		}
		assertEquals(2, faces.size());
		// gfx/face_box.png is 64 x 64; the second face sits 100 to the right of the centred first.
		for (Sprite face : faces) {
			assertEquals(64f, face.getWidth(), 0f);
			assertEquals(64f, face.getHeight(), 0f);
			assertEquals((480 - 64) / 2f, face.getY(), 0f);
		}
		assertEquals((720 - 64) / 2f, faces.get(0).getX(), 0f);
		assertEquals(faces.get(0).getX() + 100, faces.get(1).getX(), 0f);

		ShadowLog.clear();
		tapCentre(activity, faces.get(0));
		assertEquals("[1, 1]", logged());

		ShadowLog.clear();
		tapCentre(activity, faces.get(1));
		assertEquals("[2, 2]", logged());

		// Between the two faces nothing logs.
		ShadowLog.clear();
		tap(activity, faces.get(0).getX() + 82, 240);
		assertEquals("[]", logged());
	}

	/** What the activity logged under its tag, one entry per touch event (down and up). */
	private static String logged() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
			messages.add(item.msg);
		}
		return messages.toString();
	}

	private static void tapCentre(GameActivity pActivity, Sprite pSprite) {
		tap(pActivity, pSprite.getX() + pSprite.getWidth() / 2, pSprite.getY() + pSprite.getHeight() / 2);
	}

	/** Down and up at camera point (pX, pY), sent through the game view as GameDriver does. */
	private static void tap(GameActivity pActivity, float pX, float pY) {
		View view = ((ViewGroup) pActivity.findViewById(android.R.id.content)).getChildAt(0);
		float scaleX = view.getWidth() / (float) pActivity.getEngine().getCamera().getWidth();
		float scaleY = view.getHeight() / (float) pActivity.getEngine().getCamera().getHeight();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, action, pX * scaleX, pY * scaleY, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
