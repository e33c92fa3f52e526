package com.jalreto.game.Shuffle.objets;

import android.graphics.Color;
import android.os.SystemClock;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

/**
 * Letter representing a letter
 *
 */
public final class Letter extends GameObject {

	
	String letter;
	public boolean move = false;
	long debutmove;
	int xDragStart;
	int xinitial;
	int xdest;
	boolean placed = false;
	public boolean solving = false;
	public boolean selected = false;
	public boolean showTutoHand = false;
	public boolean tuto = false;
	public boolean candefine = false;
	public float animDuration = 1200;
	public float moveDuration = 800;
	boolean onAnim;
	float ratioAnim;
	long debutAnim;
	Button boundRect;
	public boolean wordCompleted = false;
	boolean hide = false;
	public boolean drawDico = false;
	int x,y,w,h;
	Label lbl_letter;
	int xmax;


	/**
	 * Letter constructor
	 * @param c, letter as String
	 * @param pX, x position as int
	 * @param pY, y position as int
	 */
	public Letter(String c, int pY, int pX){
		letter = c;
		x=pX;
		y=pY;
		w =App.getW(Values.text_letter);
		h =App.getH(Values.text_letter);
		// The label is anchored at 90% of the tile height and at the horizontal centre of the
		// tile.
		int dy =(int) (h *0.9f);
		boundRect = new Button();
		boundRect.setX(x);
		boundRect.setY(y);
		boundRect.setW(w);
		boundRect.setH(h);
		placed=false;

		lbl_letter = new Label();
		if(Values.indexLangueSelected == 5) lbl_letter.setTypeface(Game.getSystemDefaultTypeface());
		else lbl_letter.setTypeface(Values.font);
		lbl_letter.setText(letter);
		lbl_letter.getPainter().setFontColor(Color.BLACK);
		lbl_letter.setHorizontalAlign((byte) 0);
		lbl_letter.setVerticalAlign((byte) 2);
		if(Game.isHD()) lbl_letter.setSize(Game.scalei(35));
		else lbl_letter.setSize(Game.scalei(25));	
		lbl_letter.setY(y+dy);
		lbl_letter.setX(x+w*0.5f);	
	}

	/**
	 * Letter constructor with parameters to animate the coming letter
	 * @param c, letter as String
	 * @param pX, x position as int
	 * @param pY, y position as int
	 * @param pXinit, x initial position as int
	 */
	public Letter(String c, int pY, int pX, int pXinit){
		letter = c;

		// The letter starts at pXinit and slides to pX.
		xinitial=pXinit;
		x=xinitial;
		y=pY;
		w =App.getW(Values.text_letter);
		h =App.getH(Values.text_letter);
		int dy =(int) (h *0.9f);
		boundRect = new Button();
		boundRect.setX(x);
		boundRect.setY(y);
		boundRect.setW(w);
		boundRect.setH(h);
		placed=false;

		lbl_letter = new Label();
		if(Values.indexLangueSelected == 5) lbl_letter.setTypeface(Game.getSystemDefaultTypeface());
		else lbl_letter.setTypeface(Values.font);
		lbl_letter.setText(letter);
		lbl_letter.getPainter().setFontColor(Color.BLACK);
		lbl_letter.setHorizontalAlign((byte) 0);
		lbl_letter.setVerticalAlign((byte) 2);	
		if(Game.isHD()) lbl_letter.setSize(Game.scalei(35));
		else lbl_letter.setSize(Game.scalei(25));	
		lbl_letter.setY(y+dy);
		lbl_letter.setX(x+w*0.5f);	

		//animation de mouvement
		xdest = pX;
		move = true;
		debutmove =SystemClock.elapsedRealtime();

		// onAction sets moveDuration again to 800 or 1200 on every frame before it computes the
		// move, so this value is replaced on the first frame.
		moveDuration = 500;
	}

	/**
	 * Letter constructor with parameters to animate the coming letter
	 * @param c, letter as String
	 * @param pX, x position as int
	 * @param pY, y position as int
	 * @param pXinit, x initial position as int
	 * @param pPlaced
	 */
	public Letter(String c, int pY, int pX, int pXinit,boolean pPlaced){
		letter = c;

		xinitial=pXinit;
		x=xinitial;
		y=pY;
		w =App.getW(Values.text_letter);
		h =App.getH(Values.text_letter);
		int dy =(int) (h *0.9f);
		boundRect = new Button();
		boundRect.setX(x);
		boundRect.setY(y);
		boundRect.setW(w);
		boundRect.setH(h);
		placed=false;

		lbl_letter = new Label();
		if(Values.indexLangueSelected == 5) lbl_letter.setTypeface(Game.getSystemDefaultTypeface());
		else lbl_letter.setTypeface(Values.font);
		lbl_letter.setText(letter);
		lbl_letter.getPainter().setFontColor(Color.BLACK);
		lbl_letter.setHorizontalAlign((byte) 0);
		lbl_letter.setVerticalAlign((byte) 2);
		if(Game.isHD()) lbl_letter.setSize(Game.scalei(35));
		else lbl_letter.setSize(Game.scalei(25));	
		lbl_letter.setY(y+dy);
		lbl_letter.setX(x+w*0.5f);		

		//animation de mouvement
		xdest = pX;
		move = true;
		debutmove =SystemClock.elapsedRealtime();
		// This overrides the false set above, so the letter can arrive already placed.
		placed = pPlaced;

	}

	@Override
	public void onAction() {

		// While in the tutorial, the hand pointer follows the tile at two thirds of its height,
		// and the slide takes longer.
		if(tuto){
			Values.showhand = true;
			Values.xhand = x+w/2;
			Values.yhand = y+(h*2/3);
			moveDuration=1200;
		}else{
			moveDuration=800;
		}
		if(onAnim){
			// Fade progress; 600 ms into a 1200 ms fade gives 0.5, drawn as alpha 127.
			ratioAnim=(SystemClock.elapsedRealtime()-debutAnim)/animDuration;
			if(ratioAnim>=1){
				onAnim = false;	
			}
		}
		//mouvement latéral
		if(move){
			// ratioMove can pass 1 between frames, so the branch below snaps x exactly to xdest.
			float ratioMove = (SystemClock.elapsedRealtime()-debutmove)/moveDuration;
			x = (int) MathUtils.lerpDecelerate(xinitial, xdest, ratioMove);
			if(tuto){
				Values.xhand = x+w/2;
				Values.yhand = y+(h*2/3);
			}
			lbl_letter.setX(x+w*0.5f);
			boundRect.setX(x);
			if(ratioMove>=1){
				x=xdest;
				if(tuto){
					Values.xhand = x+w/2;
					Values.yhand = y+(h*2/3);
				}
				lbl_letter.setX(x+w*0.5f);
				boundRect.setX(x);
				move = false;
				// Ending the move also ends the tutorial step and hides the hand if this letter
				// showed it.
				tuto = false;
				if(showTutoHand)Values.showhand=false;
			}		
		}else{
			// Touch is handled only when the letter is not moving.
			boundRect.onAction();			
			if(placed){
				if(boundRect.pressed){
					candefine = true;
				}else{
					candefine = false;
				}
				// Once the word is complete, placed letters can no longer be picked up.
				if(wordCompleted) return;
			}
			if(!solving&&boundRect.pressed&&!selected){
				// Keeps the drag start position and takes the letter out of its placed state.
				xDragStart = x;
				selected=true;
				placed=false;
			}
		}
	}

	/**
	 * Start a move animation from the current x position to pX
	 * @param pX
	 */
	public void animMoveTo(int pX){
		// Starts from the current x, even if a move is in progress, and restarts the clock.
		xinitial = x;
		xdest = pX;
		move = true;
		debutmove =SystemClock.elapsedRealtime();
	}

	@Override
	public void onRender() {
		if(!hide){	
			lbl_letter.setText(letter);

			if(onAnim){
				App.Draw(Values.text_letter,x,y);
				// The selected tile fades in over the plain one as ratioAnim grows.
				App.Draw(Values.text_letter_selected,x,y,(int) (255f*ratioAnim));
			}else{
				if(selected||tuto){
					App.Draw(Values.text_letter_selected,x,y,125);
				}else{
					if(placed){
						App.Draw(Values.text_letter_selected,x,y);
					}else{
						App.Draw(Values.text_letter,x,y);
					}
				}
			}
		}
	}
	
	public void setXmax(int max){
		xmax = max;
	}

	/**
	 * Update the x position knowing that it cannot be < 0 and > xmax
	 */
	public void updateX(int pX){

		// Keeps x within 0 to xmax; xmax is 0 until setXmax is called.
		if(pX<0){
			x=0;
		}else if (pX>xmax){
			x = xmax;
		}else if (pX<=xmax&&pX>=0){
			x = pX;
		}
		boundRect.setX(x);
		lbl_letter.setX(x+w*0.5f);	
	}
	
	/**
	 * Hide the letter
	 */
	@Override
	public void hide() {
		hide = true;
	}
	
	public void unhide(){
		hide=false;
	}
	
	public void onRender(int letterY) {
		if(!hide){	
			onRender();
			// Language index 5 draws the letter unchanged; every other language draws it
			// upper-cased.
			if(Values.indexLangueSelected == 5){
				Game.drawText(letter,x+App.getW(Values.text_letter)/2,y+letterY,Values.getLetterPaint());
			}else{
			Game.drawText(letter.toUpperCase(),x+App.getW(Values.text_letter)/2,y+letterY,Values.getLetterPaint());
			}
			if(drawDico)App.Draw(Values.text_dico, (int)(x+App.getW(Values.text_letter)*0.55f), (int)(y+App.getH(Values.text_letter)*0.6f));
		}
	}
	
	public void launchAlpha() {
		onAnim=true;
		debutAnim = SystemClock.elapsedRealtime();
	}
	
}
