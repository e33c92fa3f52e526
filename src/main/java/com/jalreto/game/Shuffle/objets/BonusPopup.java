/*
 * Builds and draws a centred bonus-use popup for one of four bonus types, chosen by an int from 0
 * to 3 that selects both the icon and the explanatory text. The constructor lays out a text label,
 * yes and no buttons side by side beneath it, and a never-show-again label under those. Each
 * placement reads the position of the element before it, so the setup order matters. Each frame,
 * onAction flips showagain and forwards input to both public buttons, and onRender dims the screen
 * and draws every part.
 */
package com.jalreto.game.Shuffle.objets;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jalreto.game.Shuffle.R;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.TouchScreen;

public final class BonusPopup extends GameObject{

	int type; //0 Hint, 1 word, 2 letters, 3 first letter
	Label lbl_texte;
	
	public Button btn_yes;
	public Button btn_no;
	Button btn_neverAgain;
	Label lbl_neverAgain;
	
	public boolean showagain = true;
	
	Bitmap Background = Game.getBitmap(7);
	
	/**
	 * The panel is two thirds of the screen in each direction, centred by the margins below; for
	 * example, a 900-pixel-wide screen gives totalW 600 and xmin 150.
	 */
	int totalW = (Values.screen_width*2)/3;
	int totalH = (Values.screen_height*2)/3;
	
	int xmin = (Values.screen_width-totalW)/2;
	int ymin = (Values.screen_height-totalH)/2;

	/**
	 * Constructeur permettant de générer le fond de popup d'utilisation de bonus.<BR>
	 * Contient 2 boutons, le bouton "oui" et le bouton "non".<BR>
	 * S'adapte automatiquement en fonction du type de popup spécifié via un entier :<BR>
	 * - Indice : 0<BR>
	 * - Mot : 1<BR>
	 * - Lettres : 2<BR>
	 * - Première lettre : 3
	 * @param BonusType Le type de la popup (0=Indice, 1=Mot, 2=Lettre, 3=Première lettre)
	 */
	public BonusPopup(int BonusType){
		
		type = BonusType;
		lbl_texte = new Label();
		lbl_texte.setPainter(Values.getPopupPaint());
		// The text starts after three 5-unit gaps plus the icon's width, leaving room for the type
		// icon drawn at xmin plus one gap in onRender; its width is what remains of totalW.
		lbl_texte.setX(xmin+(Game.scalei(5)*3)+Values.hintbig.getWidth());
		lbl_texte.setW(totalW-((Game.scalei(5)*3)+Values.hintbig.getWidth()));
		lbl_texte.setWordWrap(true);
				
		if(type==0){
			lbl_texte.setText(Game.getResString(R.string.res_tuto_hint)+Game.getResString(R.string.res_use_bonus));
		}else if(type==1){
			lbl_texte.setText(Game.getResString(R.string.res_tuto_word)+Game.getResString(R.string.res_use_bonus));
		}else if(type==2){
			lbl_texte.setText(Game.getResString(R.string.res_tuto_letters)+Game.getResString(R.string.res_use_bonus));
		}else if(type==3){
			lbl_texte.setText(Game.getResString(R.string.res_tuto_first)+Game.getResString(R.string.res_use_bonus));
		}
		
		lbl_texte.setY(ymin+Game.scalei(30));
		lbl_texte.setVerticalAlign((byte) 2);
		lbl_texte.setHorizontalAlign((byte) 1);
		lbl_texte.setColor(Color.BLACK);
				
		btn_yes = new Button();
		btn_yes.setX(Values.screen_width/2+Game.scalei(8));
		// The button row sits 10 units under the text label, so the label's Y and text are set
		// before its height is read here.
		btn_yes.setY(lbl_texte.getY()+lbl_texte.getHeight()+Game.scalei(10));		
		btn_yes.setBackgrounds(Game.getBitmap(31),null,Game.getBitmap(31),null);
		btn_yes.setNinePatch(false);
		btn_yes.setW(Game.getBitmap(29).getWidth());
		btn_yes.setH(Game.getBitmap(29).getHeight());
		
		btn_no = new Button();
		// btn_no mirrors btn_yes around the screen centre: yes starts 8 units right of centre, and
		// no ends 8 units left of it.
		btn_no.setX(Values.screen_width/2-Game.scalei(8)-Game.getBitmap(31).getWidth());
		btn_no.setY(btn_yes.getY());
		btn_no.setBackgrounds(Game.getBitmap(29),null,Game.getBitmap(29),null);
		btn_no.setNinePatch(false);
		btn_no.setW(Game.getBitmap(29).getWidth());
		btn_no.setH(Game.getBitmap(29).getHeight());
		
		lbl_neverAgain = new Label();
		lbl_neverAgain.setX(xmin+Game.scalei(5));
		lbl_neverAgain.setY(btn_no.getY()+btn_no.getH()+Game.scalei(30));
		lbl_neverAgain.setH(btn_no.getH());
		lbl_neverAgain.setText(Game.getResString(R.string.res_never_show_again));
		// The width covers the text, a gap and the indicator bitmap, so the touch rectangle tested
		// in onAction also includes the box drawn after the text.
		lbl_neverAgain.setW(lbl_neverAgain.getPainter().getTextWidth(lbl_neverAgain.getText())+Game.getBitmap(80).getWidth()+Game.scalei(5));
		lbl_neverAgain.setColor(Color.BLACK);
		lbl_neverAgain.setVerticalAlign((byte) 1);
		lbl_neverAgain.setHorizontalAlign((byte) 1);
		showagain = true;
		
	}
	
	@Override
	public void onAction() {
		// The toggle fires only on a release inside the label's rectangle, so one tap flips
		// showagain once rather than on every frame while pressed.
		if(TouchScreen.eventUp && TouchScreen.isInRect((int)lbl_neverAgain.getX(), (int)lbl_neverAgain.getY(), lbl_neverAgain.getW(), lbl_neverAgain.getH())) showagain=!showagain;
		btn_yes.onAction();
		btn_no.onAction();
	}

	@Override
	public void onRender() {
		// A semi-transparent black fill, alpha 125 of 255, darkens the scene behind the panel
		// before the panel itself is drawn.
		Game.drawColor(Color.argb(125, 0, 0, 0));
		Game.drawBitmap(Background, xmin, ymin);
		if(type==0){
			Game.drawBitmap(Values.hintbig, xmin+Game.scalei(5), ymin+Game.scalei(15));
		}else if(type==1){	
			Game.drawBitmap(Values.wordbig, xmin+Game.scalei(5), ymin+Game.scalei(15));
		}else if(type==2){
			Game.drawBitmap(Values.lettersbig, xmin+Game.scalei(5), ymin+Game.scalei(15));
		}else if(type==3){
			Game.drawBitmap(Values.firstbig, xmin+Game.scalei(5), ymin+Game.scalei(15));
		}
		lbl_texte.onRender();
		btn_yes.onRender();
		btn_no.onRender();
		lbl_neverAgain.onRender();
		// The indicator is drawn just right of the text and bottom-aligned with the text bounds,
		// with showagain choosing which of two bitmaps appears.
		if(showagain)
			Game.drawBitmap(Game.getBitmap(80), (lbl_neverAgain.getX()+lbl_neverAgain.getPainter().getTextWidth(lbl_neverAgain.getText())+Game.scalei(5)), lbl_neverAgain.getY()+lbl_neverAgain.getPainter().getTextBounds(lbl_neverAgain.getText()).height()-Game.getBitmap(80).getHeight());
		else
			Game.drawBitmap(Game.getBitmap(43), (lbl_neverAgain.getX()+lbl_neverAgain.getPainter().getTextWidth(lbl_neverAgain.getText())+Game.scalei(5)), lbl_neverAgain.getY()+lbl_neverAgain.getPainter().getTextBounds(lbl_neverAgain.getText()).height()-Game.getBitmap(80).getHeight());
	}

}
