// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine.thirdparty;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;

/**
 * Promotion stand-in: a button that would show the promoted app of the day. No promotion is
 * served, so curBitmap stays null and a press does nothing.
 */
public class AppOfDayButton extends Button {
	protected Bitmap curBitmap;

	public AppOfDayButton(int x, int y, int w, int h, int sw, int sh) {
		setX(x);
		setY(y);
		setW(w);
		setH(h);
	}

	@Override
	public void onRender() {
		if (curBitmap != null)
			Game.drawBitmap(curBitmap, x, y, w, h);
	}
}
