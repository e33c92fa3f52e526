/*
 * Keeps one active GameStage and slides to a new one over 300 ms, while up to two overlay stages
 * can take over input and drawing. setStage starts a slide and calls onEnter on the incoming
 * stage; onAction advances the clock and swaps next into current once the slide ends; onRender
 * draws both stages with horizontal offsets. Input and drawing go first to secondhover, then
 * hover, then the slide, then current. Define, onCall and CloseDefine open a word definition and
 * later tell the in-game stage it has closed.
 */
package com.jalreto.game.Shuffle.stages;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.TouchScreen;

public final class Transition extends GameStage {
	public GameStage current, next;
	public GameStage hover; //stage à afficher par dessus le courant
	public GameStage secondhover;
	float dec = 0, next_dec = 0, previous_dec;
	float anim;
	boolean animated = false;
	long init_time;
	int currentXinit, nextXinit;
	public boolean gotHover = false;
	public boolean gotSecondHover = false;
	/**
	 * Both matrices are kept as fields and reset on each frame, so the slide allocates no Matrix
	 * objects.
	 */
	Matrix matrix_current = new Matrix();
	Matrix matrix_next = new Matrix();
	boolean sensInverse = false;
	Matrix scratchMatrix = new Matrix();
	public long timeofdefinition=0;
	Paint paint;
	public boolean DefineOpen = false;
	String worddef; 

	public Transition() {

	}

	/**
	 * The hover overlay is cleared before the busy check. So a request that arrives during a slide
	 * is dropped, but the overlay is still removed.
	 */
	public void setStage(GameStage pNext, boolean InverseSens) {
		try{
		sensInverse = InverseSens;
		gotHover = false;
		hover = null;
		// Si jamais une anim. est deja en cours, tant pis
		if (animated)
			return;
		// Si y'a pas deja un stage en cours, pas de transition
		if (current == null) {
			pNext.onEnter();
			current = pNext;
			animated = false;
			init_time = SystemClock.elapsedRealtime();
		} else { // transition
			// The outgoing stage starts at 0. The incoming one starts a full screen width off to
			// the right, or to the left when InverseSens is set.
			currentXinit = 0;
			nextXinit = Values.screen_width;
			if (sensInverse == true)
				nextXinit = -Values.screen_width;
			anim = 0f;
			init_time = SystemClock.elapsedRealtime();
			pNext.onEnter();
			previous_dec = dec;
			next = pNext;
			animated = true;
		}}catch (Exception ex)
		{
		}
	}
	
	@Override
	public void onAction() {
		try{
		// Si on a un truc en hover, c'est lui qui reçoit les actions en
		// premier
		if (gotSecondHover) {
			secondhover.onAction();
		} else if (gotHover) {
			hover.onAction();
		} else if (animated) {
			// The progress is the elapsed time over 300 ms. For example, 150 ms gives 0.5. Until
			// it reaches 1, no stage receives actions. After that, next becomes current.
			anim = (SystemClock.elapsedRealtime() - init_time) / 300f;
			if (anim < 1f) {

			} else {
				anim = 1f;
				animated = false;
				current = next;
				next = null;
			}
		} else {
			current.onAction();
		}}catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	@Override
	public void onRender() {
		try{
		App.Draw(Values.bg_02, 0, 0);
		if (gotSecondHover) {
			secondhover.onRender();
		} else if (gotHover) {
			hover.onRender();
		} else if (!animated && current != null) {
			current.onRender();
		} else if (animated) {
			if (anim < 1f) {
				// With width 1080 and anim 0.5, current is drawn at -540 and next at +540. The
				// inverse direction mirrors this to +540 and -540.
				if (!sensInverse) {
					matrix_current.setTranslate(currentXinit
							- Values.screen_width * anim, 0);
					matrix_next.setTranslate(Values.screen_width
							- ( Values.screen_width * anim), 0);
				} else {
					matrix_current.setTranslate(currentXinit
							+  Values.screen_width * anim, 0);
					matrix_next.setTranslate(-Values.screen_width
							+ ( Values.screen_width * anim), 0);
				}
			} else {
				if (!sensInverse) {
					matrix_current.setTranslate(currentXinit
							-  Values.screen_width * anim, 0);
					matrix_next.setTranslate(Values.screen_width * anim, 0);
				} else {
					matrix_current.setTranslate(currentXinit
							+  Values.screen_width * anim, 0);
					matrix_next.setTranslate(Values.screen_width * anim, 0);
				}
			}
			// Each stage is drawn under its own translation. The final setMatrix(null) restores
			// the identity, so later drawing is not shifted.
			Game.mCanvas.setMatrix(matrix_current);
			Game.mCanvas.save();

			if (current != null) {
				current.onRender();
			}
			Game.mCanvas.restore();
			Game.mCanvas.setMatrix(matrix_next);
			Game.mCanvas.save();
			if (next != null)
				next.onRender();
			Game.mCanvas.restore();
			Game.mCanvas.setMatrix(null);
		}}catch (Exception ex)
		{
		}

	}

	public void setHoverStage(GameStage pStage, boolean inversesens) {
		gotHover = true;
		hover = pStage;
		if (hover != null)
			hover.onEnter();
	}

	public void setSecondHoverStage(GameStage pStage, boolean inversesens) {
		gotSecondHover = true;
		secondhover = pStage;
		if (secondhover != null)
			secondhover.onEnter();
	}

	@Override
	public void onBackButton() {
		try{
		// Back closes the top overlay first. Closing the first overlay also sends action 3 to the
		// current stage. The current stage only receives back itself when no overlay is shown and
		// no slide is running.
		if (gotSecondHover) {
			gotSecondHover = false;
			secondhover = null;
		} else if (gotHover) {			
			gotHover = false;
			hover = null;
			current.call(3);
		} else if (!animated && (current != null)) {
		
			current.onBackButton();
		}}catch (Exception ex)
		{
		}
	}

	public void Define(String pword)
	{
		// on supprime les touches phantomes
		TouchScreen.y = 0;
		TouchScreen.x = 0;
		
		TouchScreen.eventMoving = false;
		TouchScreen.eventUp = false;
		TouchScreen.eventDown = false;
		TouchScreen.pressed = false;
		if (!DefineOpen)
		{
			long currenttime = SystemClock.elapsedRealtime();
			// The same word is ignored if it comes within 100 ms of the last CloseDefine. A
			// different word, or the first call while worddef is still null, always passes.
			if ((!pword.equals(worddef))||((currenttime - timeofdefinition) >= 100))
			{
				DefineOpen = true;
				worddef =pword;
				this.call(3);
			}
		}
	}
	
	public void CloseDefine()
	{
		DefineOpen = false;
		// Records the close time, which Define uses for its 100 ms debounce.
		timeofdefinition = SystemClock.elapsedRealtime();
		if (current == App.igStage)
		{
			
			current.call(4);
			
		}
	}
	@Override
	public void onCall(int pAction) {
		// Action 3 shows worddef through App.showWiktionary. Actions 6 and 7 are passed on to the
		// current stage. Action 4242 calls Values.lockedRule. Any other value does nothing.
		if (pAction == 3) {
			App.showWiktionary(worddef, Game.getContext());
		}
		if (pAction == 6) {
			current.call(6);
		}
		if (pAction == 7)
		{
			current.call(7);
		}
		if (pAction == 4242){
			Values.lockedRule();
		}
	}

}
