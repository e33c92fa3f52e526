/*
 * Draws a third-party promo button, using the text_btn_topapp texture as its default size and as a
 * placeholder image until the superclass has a bitmap to show.
 */
package com.jalreto.game.Shuffle.utils;

import android.graphics.Bitmap;

import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.thirdparty.AppOfDayButton;

public final class AppOfTheDay extends AppOfDayButton {

    static Bitmap textureBtn = Values.text_btn_topapp;
	/**
	 * These are read once when the class loads. Values.text_btn_topapp must therefore be loaded
	 * before this class is first used.
	 */
	public static final int sw = textureBtn.getWidth();
    public static final int sh = textureBtn.getHeight();

    public AppOfTheDay(int x, int y) {
        super(x, y, sw, sh, sw, sh);
    }
    
    public AppOfTheDay(int x, int y, int w, int h) {
        super(x, y, w, h, w, h);
    }
   
    public AppOfTheDay(int x, int y, int w, int h, int sw, int sh) {
        super(x, y, w, h, sw, sh);
    }
    
    @Override
	public void onRender() {
		// The placeholder is drawn only while curBitmap is null. The superclass render still runs
		// afterwards in every case.
		if(curBitmap == null)
		{
			Game.drawBitmap(textureBtn, (int)x, (int)y, w, h);
		}
		super.onRender();
    }
}
