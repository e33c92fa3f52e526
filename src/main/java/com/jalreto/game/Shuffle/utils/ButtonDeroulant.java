/*
 * Builds one text entry of the dropdown menu. It is styled like the other buttons, sized to its
 * text, and placed flush against the right edge of the screen.
 */
package com.jalreto.game.Shuffle.utils;

import android.graphics.Color;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Painter;

public final class ButtonDeroulant extends Button {

	public ButtonDeroulant(String pTitle){
		super();
		Painter p;
		setText(pTitle);
		p=getPainter();
		p.setFontColor(Color.BLACK);
		p.setStrokeColor(Color.argb(150, 255, 255, 255));
		p.setStrokeWidth(App.toScreenPixels(4));
		p.setShadowColor(Color.GRAY);
		p.setShadowDy(App.toScreenPixels(2));
		p.setShadowDx(App.toScreenPixels(2));
		p.setShadowRadius(App.toScreenPixels(1));
		p.setFontSize(App.toScreenPixels(40));
		// The button's width is the text's width. Its x is that width in from the right edge, so a
		// 200 px title on a 1080 px screen starts at x = 880.
		setX(Values.screen_width - p.getTextWidth(pTitle));
		setW(p.getTextWidth(pTitle));
    	setH(p.getTextBounds(pTitle).height());
    	getLabel().setHorizontalAlign((byte) 2);
    	getLabel().setTypeface(Game.getSystemDefaultTypeface());
	}
}
