/*
 * Shows the results screen after a time-attack run, built from shared Values state (newRecord,
 * lastnbWord, lastelapsedtime, lastaddedcoins). onEnter builds the labels and buttons, logs an
 * analytics event and sets ready, which onAction and onRender check before doing anything. Each
 * onAction frame drops one coin icon onto the coin counter and lowers Values.lastaddedcoins by one
 * per landed drop, then polls the shop and next buttons. The shop opens as a hover over this
 * stage, and event 3 in onCall restores the ad layout afterwards.
 */
package com.jalreto.game.Shuffle.stages;

import android.graphics.Color;
import android.os.SystemClock;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.R;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class FinLevelTimeAttack extends GameStage {

	Button btn_shop,btn_next;
	Label lbl_mot,lbl_title,lbl_coins,lbl_coins2,lbl_temp;
	int totalW,xmin,yCoin,xCoin,nbsp;
	String sp = "";
	boolean ready = false;
	int t=0;
	float ratio;
	long debutAnim;
	@Override
	public void onEnter() {
		// Cleared first so that onAction and onRender skip their work until every label and button
		// below exists.
		ready = false;
		// Event path is language, difficulty, Record or Score, then the TimeAttackProgress column
		// for that difficulty (0 easy, 1 medium, 2 hard); any other difficulty logs nothing.
		if(Values.newRecord){
			switch (Values.diff_selected) {
			case Values.diff_easy:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Easy/Enter/Record/"+Values.TimeAttackProgress[Values.indexLangueSelected][0]);
				break;
			case Values.diff_medium:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Medium/Enter/Record/"+Values.TimeAttackProgress[Values.indexLangueSelected][1]);
				break;
			case Values.diff_hard:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Hard/Enter/Record/"+Values.TimeAttackProgress[Values.indexLangueSelected][2]);
				break;
			default:
				break;
			}
		}else{
			switch (Values.diff_selected) {
			case Values.diff_easy:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Easy/Enter/Score/"+Values.TimeAttackProgress[Values.indexLangueSelected][0]);
				break;
			case Values.diff_medium:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Medium/Enter/Score/"+Values.TimeAttackProgress[Values.indexLangueSelected][1]);
				break;
			case Values.diff_hard:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Hard/Enter/Score/"+Values.TimeAttackProgress[Values.indexLangueSelected][2]);
				break;
			default:
				break;
			}
		}
		// sp is a field and keeps its value between entries, so it must be reset or the spaces
		// would pile up; e.g. a coin string of 5 characters gives nbsp 2, and the two spaces
		// prefix the "+N" text of lbl_coins2.
		sp = "";
		nbsp = Values.getCoinsStr().length()-3;
		if(nbsp<0){
			nbsp = 0;
		}
		for(int i = 0; i < nbsp; i++){
			sp += " ";
		}

		lbl_title = new Label();
		lbl_title.setX(0);
		lbl_title.setY(Game.scalei(7));
		lbl_title.setW(Values.screen_width);
		lbl_title.setH(App.getH(Values.text_barreJaune));
		if(Values.newRecord){
			lbl_title.setText(Game.getResString(R.string.res_newrecord));
		}else{
			lbl_title.setText(Game.getResString(R.string.res_time_over));
		}
		lbl_title.setColor(Color.BLACK);
		lbl_title.setSize(Game.scalei(45));					
		Values.setQuitBlue(lbl_title);
		
		// ty is the shared vertical centre of both buttons, two thirds of a button height above
		// the screen bottom; with height 800 and a 150 px button, ty is 700 and the next button's
		// top is 625.
		int ty=Values.screen_height-((Values.text_btn_resume.getHeight()*2)/3);
		
		// Splits the space left beside both buttons into three equal gaps. With 480 - 150 - 150 =
		// 180, ecartX is 60, so shop sits at 60 and next at 60*2 + 150 = 270.
		int ecartX = Values.espaceLibre - Values.text_btn_resume.getWidth()-Values.text_btn_shop.getWidth();
		ecartX/=3;
		
		// The same texture serves as the normal and pressed background, and the size comes
		// straight from the texture, so nothing is stretched.
		btn_shop=new Button();
		btn_shop.setX(ecartX);
		btn_shop.setY(ty-Values.text_btn_shop.getHeight()/2);
		btn_shop.setNinePatch(false);
		btn_shop.setBackgrounds(Values.text_btn_shop, null, Values.text_btn_shop,null);
		btn_shop.setW(Values.text_btn_shop.getWidth());
		btn_shop.setH(Values.text_btn_shop.getHeight());			
		
		btn_next=new Button();		
		btn_next.setX(2*ecartX+btn_shop.getW());
		btn_next.setY(ty-Values.text_btn_resume.getHeight()/2);
		btn_next.setNinePatch(false);
		btn_next.setBackgrounds(Values.text_btn_resume,null,Values.text_btn_resume,null);
		btn_next.setW(Values.text_btn_resume.getWidth());
		btn_next.setH(Values.text_btn_resume.getHeight());
		
		lbl_coins = new Label();
		if (Game.isTablet()){
			lbl_coins.setX(Values.espaceLibre/2);
			lbl_coins.setHorizontalAlign((byte) 2);
		}
		else if (Game.isHD()){
			lbl_coins.setX(Values.espaceLibre/2);
			lbl_coins.setHorizontalAlign((byte) 0);
		}
		else{
			lbl_coins.setX(1.1f*Values.coinsGoodjob.getWidth());
			lbl_coins.setHorizontalAlign((byte) 1);
		}

		lbl_coins.setY(ty-Values.text_btn_resume.getHeight());		
		lbl_coins.setHorizontalAlign((byte) 1);
		lbl_coins.setVerticalAlign((byte) 0);
		lbl_coins.setText(""+Values.getCoinsStr(Values.lastaddedcoins));
		lbl_coins.setSize(Game.scalei(30));
		Values.setOrangeCoin(lbl_coins);

		lbl_coins.getPainter().setFontBold(true);
		// Font is made bold before measuring so the width matches what is drawn; icon, 5 px gap
		// and text form one block centred in espaceLibre, e.g. 60 + 100 + 5 = 165 in 480 gives
		// xmin 157 and label X 222.
		totalW = (Values.coinsGoodjob.getWidth()+lbl_coins.getPainter().getTextWidth(Values.getCoinsStr())+Game.scalei(5));
		xmin = (Values.espaceLibre-totalW)/2;
		lbl_coins.setX(xmin+Game.scalei(5)+Values.coinsGoodjob.getWidth());		

		// Built only when coins are to be counted; onRender checks the same condition before
		// drawing it, placing it 1.1 text heights under the total.
		if(Values.lastaddedcoins>0){
			lbl_coins2 = new Label();
			lbl_coins2.setX(lbl_coins.getX());
			lbl_coins2.setY(lbl_coins.getY()+lbl_coins.getPainter().getTextBounds(lbl_coins.getText()).height()*1.1f);
			lbl_coins2.setHorizontalAlign((byte) 1);
			lbl_coins2.setVerticalAlign((byte) 1);
			lbl_coins2.setText(sp+"+"+Values.lastaddedcoins);
			lbl_coins2.setSize(Game.scalei(30));
			Values.setQuitBlue(lbl_coins2);
			lbl_coins2.getPainter().setFontBold(true);
		}
		
		// Word count and time share the same anchor at a third of the screen height; the time text
		// starts with two newlines and uses a different vertical align, which places it under the
		// word count.
		lbl_mot = new Label();
		lbl_mot.setX(Values.espaceLibre/2);
		lbl_mot.setY(Values.screen_height/3);
		if (Game.isTablet()){
			lbl_mot.setX(xmin);
			lbl_mot.setHorizontalAlign((byte) 1);
		}
		else
			lbl_mot.setHorizontalAlign((byte) 0);
		lbl_mot.setVerticalAlign((byte) 2);	
		lbl_mot.setText(Game.getResString(R.string.res_words)+" : "+Values.lastnbWord); //words
		lbl_mot.setColor(Color.BLACK);
		lbl_mot.setSize(Game.scalei(27));
		Values.setNbMotVert(lbl_mot);
		lbl_mot.getPainter().setFontBold(true);
		
		lbl_temp = new Label();
		lbl_temp.setX(Values.espaceLibre/2);
		lbl_temp.setY(Values.screen_height/3);
		if (Game.isTablet()){
			lbl_temp.setX(xmin);
			lbl_temp.setHorizontalAlign((byte) 1);
		}
		else
			lbl_temp.setHorizontalAlign((byte) 0);
		lbl_temp.setVerticalAlign((byte) 1);	
		lbl_temp.setText("\n\n"+Game.getResString(R.string.res_time)+" : "+getTime()); //time
		lbl_temp.setColor(Color.BLACK);
		lbl_temp.setSize(Game.scalei(27));
		Values.setTempsBleu(lbl_temp);
		lbl_temp.getPainter().setFontBold(true);
		
		Game.hideBanner();
		Game.showSquare();
		
		// -1 means no coin is falling, so the first onAction frame starts a drop.
		debutAnim = -1;
		ready = true;
	}

	
	/**
	 * Minutes and seconds from milliseconds, with seconds not zero-padded: 125000 ms gives "2:5".
	 */
	public String getTime(){
		return Values.lastelapsedtime/60000 +":"+((Values.lastelapsedtime%60000)/1000);
	}
	
	@Override
	public void onAction() {
		if(ready){
			if(Values.lastaddedcoins>0){
				// Start of a drop: the coin begins two icon heights above the screen, at the same
				// x where onRender draws the fixed coin icon.
				if(debutAnim==-1){
					debutAnim = SystemClock.elapsedRealtime();
					if(Game.isHD())
						xCoin = xmin;
					else
						xCoin = 0;
					yCoin = -2*Values.coinsGoodjob.getHeight();
					App.soundH.playCoin();
				}else{ // ANIMATION
					// ratio is the share of a 200 ms drop that has passed, e.g. 100 ms gives 0.5;
					// yCoin is fed back into lerpAccelerate each frame, and the target is the
					// fixed icon's y as drawn in onRender.
					ratio = (SystemClock.elapsedRealtime()-debutAnim)/200f;
					if(Game.isHD())
						yCoin = (int) MathUtils.lerpAccelerate(yCoin, lbl_coins.getY()-lbl_coins.getPainter().getTextBounds(lbl_coins.getText()).height(), ratio);
					else
						yCoin = (int) MathUtils.lerpAccelerate(yCoin, lbl_coins.getY()-lbl_coins.getH()/2, ratio);
					// The drop ends at 200 ms or once the coin reaches the top of the text; one
					// coin is taken off the shared count and debutAnim goes back to -1, so the
					// next frame starts the next drop until the count is zero.
					if(ratio>=1f||yCoin>=lbl_coins.getY()-lbl_coins.getPainter().getTextBounds(lbl_coins.getText()).height()){
						yCoin = -2*Values.coinsGoodjob.getHeight();
						Values.lastaddedcoins--;
						lbl_coins.setText(""+Values.getCoinsStr(Values.lastaddedcoins));
						debutAnim = -1;						
					}
				}
			}

			 // Buttons are polled even while coins are falling, so the player can leave before the
			 // count reaches zero; the remaining count is left in Values.
			 btn_next.onAction();
			 btn_shop.onAction();
			 
			if (btn_shop.onClick){
				if(Values.newRecord){
					switch (Values.diff_selected) {
					case Values.diff_easy:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Easy/Record/Shop");
						break;
					case Values.diff_medium:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Medium/Record/Shop");
						break;
					case Values.diff_hard:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Hard/Record/Shop");
						break;
					default:
						break;
					}
				}else{
					switch (Values.diff_selected) {
					case Values.diff_easy:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Easy/Score/Shop");
						break;
					case Values.diff_medium:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Medium/Score/Shop");
						break;
					case Values.diff_hard:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Hard/Score/Shop");
						break;
					default:
						break;
					}
				}
				// The shop is opened as a hover, so this stage stays current and gets event 3
				// through onCall.
				App.setHover(App.shopfirst);
			}			
			if (btn_next.onClick){
				if(Values.newRecord){
					switch (Values.diff_selected) {
					case Values.diff_easy:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Easy/Record/Next");
						break;
					case Values.diff_medium:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Medium/Record/Next");
						break;
					case Values.diff_hard:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Hard/Record/Next");
						break;
					default:
						break;
					}
				}else{
					switch (Values.diff_selected) {
					case Values.diff_easy:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Easy/Score/Next");
						break;
					case Values.diff_medium:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Medium/Score/Next");
						break;
					case Values.diff_hard:
						App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Hard/Score/Next");
						break;
					default:
						break;
					}
				}
				App.setStage(App.igStage);
			}
		}

	}

	/**
	 * Fixed coin icon is drawn first and the falling coin last, so the falling coin passes over
	 * the labels and buttons.
	 */
	@Override
	public void onRender() {
		if(ready){
			if (Game.isHD())
				App.Draw(Values.coinsGoodjob, xmin, (int) (lbl_coins.getY()-lbl_coins.getPainter().getTextBounds(lbl_coins.getText()).height()));
			else
				App.Draw(Values.coinsGoodjob, 0, (int) (lbl_coins.getY()-lbl_coins.getH()/2));
			lbl_title.onRender();
			lbl_coins.onRender();
			btn_shop.onRender();
			lbl_mot.onRender();
			lbl_temp.onRender();
			btn_next.onRender();			
			if(Values.lastaddedcoins>0){
				lbl_coins2.onRender();
				App.Draw(Values.coinsGoodjob,xCoin,yCoin);
			}
		}
	}
	
	@Override
	public void onBackButton() {
		// Same analytics path as the buttons, with a Back segment, before returning to the home
		// stage.
		if(Values.newRecord){
			switch (Values.diff_selected) {
			case Values.diff_easy:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Easy/Record/Back");
				break;
			case Values.diff_medium:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Medium/Record/Back");
				break;
			case Values.diff_hard:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Hard/Record/Back");
				break;
			default:
				break;
			}
		}else{
			switch (Values.diff_selected) {
			case Values.diff_easy:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Easy/Score/Back");
				break;
			case Values.diff_medium:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Medium/Score/Back");
				break;
			case Values.diff_hard:
				App.analytics("GoodJob/"+Values.langues[Values.indexLangueSelected]+"/TimeAttack/Hard/Score/Back");
				break;
			default:
				break;
			}
		}
		App.setStage(App.home,true);
	}
	
	/**
	 * Reapplies the ad layout set in onEnter, since the hover may have changed it.
	 */
	public void returnFromHover() {
		Game.showSquare();
		Game.hideBanner();		
	}
	@Override
	public void onCall(int eventID) {
		switch(eventID) {
		case 3: 
			returnFromHover();
			break;
		}		
		super.onCall(eventID);
	}

}
