package com.jalreto.game.Shuffle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalreto.game.engine.GameObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Plays the game as a person would: starts it, touches its view (in buffer units, the view showing
 * the 800x480 buffer on the 800x480 screen) and lets the frames run.
 */
public final class Play {
	public ActivityController<GameActivity> game;

	/** Starts from the launcher activity: the splash, then the game. */
	public static Play start() {
		ActivityController<Main> splash = Robolectric.buildActivity(Main.class).setup();
		frames(2500);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		return open(next);
	}

	/** Opens the game again, as after a restart. */
	public static Play open() {
		return open(new Intent());
	}

	private static Play open(Intent intent) {
		Play p = new Play();
		p.game = Robolectric.buildActivity(GameActivity.class, intent).setup();
		frames(400);
		return p;
	}

	/** Saves key, value pairs (Boolean or Integer values) to the game's prefs. */
	public static void save(Object... keyValues) {
		SharedPreferences.Editor e = Preferences.pref(RuntimeEnvironment.getApplication()).edit();
		for (int i = 0; i < keyValues.length; i += 2) {
			if (keyValues[i + 1] instanceof Boolean)
				e.putBoolean((String) keyValues[i], (Boolean) keyValues[i + 1]);
			else
				e.putInt((String) keyValues[i], (Integer) keyValues[i + 1]);
		}
		e.commit();
	}

	/** A declared field of o's class, or, when o is a Class, its static field. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o instanceof Class ? null : o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public GameActivity activity() {
		return game.get();
	}

	private View view() {
		return activity().getWindow().getDecorView();
	}

	public void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		view().dispatchTouchEvent(e);
		e.recycle();
		frames(20);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(400);
	}

	/** Taps the middle of an object on screen. */
	public void tap(GameObject o) {
		tap(o.x + o.w / 2f, o.y + o.h / 2f);
	}

	/** Drags a finger from one point to another in small steps. */
	public void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
		touch(MotionEvent.ACTION_UP, x1, y1);
		frames(1000);
	}

	public void back() {
		activity().onBackPressed();
		frames(400);
	}

	/** Closes the game and opens it again. */
	public Play restart() {
		game.pause().stop().destroy();
		return open();
	}

	/** The frame on screen now, saved under target/frames. */
	public Bitmap shot(String name) throws Exception {
		View v = view();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File("target/frames/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return b;
	}
}
