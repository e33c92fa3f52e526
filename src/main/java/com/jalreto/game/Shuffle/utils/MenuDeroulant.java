/*
 * Shows a language picker as a dropdown. When collapsed, it shows the current title and an arrow,
 * and tapping either one opens it. When open, it lays the languages out in columns of up to six
 * rows, growing leftwards from the arrow. If any row falls below the screen, it scrolls with drag
 * and fling. Tapping an entry stores its index in Values.indexLangueSelected, unloads the
 * dictionary and rebuilds the menu around the new title, collapsed.
 */
package com.jalreto.game.Shuffle.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.VelocityTracker;

public final class MenuDeroulant extends GameObject {
	
	ButtonDeroulant tittle;
	ButtonDeroulant[] btn_tab;
	Button btn_arrow;
	public boolean deroule = false;
	float minix = 0;
	int largestW = 0;
	int largestH = 0;
	
	/**
	 * MAX is the number of rows per column. An entry's column is i / MAX and its row is i % MAX.
	 */
	private static final int MAX = 6;
	/**
	 * These three are static and therefore shared by every MenuDeroulant instance, so only one
	 * menu should be scrolling at a time.
	 */
	private static VelocityTracker _tracker;
	private static float lastTouchY;
	private static float _velocity;
	boolean matrixNeeded = false;
	float scrollY, yinit;
	float maxY;
	boolean pressed = false;
	int xPressed=0, yPressed=0, wPressed=0, hPressed=0;
	
	public MenuDeroulant(String pTitle, String[] pTab) {
		super();
		tittle = new ButtonDeroulant(pTitle);
		tittle.setX(Values.screen_width - tittle.getW() - (App.getW(Values.text_icnArrow) *1.5f));
		// pTab must contain at least one entry, because the arrow's y and getYmax both read
		// btn_tab[0].
		btn_tab = new ButtonDeroulant[pTab.length];
		for(int i=0; i<pTab.length; i++)
		{
			btn_tab[i] = new ButtonDeroulant(pTab[i]);
		}
		minix = Values.screen_width;
		//get widest and heightest btn
		for(int i=0; i<pTab.length; i++)
		{
			if(btn_tab[i].w > largestW)
			{
				largestW = btn_tab[i].w;
			}
			if(btn_tab[i].h > largestH)
			{
				largestH = btn_tab[i].h;
			}
		}
		//gather buttons to precedent one
		for(int i=0; i<pTab.length; i++)
		{
			int col = (i/MAX)+1;
			// Columns stack leftwards by the widest entry. For i = 7, col = 2, so x = screen width
			// - 2 * largestW - 1.5 * arrow width. minix ends up at the leftmost column.
			btn_tab[i].setX(Values.screen_width - (largestW*col) - (App.getW(Values.text_icnArrow) *1.5f) );
			if(btn_tab[i].x < minix)
			{
				minix = btn_tab[i].x;
			}
		}
		
		tittle.setH(largestH);
		tittle.setY(Game.scalei(15));
		
		btn_arrow = new Button();
		// The arrow sits two thirds of an entry's height from the top. For a 60 px entry, that is
		// 40.
		int arrowY = (btn_tab[0].getH()*4)/MAX;
		btn_arrow.setX((Values.screen_width - App.getW(Values.text_icnArrow)));
		btn_arrow.setY(arrowY);
		btn_arrow.setW(App.getW(Values.text_icnArrow));
		btn_arrow.setH(App.getH(Values.text_icnArrow));
		for(int i=0; i<pTab.length; i++)
		{
			int lin = i%MAX;
			btn_tab[i].setH(largestH);
			// Rows are 1.5 entry heights apart. For i = 7, lin = 1, so y = scalei(15) + 1.5 *
			// largestH.
			btn_tab[i].setY(Game.scalei(15)+((btn_tab[i].getH()*1.5f) * lin));
			if(btn_tab[i].getY() > Values.screen_height) matrixNeeded = true;
			if(btn_tab[i].getY() > maxY) maxY = btn_tab[i].getY();
		}
		_tracker = VelocityTracker.obtain();
		scrollY = 0;
		yinit = 0;
	}

	@Override
	public void onAction() {
		if(deroule)
		{
			if(matrixNeeded)
			{
					//clic & déplacement
				    if (TouchScreen.eventUp) {
				        // On release, the velocity measured over 100 ms is negated into a fling,
				        // so dragging up scrolls the content down.
				        _tracker.addMovement(TouchScreen.x, TouchScreen.y);
				        _tracker.computeCurrentVelocity(100); 
				        _velocity = -_tracker.getYVelocity();
				    } else if (TouchScreen.eventDown) {
				        _tracker.addMovement(TouchScreen.x, TouchScreen.y);
				        lastTouchY = TouchScreen.y;
				        _velocity = 0;
				    } else if (TouchScreen.eventMoving) {
				        _tracker.addMovement(TouchScreen.x, TouchScreen.y);                   
				        scrollY += lastTouchY - TouchScreen.y;
				        lastTouchY = TouchScreen.y;
				    }
				
				    scrollY += _velocity;
				    if (_velocity != 0) {
				        // The fling loses 20% each frame, for example 10, 8, 6.4 and so on, and
				        // stops once it falls below 1.
				        _velocity *= 0.8f;
				        if (Math.abs(_velocity) < 1) {
				            _velocity = 0;
				        }
				    }
				    if (scrollY < 0) { 
				        scrollY = 0; 
				    }
				    if (scrollY > maxY) {
				        scrollY = maxY; 
				    }
				    if(TouchScreen.eventDown){
				    	yinit = TouchScreen.y;
				    }
				    // A release more than 15 px from where the press started counts as a drag. It
				    // returns before hit testing, so no entry is selected.
				    if((TouchScreen.eventUp) && (Math.abs(TouchScreen.y - yinit)>15)){
				    	return;
				    }
			    
				// Shifts the touch into content coordinates for the button tests. It is shifted
				// back on both exit paths below.
				TouchScreen.y += scrollY;
			}
			
			pressed = false;
		    for(int i=0; i<btn_tab.length; i++)
		    {
		    	btn_tab[i].onAction();
		    	
		    	if(btn_tab[i].onClick)
		    	{
		    		Values.indexLangueSelected = i;
		    		if(matrixNeeded) TouchScreen.y -= scrollY;
		    		
		    		Values.dico.unload();
		    		reset(Values.langues[Values.indexLangueSelected], Values.langues);
		    		return;
		    	}
		    	// Remembers the pressed entry's rectangle, padded by 10 px, for onRender to
		    	// highlight.
		    	if(btn_tab[i].pressed == true)
		    	{
		    		pressed = true;
		    		xPressed = (int)(btn_tab[i].x - 10);
		    		yPressed = (int)(btn_tab[i].y - 10);
		    		wPressed = btn_tab[i].w + 20;
		    		hPressed = btn_tab[i].h + 18;
		    	}
		    }
		    if(matrixNeeded) TouchScreen.y -= scrollY;
		}
		else
		{
			tittle.onAction();
			btn_arrow.onAction();
			if(tittle.onClick || btn_arrow.onClick)
			{
				deroule=!deroule;
			}
		}
	}
	
	/**
	 * Rebuilds the title, entries and arrow in the same way as the constructor, using the chosen
	 * title. It also recomputes the scroll limit and collapses the menu.
	 */
	private void reset(String pTitle, String[] pTab) {
		tittle = new ButtonDeroulant(pTitle);
		tittle.setX(Values.screen_width - tittle.getW() - (App.getW(Values.text_icnArrow) *1.5f));
		btn_tab = new ButtonDeroulant[pTab.length];
		for(int i=0; i<pTab.length; i++)
		{
			btn_tab[i] = new ButtonDeroulant(pTab[i]);
		}
		//get widest and heightest btn
		for(int i=0; i<pTab.length; i++)
		{
			if(btn_tab[i].w > largestW)
			{
				largestW = btn_tab[i].w;
			}
			if(btn_tab[i].h > largestH)
			{
				largestH = btn_tab[i].h;
			}
		}
		
		minix = Values.screen_width;
		//gather buttons to precedent one
		for(int i=0; i<pTab.length; i++)
		{
			int col = (i/MAX)+1;
			btn_tab[i].setX(Values.screen_width - (largestW*col) - (App.getW(Values.text_icnArrow) *1.5f) );
			if(btn_tab[i].x < minix)
			{
				minix = btn_tab[i].x;
			}
		}
		
		tittle.setH(largestH);
		tittle.setY(Game.scalei(15));
		
		btn_arrow = new Button();
		int arrowY = (btn_tab[0].getH()*4)/MAX;
		btn_arrow.setX((Values.screen_width - App.getW(Values.text_icnArrow)));
		btn_arrow.setY(arrowY);
		btn_arrow.setW(App.getW(Values.text_icnArrow));
		btn_arrow.setH(App.getH(Values.text_icnArrow));
		for(int i=0; i<pTab.length; i++)
		{
			int lin = i%MAX;
			btn_tab[i].setH(largestH);
			btn_tab[i].setY(Game.scalei(15)+((btn_tab[i].getH()*1.5f) * lin));
			if(btn_tab[i].getY() > Values.screen_height) matrixNeeded = true;
			if(btn_tab[i].getY() > maxY) maxY = btn_tab[i].getY();
		}
		if(matrixNeeded)
			maxY = Math.abs((Values.screen_height - Values.pub_rect_h) - (btn_tab[btn_tab.length-1].getY()+(btn_tab[btn_tab.length-1].getH()*1.5f)));
		
		_tracker = VelocityTracker.obtain();
		scrollY = 0;
		yinit = 0;
		deroule = false;
	}

	public int getXmini(){
		return (int) minix;
	}
	public int getWmax(){
		return largestW;
	}
	public int getYmax(){
		// Gives the bottom of the first column's last row plus a margin. The Math.min keeps this
		// in range when there are fewer than six entries.
		return (int)(btn_tab[Math.min(btn_tab.length, MAX)-1].getY()+largestH+Game.scalei(15));
	}
	
	@Override
	public void onRender() {
		if(deroule)
		{
			// The panel background runs from 15 px left of the leftmost column to the right edge,
			// and down to getYmax.
			Game.drawBitmap(Values.text_bgLangue, getXmini()-Game.scalei(15), 0,  Values.screen_width - getXmini()+ Game.scalei(15), getYmax());
			
			//interpreteur pour l'affichage
			if (matrixNeeded) {
			    Matrix matrix = new Matrix();
				
			    // The content is moved up by scrollY, matching the offset that onAction adds to
			    // the touch y.
			    matrix.setTranslate(0, -scrollY);
				
				Game.mCanvas.save();
				Game.mCanvas.setMatrix(matrix);
			} 
			
			if(pressed){
				Paint p2 = new Paint();
				p2.setColor(Color.argb(200, 68, 127, 255));
				Game.drawRoundRect(xPressed,yPressed, wPressed, hPressed, 20,p2);
			}
			for(int i=0; i<btn_tab.length; i++)
		    {
				// The selected language gets a lighter rounded rectangle than the pressed
				// highlight, with the same 10 px padding.
				if(i==Values.indexLangueSelected)
				{
					Paint p = new Paint();
					p.setColor(Color.argb(200, 158, 200, 255));
					Game.drawRoundRect((int)(btn_tab[i].x-10),(int)( btn_tab[i].y-10), btn_tab[i].w+20, btn_tab[i].h+18, 20,p);
				}
				btn_tab[i].onRender();
		    }
			if (matrixNeeded) {
			    Game.mCanvas.restore();
			}
		}
		else
		{
			int arrowY = (btn_tab[0].getH()*4)/MAX;
			App.Draw(Values.text_icnArrow, Values.screen_width - App.getW(Values.text_icnArrow), arrowY);
			tittle.onRender();
		}
	}
}
