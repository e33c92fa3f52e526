// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Ad stand-in: no ad is served; a plain panel marks where a shown banner (bottom centre) or square
 * (right of the free space) would be.
 */
public final class AdMask {
	public static void onRender() {
		Paint p = new Paint();
		p.setColor(Color.argb(160, 40, 40, 40));
		float bw = Game.dpi(320), bh = Game.dpi(50);
		float sw = Game.dpi(300), sh = Game.dpi(250);
		int w = Game.getBufferWidth(), h = Game.getBufferHeight();
		if (Game.bannerShown)
			Game.mCanvas.drawRect((w - bw) / 2, h - bh, (w + bw) / 2, h, p);
		if (Game.squareShown)
			Game.mCanvas.drawRect(w - sw, (h - sh) / 2, w, (h + sh) / 2, p);
	}
}
