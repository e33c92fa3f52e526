// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

/**
 * The engine's core: an 800x480 buffer that the game draws into (mCanvas), shown scaled to fit a
 * view, and a frame loop on the main looper (about 60 frames a second) that hands at most one
 * queued touch to TouchScreen, then calls the root stage's onAction and onRender.
 */
public final class Game {
	private static final int BUFFER_W = 800, BUFFER_H = 480;
	private static final long FRAME_MS = 16;

	public static Canvas mCanvas;
	private static Bitmap buffer;
	private static Context context;
	private static GameStage root;
	private static View view;
	private static boolean soundEnable = true;
	static boolean bannerShown, squareShown;
	private static final HashMap<Integer, Bitmap> pak = new HashMap<Integer, Bitmap>();
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final Runnable frame = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, FRAME_MS);
			TouchScreen.next();
			root.onAction();
			mCanvas.setMatrix(null);
			root.onRender();
			TouchScreen.endFrame();
			view.invalidate();
		}
	};

	/** Sets the context the game runs in and makes the buffer. */
	public static void init(Context ctx) {
		context = ctx;
		pak.clear();
		buffer = Bitmap.createBitmap(BUFFER_W, BUFFER_H, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(buffer);
	}

	/** Shows the buffer in the activity and starts the frames with the given root stage. */
	public static void start(Activity activity, GameStage rootStage) {
		root = rootStage;
		view = new View(activity) {
			@Override
			protected void onDraw(Canvas canvas) {
				canvas.drawColor(Color.BLACK);
				canvas.translate(offsetX(), offsetY());
				canvas.scale(scale(), scale());
				canvas.drawBitmap(buffer, 0, 0, null);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				int type;
				switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					type = TouchScreen.DOWN;
					break;
				case MotionEvent.ACTION_MOVE:
					type = TouchScreen.MOVE;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					type = TouchScreen.UP;
					break;
				default:
					return true;
				}
				TouchScreen.queue(type, (e.getX() - offsetX()) / scale(), (e.getY() - offsetY()) / scale());
				return true;
			}
		};
		activity.setContentView(view);
		TouchScreen.clear();
		resume();
	}

	public static void resume() {
		handler.removeCallbacks(frame);
		if (root != null)
			handler.post(frame);
	}

	public static void pause() {
		handler.removeCallbacks(frame);
	}

	/** Screen pixels per buffer unit: the view's, or the screen's before the view is laid out. */
	private static float scale() {
		boolean laidOut = view != null && view.getWidth() > 0 && view.getHeight() > 0;
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		return Math.min((laidOut ? view.getWidth() : d.widthPixels) / (float) BUFFER_W,
				(laidOut ? view.getHeight() : d.heightPixels) / (float) BUFFER_H);
	}

	private static float offsetX() {
		return (view.getWidth() - BUFFER_W * scale()) / 2;
	}

	private static float offsetY() {
		return (view.getHeight() - BUFFER_H * scale()) / 2;
	}

	public static Context getContext() {
		return context;
	}

	public static int getBufferWidth() {
		return BUFFER_W;
	}

	public static int getBufferHeight() {
		return BUFFER_H;
	}

	public static boolean isHD() {
		return true;
	}

	public static boolean isTablet() {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	/** A size given for a 480 wide screen, scaled to the buffer. */
	public static int scalei(float size) {
		return Math.round(scalef(size));
	}

	public static float scalef(float size) {
		return size * BUFFER_W / 480f;
	}

	/** Screen pixels of a size in dp. */
	public static float dpi(float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/** Buffer units of a horizontal length in screen pixels. */
	public static int screenTobufferX(float px) {
		return (int) (px / scale());
	}

	public static Bitmap loadBitmap(int resId) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, o);
	}

	/** The placeholder image of an index of the engine's art pack (drawable pak_<index>). */
	public static Bitmap getBitmap(int index) {
		Bitmap b = pak.get(index);
		if (b == null) {
			b = loadBitmap(context.getResources().getIdentifier("pak_" + index, "drawable",
					context.getPackageName()));
			pak.put(index, b);
		}
		return b;
	}

	public static Sound getSound(int index) {
		return new Sound(index);
	}

	public static String getResString(int resId) {
		return context.getString(resId);
	}

	public static Typeface getSystemDefaultTypeface() {
		return Typeface.DEFAULT;
	}

	public static boolean getSoundEnable() {
		return soundEnable;
	}

	public static void setSoundEnable(boolean enable) {
		soundEnable = enable;
	}

	public static void drawBitmap(Bitmap b, float x, float y) {
		mCanvas.drawBitmap(b, x, y, null);
	}

	public static void drawBitmap(Bitmap b, float x, float y, float w, float h) {
		mCanvas.drawBitmap(b, null, new RectF(x, y, x + w, y + h), null);
	}

	public static void drawText(String text, float x, float y, Paint paint) {
		mCanvas.drawText(text, x, y, paint);
	}

	public static void drawRoundRect(float x, float y, float w, float h, float radius, Paint paint) {
		mCanvas.drawRoundRect(new RectF(x, y, x + w, y + h), radius, radius, paint);
	}

	public static void drawColor(int color) {
		mCanvas.drawColor(color);
	}

	public static void pushToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	private static void view(String uri) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public static void showFacebookPage() {
		view("https://www.facebook.com/" + context.getPackageName());
	}

	/** This app's page in the store. */
	public static void showMarketUpdate() {
		view("market://details?id=" + context.getPackageName());
	}

	/** The ad stand-in: only remembers what is shown, for AdMask to mark. */
	public static void showBanner() {
		bannerShown = true;
	}

	public static void hideBanner() {
		bannerShown = false;
	}

	public static void showSquare() {
		squareShown = true;
	}

	public static void hideSquare() {
		squareShown = false;
	}
}
