// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image asset, fading in, then starts the next activity and finishes.
 */
public class SplashActivity extends Activity {
	private final Class<? extends Activity> next;
	private final String asset;
	private final int fadeMs, showMs;

	public SplashActivity(Class<? extends Activity> next, String asset, int fadeMs, int showMs) {
		this.next = next;
		this.asset = asset;
		this.fadeMs = fadeMs;
		this.showMs = showMs;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setBackgroundColor(Color.WHITE);
		try (InputStream in = getAssets().open(asset)) {
			image.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		AlphaAnimation fade = new AlphaAnimation(0, 1);
		fade.setDuration(fadeMs);
		image.startAnimation(fade);
		setContentView(image);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, next));
				finish();
			}
		}, showMs);
	}
}
