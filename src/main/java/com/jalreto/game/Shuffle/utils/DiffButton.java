/*
 * Draws a difficulty row: a full-width MyButton over a coloured bar, with an optional extra label
 * underneath. The value of diff picks both the text colour and the bar. The values 0, 1 and 2 map
 * to green, yellow and the shop colour with the red bar, and any other value gets no colour and no
 * bar. The row's position is driven only through setY.
 */
package com.jalreto.game.Shuffle.utils;

import android.graphics.Color;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.Painter;

public final class DiffButton extends GameObject {
	public MyButton btn_diff;
	Label lbl_Complement;
	int diff;
	int alpha=255;
	
	public DiffButton(String pTitle, int pDiff, boolean Complement, String pComplement) {
		super();
		diff = pDiff;
		alpha = 255;
		btn_diff = new MyButton(pTitle);
		// Colours the button label even when there is no complement. The complement branch below
		// applies the same colour to both labels.
		switch(diff)
		{
			case 0:
				Values.setChallengeVert(btn_diff.getLabel());
				break;
			case 1:
				Values.setTimeAttackJaune(btn_diff.getLabel());
				break;
			case 2:
				Values.setShopColor(btn_diff.getLabel());
				break;
		}
		if (Complement)
		{
			lbl_Complement = new Label();
			// Sets the label to full screen width, pulled slightly to the left, so that its
			// alignment is measured across the whole screen.
			lbl_Complement.setX(-Game.scalei(35));
			lbl_Complement.setW(Values.screen_width);
			Painter p = lbl_Complement.getPainter();
			p.setFontColor(Color.BLACK);
			p.setStrokeColor(Color.argb(150, 255, 255, 255));
			p.setStrokeWidth(App.toScreenPixels(4));
			p.setShadowColor(Color.GRAY);
			p.setShadowDy(App.toScreenPixels(2));
			p.setShadowDx(App.toScreenPixels(2));
			p.setShadowRadius(App.toScreenPixels(1));
			p.setFontSize(App.toScreenPixels(50));
			lbl_Complement.setText(pComplement);
			lbl_Complement.setVerticalAlign((byte) 0);
			lbl_Complement.setHorizontalAlign((byte) 2);
			switch(diff)
			{
				case 0:
					Values.setChallengeVert(lbl_Complement);
					Values.setChallengeVert(btn_diff.getLabel());
					break;
				case 1:
					Values.setTimeAttackJaune(lbl_Complement);
					Values.setTimeAttackJaune(btn_diff.getLabel());
					break;
				case 2:
					Values.setShopColor(lbl_Complement);
					Values.setShopColor(btn_diff.getLabel());
					break;
			}
		}
	}

	@Override
	public void onAction() {
	    btn_diff.onAction();
	}
	
	@Override
	public void onRender() {
        switch(diff){
	        case 0:
	        	// The bar is centred horizontally and shares the button's y. For example, a 900 px
	        	// bar on a 1080 px screen is drawn at x = 90.
	        	App.Draw(Values.text_barreVerte, (Values.screen_width - App.getW(Values.text_barreVerte))/2, (int)btn_diff.getY());
	        	break;
	        case 1:
	        	App.Draw(Values.text_barreJaune, (Values.screen_width - App.getW(Values.text_barreJaune))/2, (int)btn_diff.getY());
	        	break;
	        case 2:
	        	App.Draw(Values.text_barreRouge, (Values.screen_width - App.getW(Values.text_barreRouge))/2, (int)btn_diff.getY());
	        	break;
        }
        
        // Draw order is bar, then complement label, then button, so the button text stays on top.
        if (lbl_Complement != null)
        	lbl_Complement.onRender();
        btn_diff.onRender();
        
    }
	
    @Override
	public void setW(int w) {
    	btn_diff.setW(w);
    }

    // horizontal position is fixed
    @Override
	public void setX(float x) {
    }

    @Override
	public void setY(float y) {
    	btn_diff.setY(y);
    	// The complement label sits half a button height below the new y. This keeps the two
    	// aligned whenever the row is moved.
    	if(lbl_Complement != null)
    		lbl_Complement.setY(btn_diff.getH()/2+y);
    }
    
}
