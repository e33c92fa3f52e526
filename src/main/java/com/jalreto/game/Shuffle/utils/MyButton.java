/*
 * Builds the game's standard full-width text button. It is sized to the yellow bar texture's
 * height and uses the shared black text with translucent white stroke and grey shadow. The
 * resource-id constructor first resolves the string, then applies the same setup.
 */
package com.jalreto.game.Shuffle.utils;

import android.graphics.Color;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Painter;

public final class MyButton extends Button {
	
	public MyButton(int pTitleResId) {
		this(Game.getResString(pTitleResId));
	}
	
	public MyButton(String pTitle){
		super();

		setText(pTitle);
    	// The height comes from text_barreJaune, so the button lines up with the bars that
    	// DiffButton draws behind it.
    	setH(App.getH(Values.text_barreJaune));
    	// The width is the whole buffer width starting at x = 0, so a tap anywhere across the row
    	// hits the button.
    	setW(Game.getBufferWidth());
    	setX(0);
    	getLabel().setVerticalAlign((byte) 1);
    	Painter p;
    	p=getPainter();
    	p.setFontColor(Color.BLACK);
		p.setStrokeColor(Color.argb(150, 255, 255, 255));
		p.setStrokeWidth(App.toScreenPixels(4));
		p.setShadowColor(Color.GRAY);
		p.setShadowDy(App.toScreenPixels(2));
		p.setShadowDx(App.toScreenPixels(2));
		p.setShadowRadius(App.toScreenPixels(1));
		setTextSize(App.toScreenPixels(60));
	}
	
	@Override
	public void onRender() {
		// Only delegates to the base Button rendering and adds no drawing of its own.
		super.onRender();
	}
}
