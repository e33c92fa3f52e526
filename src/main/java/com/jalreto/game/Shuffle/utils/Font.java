/*
 * Finds, by binary search, the largest text size up to pIdeal at which pText fits inside pWidth by
 * pHeight. A bound of zero or less ignores that dimension.
 */
package com.jalreto.game.Shuffle.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.jalreto.game.engine.Game;

public final class Font {

    public static float size(Typeface pFont, float pIdeal, String pText, int pWidth, int pHeight) {
        Paint paint = new Paint();
        paint.setTypeface(pFont);

        Rect bounds = new Rect();
        float min = 0;
        float max = pIdeal;
        float best = pIdeal;
        int len = pText.length();

        do {
            // Each size is scaled before it is measured. The returned min is scaled the same way,
            // so the result is already in screen units.
            paint.setTextSize(Game.scalei(best));
            paint.getTextBounds(pText, 0, len, bounds);
            if ((pWidth > 0 && bounds.width() > pWidth)
                    || (pHeight > 0 && bounds.height() > pHeight)) {
                max = best;
            } else {
                min = best;
            }
            best = (max + min) / 2;
        } while ((max - min) > 1f);
        return Game.scalei(min);
    }
}
