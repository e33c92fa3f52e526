/*
 * Runs a shop screen where coins buy game bonuses. onEnter lays out six priced buttons in a
 * three-column, two-row grid, plus the coin balance, a title and four bonus counters in a top bar,
 * and then sets ready. Only after that do onAction and onRender do any work. onAction handles
 * clicks: it checks and deducts coins in the shared Values counters, increments bonus counts,
 * saves preferences and starts a 900 ms animation in which the bought icons fly to their top-bar
 * slots. Clicks are ignored while the animation runs. onRender draws the screen, and during the
 * animation it draws the icons at the position and size that onAction computes on each frame.
 */
package com.jalreto.game.Shuffle.stages;

import android.graphics.Color;
import android.os.SystemClock;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Preferences;
import com.jalreto.game.Shuffle.R;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.AdMask;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

import java.util.Random;

public final class ShopFirstStage extends GameStage {
	
	/**
	 * Guards onAction and onRender. onEnter clears it while it rebuilds the widgets and sets it
	 * again only once every label and button exists, so a frame that arrives during the rebuild
	 * does nothing.
	 */
	boolean ready = false;
	
	Label lbl_coins;
	Label lbl_title;
	
	Button btn_Bonus1;
	Button btn_Bonus2;
	Button btn_Bonus3;
	Button btn_Bonus4;
	Button btn_Bonus5;
	Button btn_Bonus6;
	/**
	 * This is a fraction of a top-bar button width. It shifts the big icons right inside their
	 * shop buttons, and half of it shifts the coin icons and the price labels 1 to 4.
	 */
	float iconOffset = 0.3f;
	
	Label lbl_price1;
	Label lbl_price2;
	Label lbl_price3;
	Label lbl_price4;
	Label lbl_price5;
	Label lbl_price6;
	Label nbFirst;
	Label nbLetter;
	Label nbWord;
	Label nbHint;
	
	/**
	 * Start position of the first flying icon. onAction recomputes it on each animated frame from
	 * the screen size and the hintbig texture.
	 */
	int xanim=0;
	int yanim=0;
	/**
	 * Current drawn width and height of the flying icons. They are shared by every icon in one
	 * animation, so all of them shrink together.
	 */
	int wa;
	int ha;
	
	/**
	 * Start positions of the second, third and fourth flying icons. The third and fourth are used
	 * only by the pack-all animation (code 5).
	 */
	int xanim2=0;
	int yanim2=0;
	int xanim3=0;
	int yanim3=0;
	int xanim4=0;
	int yanim4=0;
	
	/**
	 * Current positions of icons two to four, as onRender draws them. They are written at purchase
	 * time and then on each animated frame.
	 */
	int xa2=0;
	int ya2=0;
	int xa3=0;
	int ya3=0;
	int xa4=0;
	int ya4=0;
	
	/**
	 * Current position of the first flying icon.
	 */
	int xa=0;
	int ya=0;
	/**
	 * Elapsed fraction of the 900 ms animation. Below 0.5 the icons hold still at full size. From
	 * 0.5 to 1 they move and shrink. At 1 or more the animation ends.
	 */
	float ratio;
    /**
     * Start time from SystemClock.elapsedRealtime, which is monotonic, so wall-clock changes do
     * not disturb the animation timing.
     */
    long debut_anim;
    /**
     * Icon code for the first flying icon: 1 hint, 2 letters, 3 word, 4 first letter, 5 all four
     * at once (pack all).
     */
    int animation;
    /**
     * Icon code for a second flying icon, used only by the random pack, with the same 1 to 4
     * meanings as animation. A value of -1 selects the single-icon or pack-all path in both
     * onAction and onRender.
     */
    int animation2;
    /**
     * True while the purchase animation runs. onAction skips all button handling then, so no
     * second purchase can start until it ends.
     */
    boolean animated;
	/**
	 * Builds every widget from the current screen size and texture sizes. It must run before
	 * onAction and onRender can do anything, because both stay idle until ready is true.
	 */
	@Override
	public void onEnter()
	{
		ready = false;
		App.analytics("Shop/Enter");
		Game.showBanner();
		Game.hideSquare();
		int y;
		int tempx;
		lbl_coins = new Label();
		// Places the coin text 0.9 coin-icon heights down. onRender draws the coin icon at 0.3
		// heights, so the text sits beside the lower part of the icon.
		y=(int) (App.getH(Values.text_icnCoins)*0.4f+App.getH(Values.text_icnCoins)*0.5f);
		lbl_coins.setY(y);
		// The coin icon is drawn at the left edge of the centred green bar, and this x starts the
		// text 1.1 icon widths to its right.
		tempx=(Values.screen_width-App.getW(Values.text_barreVerte))/2+(int) (App.getW(Values.text_icnCoins)*1.1f);
		lbl_coins.setX(tempx);
		lbl_coins.setText(""+ Values.getCoinsStr());
		lbl_coins.getPainter().setFontColor(Color.BLACK);
		lbl_coins.setHorizontalAlign((byte) 1);
		lbl_coins.setVerticalAlign((byte) 0);
		lbl_coins.setSize(Game.scalei(22));
		// Gap between top-bar slots, equal to a third of a slot width.
		int ecartX3 = App.getW(Values.text_btn_hint)/3;
		
		lbl_title = new Label();
		// The title starts where the coin text ends. Its width reaches the first top-bar slot at
		// screen_width minus 4 slots and 4 gaps, so it fills the space between the balance and the
		// bonus icons.
		lbl_title.setX(lbl_coins.getX()+lbl_coins.getPainter().getTextWidth(lbl_coins.getText()));
		lbl_title.setY(Game.scalei(7));
		lbl_title.setW((int)(Values.screen_width - App.getW(Values.text_btn_hint) * 4 - ecartX3*4 - lbl_title.getX()));
		lbl_title.setH(App.getH(Values.text_barreJaune));
		lbl_title.setText(Game.getResString(R.string.res_shop));
		lbl_title.setColor(Color.BLACK);
		lbl_title.setSize(Game.scalei(45));
		
		 // Spare height is what is left after the ad rectangle and four yellow-bar heights.
		 // Splitting it into sixths gives a top margin. The first grid row starts one bar height
		 // plus that margin from the top.
		 int ty = Values.screen_height - Values.pub_rect_h - (App.getH(Values.text_barreJaune) * 4);
			ty /= 6;
			int ymini = App.getH(Values.text_barreJaune) + ty;
			
		    // Three equal-width columns with four equal gaps. For example, a width of 1280 and a
		    // button width of 360 give a gap of (1280 - 1080) / 4 = 50, so the columns start at x
		    // = 50, 460 and 870.
		    int ecartX = Values.screen_width -Values.text_shopred.getWidth()*3;
		    ecartX /=4;
		    // The vertical space under ymini, minus two button rows and one bar height, is split
		    // into three gaps. Only one of them is used, between the two rows.
		    int ecarty = Values.screen_height-ymini-Values.text_shopred.getHeight()*2-App.getH(Values.text_barreJaune);
		    ecarty /=3;
		    
		    // The grid is: top row Bonus2 (first letter), Bonus3 (letters), Bonus5 (pack all);
		    // bottom row Bonus4 (word), Bonus1 (hint), Bonus6 (random pack). Bonus1 and Bonus3
		    // both use the middle-column x.
		    btn_Bonus2 = new Button();
		    btn_Bonus2.setX(ecartX);
			btn_Bonus2.setY(ymini);
			btn_Bonus2.setNinePatch(false);
			btn_Bonus2.setBackgrounds(Values.text_shopred, null, Values.text_shopred, null);
			btn_Bonus2.setW(Values.text_shopred.getWidth());
			btn_Bonus2.setH(Values.text_shopred.getHeight());

			btn_Bonus1 = new Button();
			btn_Bonus1.setX(ecartX*2+btn_Bonus2.getW());
			btn_Bonus1.setY(btn_Bonus2.getH()+ymini+ecarty);
			btn_Bonus1.setNinePatch(false);
			btn_Bonus1.setBackgrounds(Values.text_shopred, null, Values.text_shopred, null);
			btn_Bonus1.setW(Values.text_shopred.getWidth());
			btn_Bonus1.setH(Values.text_shopred.getHeight());
			
			btn_Bonus3 = new Button();
			btn_Bonus3.setX(ecartX*2+btn_Bonus1.getW());
			btn_Bonus3.setY(ymini);
			btn_Bonus3.setNinePatch(false);
			btn_Bonus3.setBackgrounds(Values.text_shopred, null, Values.text_shopred, null);
			btn_Bonus3.setW(Values.text_shopred.getWidth());
			btn_Bonus3.setH(Values.text_shopred.getHeight());
		    
			btn_Bonus4 = new Button();
			btn_Bonus4.setX(ecartX);
			btn_Bonus4.setY(btn_Bonus1.getH()+ymini+ecarty);
			btn_Bonus4.setNinePatch(false);
			btn_Bonus4.setBackgrounds(Values.text_shopred, null, Values.text_shopred, null);
			btn_Bonus4.setW(Values.text_shopred.getWidth());
			btn_Bonus4.setH(Values.text_shopred.getHeight());
			
			btn_Bonus5 = new Button();
			// The right column's x comes from the red button width even though these two buttons
			// use the blue texture size. Their left edges still line up with the 50 / 460 / 870
			// grid.
			btn_Bonus5.setX(ecartX*3+btn_Bonus1.getW()*2);
			btn_Bonus5.setY(ymini);
			btn_Bonus5.setNinePatch(false);
			btn_Bonus5.setBackgrounds(Values.text_shopblue, null, Values.text_shopblue, null);
			btn_Bonus5.setW(Values.text_shopblue.getWidth());
			btn_Bonus5.setH(Values.text_shopblue.getHeight());
			
			btn_Bonus6 = new Button();
			btn_Bonus6.setX(ecartX*3+btn_Bonus1.getW()*2);
			btn_Bonus6.setY(btn_Bonus1.getH()+ymini+ecarty);
			btn_Bonus6.setNinePatch(false);
			btn_Bonus6.setBackgrounds(Values.text_shopblue, null, Values.text_shopblue, null);
			btn_Bonus6.setW(Values.text_shopblue.getWidth());
			btn_Bonus6.setH(Values.text_shopblue.getHeight());
			
			lbl_price1 = new Label();
			// Price labels 1 to 4 sit at the vertical middle of their button. The x is the button
			// centre plus one shop-coin width plus the half iconOffset shift. onRender draws the
			// shop coin icon at the centre plus the same shift, so the price starts just past the
			// icon.
			y=(int) (btn_Bonus1.getY()+btn_Bonus1.getH()/2);
			lbl_price1.setY(y);
			tempx=(int) ((btn_Bonus1.getX()+btn_Bonus1.getW()/2)+App.getW(Values.text_icnCoinsshop));
			lbl_price1.setX(tempx+App.getW(Values.text_btn_hint)*iconOffset/2.0f);
			lbl_price1.setText(""+ Values.price_hint);
			lbl_price1.getPainter().setFontColor(Color.BLACK);
			lbl_price1.setHorizontalAlign((byte) 1);
			lbl_price1.setVerticalAlign((byte) 0);
			lbl_price1.setSize(Game.scalei(22));
			
			lbl_price2 = new Label();
			y=(int) (btn_Bonus2.getY()+btn_Bonus2.getH()/2);
			lbl_price2.setY(y);
			tempx=(int) ((btn_Bonus2.getX()+btn_Bonus2.getW()/2)+App.getW(Values.text_icnCoinsshop));
			lbl_price2.setX(tempx+App.getW(Values.text_btn_hint)*iconOffset/2.0f);
			lbl_price2.setText(""+ Values.price_first);
			lbl_price2.getPainter().setFontColor(Color.BLACK);
			lbl_price2.setHorizontalAlign((byte) 1);
			lbl_price2.setVerticalAlign((byte) 0);
			lbl_price2.setSize(Game.scalei(22));
			
			lbl_price3 = new Label();
			y=(int) (btn_Bonus3.getY()+btn_Bonus3.getH()/2);
			lbl_price3.setY(y);
			tempx=(int) ((btn_Bonus3.getX()+btn_Bonus3.getW()/2)+App.getW(Values.text_icnCoinsshop));
			lbl_price3.setX(tempx+App.getW(Values.text_btn_hint)*iconOffset/2.0f);
			lbl_price3.setText(""+ Values.price_letters);
			lbl_price3.getPainter().setFontColor(Color.BLACK);
			lbl_price3.setHorizontalAlign((byte) 1);
			lbl_price3.setVerticalAlign((byte) 0);
			lbl_price3.setSize(Game.scalei(22));
			
			lbl_price4 = new Label();
			y=(int) (btn_Bonus4.getY()+btn_Bonus4.getH()/2);
			lbl_price4.setY(y);
			tempx=(int) ((btn_Bonus4.getX()+btn_Bonus4.getW()/2)+App.getW(Values.text_icnCoinsshop));
			lbl_price4.setX(tempx+App.getW(Values.text_btn_hint)*iconOffset/2.0f);
			lbl_price4.setText(""+ Values.price_word);
			lbl_price4.getPainter().setFontColor(Color.BLACK);
			lbl_price4.setHorizontalAlign((byte) 1);
			lbl_price4.setVerticalAlign((byte) 0);
			lbl_price4.setSize(Game.scalei(22));
			
			lbl_price5 = new Label();
			// The pack labels sit near the button bottom instead of the middle. They are two
			// shop-coin heights above the bottom edge, and onRender draws their coin icon 2.5
			// heights above it.
			y=(int) (btn_Bonus5.getY()+btn_Bonus5.getH()-App.getH(Values.text_icnCoinsshop)*2);
			lbl_price5.setY(y);
			// The x is the button centre minus one shop-coin width, which is where onRender draws
			// the pack coin icon, plus 1.1 general coin-icon widths.
			tempx=(int) ((btn_Bonus5.getX()+btn_Bonus5.getW()/2)-App.getW(Values.text_icnCoinsshop)+(int) (App.getW(Values.text_icnCoins)*1.1f));
			lbl_price5.setX(tempx);
			lbl_price5.setText(""+ Values.price_packAll);
			lbl_price5.getPainter().setFontColor(Color.BLACK);
			lbl_price5.setHorizontalAlign((byte) 1);
			lbl_price5.setVerticalAlign((byte) 0);
			lbl_price5.setSize(Game.scalei(22));
			
			lbl_price6 = new Label();
			y=(int) (btn_Bonus6.getY()+btn_Bonus6.getH()-App.getH(Values.text_icnCoinsshop)*2);
			lbl_price6.setY(y);
			tempx=(int) ((btn_Bonus6.getX()+btn_Bonus6.getW()/2)-App.getW(Values.text_icnCoinsshop)+(int) (App.getW(Values.text_icnCoins)*1.1f));
			lbl_price6.setX(tempx);
			lbl_price6.setText(""+ Values.price_pack_random);
			lbl_price6.getPainter().setFontColor(Color.BLACK);
			lbl_price6.setHorizontalAlign((byte) 1);
			lbl_price6.setVerticalAlign((byte) 0);
			lbl_price6.setSize(Game.scalei(22));
			
			// Same top-bar slot maths as onRender. For example, a slot width of 90 on a 1280
			// screen gives a gap of 30 and firstX2 = 1280 - 360 - 120 = 800, so the slots are at
			// 800, 920, 1040 and 1160.
			int ecartX2 = App.getW(Values.text_btn_hint)/3;
			int firstX2 = Values.screen_width-App.getW(Values.text_btn_hint)*4-ecartX2*4;
			
			nbHint = new Label();
			// The counters are placed one slot width below the top bar's y. Their x is 0.6 slot
			// widths into each slot, so for the hint slot in the example above x = 800 + 54 = 854.
			y=(int) (App.getH(Values.text_icnCoins)*0.3f+App.getW(Values.text_btn_hint));
			nbHint.setY(y);
			nbHint.setX((firstX2)+ App.getW(Values.text_btn_hint)*0.6f);
			// This initial text is replaced with nb_hint on the first idle onAction frame.
			nbHint.setText(Values.getCoinsStr());
			nbHint.getPainter().setFontColor(Color.BLACK);
			nbHint.setHorizontalAlign((byte) 1);
			nbHint.setVerticalAlign((byte) 0);
			nbHint.setSize(Game.scalei(10));

			nbFirst = new Label();
			y=(int) (App.getH(Values.text_icnCoins)*0.3f+App.getW(Values.text_btn_hint));
			nbFirst.setY(y);
			// The first-letter count goes in the fourth slot, where onRender draws text_btn_trio.
			nbFirst.setX((firstX2)+App.getW(Values.text_btn_hint)*3+0.6f*App.getW(Values.text_btn_hint)+ecartX2*3);
			nbFirst.setText(""+Values.nb_first);
			nbFirst.getPainter().setFontColor(Color.BLACK);
			nbFirst.setHorizontalAlign((byte) 1);
			nbFirst.setVerticalAlign((byte) 0);
			nbFirst.setSize(Game.scalei(10));
			
			nbLetter = new Label();
			y=(int) (App.getH(Values.text_icnCoins)*0.3f+App.getW(Values.text_btn_hint));
			nbLetter.setY(y);
			// The letters count goes in the third slot and the word count in the second. The slot
			// order, from left to right, is hint, word, letters, first letter.
			nbLetter.setX((firstX2)+App.getW(Values.text_btn_hint)*2+0.6f*App.getW(Values.text_btn_hint)+ecartX2*2);
			nbLetter.setText(""+Values.nb_letters);
			nbLetter.getPainter().setFontColor(Color.BLACK);
			nbLetter.setHorizontalAlign((byte) 1);
			nbLetter.setVerticalAlign((byte) 0);
			nbLetter.setSize(Game.scalei(10));
			
			nbWord = new Label();
			y=(int) (App.getH(Values.text_icnCoins)*0.3f+App.getW(Values.text_btn_hint));
			nbWord.setY(y);
			nbWord.setX((firstX2)+App.getW(Values.text_btn_hint)*1+0.6f*App.getW(Values.text_btn_hint)+ecartX2*1);
			nbWord.setText(""+Values.nb_words);
			nbWord.getPainter().setFontColor(Color.BLACK);
			nbWord.setHorizontalAlign((byte) 1);
			nbWord.setVerticalAlign((byte) 0);
			nbWord.setSize(Game.scalei(10));
			
			// Colours are applied after every label exists. The label font colours set above are
			// overridden by these Values helpers.
			Values.setOrangeCoin(lbl_coins);
			Values.setShopColor(lbl_title);
			Values.setShopBonusInfoColor(lbl_price1);
			Values.setShopBonusInfoColor(lbl_price2);
			Values.setShopBonusInfoColor(lbl_price3);
			Values.setShopBonusInfoColor(lbl_price4);
			Values.setShopPackInfoColor(lbl_price5);
			Values.setShopPackInfoColor(lbl_price6);
			Values.setHintColor(nbHint);
			Values.setFirstColor(nbFirst);
			Values.setLetterColor(nbLetter);
			Values.setWordColor(nbWord);
			
		// The parent's onEnter runs only after the widgets are built, and ready is set last.
		super.onEnter();
		ready = true;
	}

	/**
	 * While animated, this advances the icon positions and size and skips input. Otherwise it
	 * feeds each button its frame, handles clicks and refreshes the counter labels.
	 */
	@Override
	public void onAction() {
		if(ready)
		{
			if(animated)
			{
			// Recomputed on each frame so that the animation targets match the slots onRender
			// draws.
			int ecartX2 = App.getW(Values.text_btn_hint)/3;
			int firstX2 = Values.screen_width - App.getW(Values.text_btn_hint) * 4 - ecartX2*4;
			
	           // For example, 450 ms after the purchase the ratio is 0.5, when the motion starts,
	           // and at 900 ms it is 1.0, when the animation ends.
	           ratio = (SystemClock.elapsedRealtime()-debut_anim)/900.0f;
	           
	           if(ratio < 0.5){
	        	   wa=App.getW(Values.hintbig);
	        	   ha=App.getH(Values.hintbig);

	           }
	           else
	           if(ratio<1.0f)
	           {     
	        	   
	        	   // Shrinks the icon from its big size towards the top-bar slot size, with the
	        	   // raw ratio in the 0.5 to 1 range passed as the interpolation factor.
	        	   wa=(int) MathUtils.lerpAccelerate(App.getW(Values.hintbig), App.getW(Values.text_btn_hint), ratio);
	        	   ha=(int)  MathUtils.lerpAccelerate(App.getH(Values.hintbig) , App.getH(Values.text_btn_hint), ratio);

	           }
	           // At the end, the positions and size are reset and animated is cleared. onRender
	           // then stops drawing the flying icons. The early return means the buttons get their
	           // next onAction only on the following frame.
	           if(ratio>=1.0f)
	           {
	        	   xa=xanim;
		           ya=yanim;
		           xa2=xanim2;
		           ya2=yanim;
		           xa3=xanim3;
		           ya3=yanim;
		           xa4=xanim4;
		           ya4=yanim;
		           
	        	   wa=App.getW(Values.hintbig);
		           ha=App.getW(Values.hintbig);
	        	   animated=false;
	        	   return;
	           }
	           
	           // A value of -1 means a single bonus (codes 1 to 4) or pack all (code 5). Any other
	           // value means a random pack with two icons.
	           if(animation2 == -1){
	        	   
	        	   // Pack all: four icons start in a row around the screen centre. Hint is at -3
	        	   // widths, word at -1.5, letters at +0.5 and first letter at +2. Each then flies
	        	   // to its own top-bar slot.
	        	   if(animation == 5)
	        	   {   
	        		   xanim=Values.screen_width / 2 - App.getW(Values.hintbig) * 3;
	        		   yanim=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	        		   
	        		   xanim2=Values.screen_width / 2 + App.getW(Values.hintbig) * 2;
	        		   yanim2=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	        		   
	        		   xanim3=(int) (Values.screen_width / 2 + App.getW(Values.hintbig) * 0.5f);
	        		   yanim3=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	        		   
	        		   xanim4=(int) (Values.screen_width / 2 - App.getW(Values.hintbig) * 1.5f);
	        		   yanim4=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	        		   
	        		   if(ratio < 0.5){
	        		        xa=xanim;
	        			    ya=yanim;
	        			    xa2=xanim2;
	        			    ya2=yanim2;
	        			    xa3=xanim3;
	        			    ya3 = yanim3;
	        			    xa4=xanim4;
	        			    ya4=yanim4;
	        			   
	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    // Each x goes to the matching slot: hint to slot 1, letters to slot 3,
	        			    // word to slot 2 and first letter to slot 4. All four start at the
	        			    // same height, so each y ends at the top-bar y whichever start y it
	        			    // reads.
	        			    xa=(int) MathUtils.lerpAccelerate(xanim, firstX2, ratio);
	        				ya=(int) MathUtils.lerpAccelerate(yanim, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				xa3=(int) MathUtils.lerpAccelerate(xanim3, firstX2+App.getW(Values.text_btn_hint)*2+ecartX2*2, ratio);
	        				ya2=(int) MathUtils.lerpAccelerate(yanim2, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				xa4=(int) MathUtils.lerpAccelerate(xanim4, firstX2+App.getW(Values.text_btn_hint)+ecartX2, ratio);
	        				ya3=(int) MathUtils.lerpAccelerate(yanim3, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				xa2=(int) MathUtils.lerpAccelerate(xanim2, firstX2+App.getW(Values.text_btn_hint)*3+ecartX2*3, ratio);
	        				ya4=(int) MathUtils.lerpAccelerate(yanim4, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        		   }
	        	   
	        	   else{
	        		
	        	   // A single bonus starts centred on the screen, which matches the xa and ya that
	        	   // the purchase handlers set, so the icon does not jump on the first frame.
	        	   xanim=Values.screen_width / 2 - App.getW(Values.hintbig) / 2;
	        	   yanim=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	        	   
	        	   if(animation == 1){
	        		   if(ratio < 0.5){
	        			    xa=xanim;
	        			    ya=yanim;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    // Hint (code 1) flies to the first slot, where text_btn_hint is drawn.
	        			    xa=(int) MathUtils.lerpAccelerate(xanim, firstX2, ratio);
	        				ya=(int) MathUtils.lerpAccelerate(yanim, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	        	   if(animation == 2){
	        		   if(ratio < 0.5){
	        			    xa=xanim;
	        			    ya=yanim;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    // Letters (code 2) flies to the third slot, where text_btn_letter is
	        			    // drawn.
	        			    xa=(int) MathUtils.lerpAccelerate(xanim, firstX2+App.getW(Values.text_btn_hint)*2+ecartX2*2, ratio);
	        				ya=(int) MathUtils.lerpAccelerate(yanim, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	        	   if(animation == 3){
	        		   if(ratio < 0.5){
	        			    xa=xanim;
	        			    ya=yanim;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    // Word (code 3) flies to the second slot, where text_btn_word is
	        			    // drawn.
	        			    xa=(int) MathUtils.lerpAccelerate(xanim, firstX2+App.getW(Values.text_btn_hint)+ecartX2, ratio);
	        				ya=(int) MathUtils.lerpAccelerate(yanim, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	        	   if(animation == 4){
	        		   if(ratio < 0.5){
	        			    xa=xanim;
	        			    ya=yanim;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    // First letter (code 4) flies to the fourth slot, where text_btn_trio
	        			    // is drawn.
	        			    xa=(int) MathUtils.lerpAccelerate(xanim, firstX2+App.getW(Values.text_btn_hint)*3+ecartX2*3, ratio);
	        				ya=(int) MathUtils.lerpAccelerate(yanim, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	        	   
	        		   }
	        	   
	           }
	           else{
	        	   // Random pack: two icons start side by side about the screen centre, at -1.5
	        	   // and +0.5 icon widths, which are the same positions the purchase sets.
	        	   xanim=(int) (Values.screen_width / 2 - App.getW(Values.hintbig) * 1.5f);
	        	   yanim=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	        	   xanim2=(int) (Values.screen_width / 2 + App.getW(Values.hintbig) * 0.5f);
	        	   yanim2=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	        	   
	        	   if(animation == 1){
	        		   if(ratio < 0.5){
	        			    xa=xanim;
	        			    ya=yanim;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    xa=(int) MathUtils.lerpAccelerate(xanim, firstX2, ratio);
	        				ya=(int) MathUtils.lerpAccelerate(yanim, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	        	   if(animation == 2){
	        		   if(ratio < 0.5){
	        			    xa=xanim;
	        			    ya=yanim;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    xa=(int) MathUtils.lerpAccelerate(xanim, firstX2+App.getW(Values.text_btn_hint)*2+ecartX2*2, ratio);
	        				ya=(int) MathUtils.lerpAccelerate(yanim, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	        	   if(animation == 3){
	        		   if(ratio < 0.5){
	        			    xa=xanim;
	        			    ya=yanim;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    xa=(int) MathUtils.lerpAccelerate(xanim, firstX2+App.getW(Values.text_btn_hint)+ecartX2, ratio);
	        				ya=(int) MathUtils.lerpAccelerate(yanim, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	        	   if(animation == 4){
	        		   if(ratio < 0.5){
	        			    xa=xanim;
	        			    ya=yanim;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    xa=(int) MathUtils.lerpAccelerate(xanim, firstX2+App.getW(Values.text_btn_hint)*3+ecartX2*3, ratio);
	        				ya=(int) MathUtils.lerpAccelerate(yanim, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	        	   
	        	   // The second icon uses the same code-to-slot mapping as the first but moves xa2
	        	   // and ya2. If both draws give the same bonus, both icons fly to the same slot.
	        	   if(animation2 == 1){
	        		   if(ratio < 0.5){
	        			    xa2=xanim2;
	        			    ya2=yanim2;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    xa2=(int) MathUtils.lerpAccelerate(xanim2, firstX2, ratio);
	        				ya2=(int) MathUtils.lerpAccelerate(yanim2, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	        	   if(animation2 == 2){
	        		   if(ratio < 0.5){
	        			    xa2=xanim2;
	        			    ya2=yanim2;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    xa2=(int) MathUtils.lerpAccelerate(xanim2, firstX2+App.getW(Values.text_btn_hint)*2+ecartX2*2, ratio);
	        				ya2=(int) MathUtils.lerpAccelerate(yanim2, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	        	   if(animation2 == 3){
	        		   if(ratio < 0.5){
	        			    xa2=xanim2;
	        			    ya2=yanim2;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    xa2=(int) MathUtils.lerpAccelerate(xanim2, firstX2+App.getW(Values.text_btn_hint)+ecartX2, ratio);
	        				ya2=(int) MathUtils.lerpAccelerate(yanim2, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	        	   if(animation2 == 4){
	        		   if(ratio < 0.5){
	        			    xa2=xanim2;
	        			    ya2=yanim2;

	        		   }
	        			else
	        			  if(ratio<1.0f)
	        			  {     
	        				  
	        			    xa2=(int) MathUtils.lerpAccelerate(xanim2, firstX2+App.getW(Values.text_btn_hint)*3+ecartX2*3, ratio);
	        				ya2=(int) MathUtils.lerpAccelerate(yanim2, (int)(App.getH(Values.text_icnCoins)*0.3f), ratio);
	        				
	        			    }
	        	              }
	           
	           }
				
			}
			
			// This is not an else. A frame that ends the animation returns earlier, so input
			// starts again on the next frame.
			if(!animated)
			{
				// Each button gets its frame before its onClick flag is read. The six checks that
				// follow are independent, so clicks on several buttons in one frame would each be
				// charged in turn.
				btn_Bonus1.onAction();
				btn_Bonus2.onAction();
				btn_Bonus3.onAction();
				btn_Bonus4.onAction();
				btn_Bonus5.onAction();
				btn_Bonus6.onAction();
				if(btn_Bonus1.onClick)
				{
					int price=Values.price_hint;
					// A balance equal to the price is enough, leaving zero coins. With too few
					// coins only a toast is shown and nothing changes.
					if(Values.nb_coins>=price){
						App.analytics("Shop/Achat/Hint");
						Values.nb_coins-=price;
						Values.nb_hint++;
						animation=1;
						animation2=-1;
	                    debut_anim = SystemClock.elapsedRealtime();
	                    animated=true;
	                    // Starts the icon at the screen centre at once, because onRender may draw
	                    // it before the next onAction computes the first frame.
	                    xa = Values.screen_width / 2 - App.getW(Values.hintbig) / 2;
	          		    ya = Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
						// The purchase is saved right away, so the new balance and counts persist
						// even if the animation never finishes.
						Preferences.savePreferences(Game.getContext());
					}else{
						Game.pushToast(Game.getResString(R.string.res_no_money));
					}
				}
				if(btn_Bonus2.onClick)
				{
					int price=Values.price_first;
					if(Values.nb_coins>=price){
						App.analytics("Shop/Achat/FirstLetter");
						Values.nb_coins-=price;
						Values.nb_first++;
						// First letter uses icon code 4, which draws firstbig and flies to the
						// fourth slot.
						animation=4;
						animation2=-1;
	                    debut_anim = SystemClock.elapsedRealtime();
	                    animated=true;
	                    xa = Values.screen_width / 2 - App.getW(Values.hintbig) / 2;
	          		    ya = Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
						Preferences.savePreferences(Game.getContext());
					}else{
						Game.pushToast(Game.getResString(R.string.res_no_money));
					}
				}
				if(btn_Bonus3.onClick)
				{
					int price=Values.price_letters;
					if(Values.nb_coins>=price){
						App.analytics("Shop/Achat/Loupe");
						Values.nb_coins-=price;
						Values.nb_letters++;
						animation=2;
						animation2=-1;
	                    debut_anim = SystemClock.elapsedRealtime();
	                    animated=true;
	                    xa = Values.screen_width / 2 - App.getW(Values.hintbig) / 2;
	          		    ya = Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
						Preferences.savePreferences(Game.getContext());
					}else{
						Game.pushToast(Game.getResString(R.string.res_no_money));
					}
				}
				if(btn_Bonus4.onClick)
				{
					int price=Values.price_word;
					if(Values.nb_coins>=price){
						App.analytics("Shop/Achat/ValideMot");
						Values.nb_coins-=price;
						Values.nb_words++;
						animation=3;
						animation2=-1;
	                    debut_anim = SystemClock.elapsedRealtime();
	                    animated=true;
	                    xa = Values.screen_width / 2 - App.getW(Values.hintbig) / 2;
	          		    ya = Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
						Preferences.savePreferences(Game.getContext());
					}else{
						Game.pushToast(Game.getResString(R.string.res_no_money));
					}
				}
				if(btn_Bonus5.onClick)
				{
					int price=Values.price_packAll;
					// Pack all adds one of each of the four bonuses for a single price.
					if(Values.nb_coins>=price){
						App.analytics("Shop/Achat/PackAll");
						Values.nb_coins-=price;
						Values.nb_first++;
						Values.nb_hint++;
						Values.nb_letters++;
						Values.nb_words++;
						
						animation=5;
						animation2=-1;
	                    debut_anim = SystemClock.elapsedRealtime();
	                    animated=true;
	                    
	        		    // Same four start positions that onAction computes for code 5.
	        		    xa=Values.screen_width / 2 - App.getW(Values.hintbig) * 3;
	        		    ya=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	        		   
	        		    xa2=Values.screen_width / 2 + App.getW(Values.hintbig) * 2;
	        		    ya2=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	        		   
	        		    xa3=(int) (Values.screen_width / 2 + App.getW(Values.hintbig) * 0.5f);
	        		    ya3=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	        		   
	        		    xa4=(int) (Values.screen_width / 2 - App.getW(Values.hintbig) * 1.5f);
	        		    ya4=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	                    
						Preferences.savePreferences(Game.getContext());
					}else{
						Game.pushToast(Game.getResString(R.string.res_no_money));
					}
				}
				if(btn_Bonus6.onClick)
				{
					int price=Values.price_pack_random;
					if(Values.nb_coins>=price){
						String analyticsPath="Shop/Achat/PackRandom";
						Values.nb_coins-=price;
						int res;
						// Each of the two loop passes draws 0 to 99. The pass at i == 0 sets the
						// first icon code and the pass at i == 1 sets animation2, so a random pack
						// never leaves animation2 at -1.
						Random r = new Random();
						// two random bonuses: 20% hint, 20% word, 30% letters, 30% first letter
						for(int i=0;i<2;i++)
						{
							// For example, a draw of 55 is not below 40 but is below 70, so it
							// gives letters: nb_letters goes up, the path gains /Loupe, and the
							// icon code is 2.
							res=r.nextInt(100);
							if(res<20)
							{
							analyticsPath+="/Hint";
							Values.nb_hint++;
							if(i==0)
							{
							  animation=1;
							}
							else
							{
							  animation2=1;	
							}
							}
							else if(res<40)
							{
							analyticsPath+="/ValideMot";
							Values.nb_words++;
							if(i==0)
							{
							  animation=3;
							}
							else
							{
							  animation2=3;	
							}
							}
							else if(res<70)
							{
							analyticsPath+="/Loupe";
							Values.nb_letters++;
							if(i==0)
							{
							  animation=2;
							}
							else
							{
							  animation2=2;	
							}
							}
							else 
							{
							analyticsPath+="/FirstLetter";
							Values.nb_first++;
							if(i==0)
							{
							  animation=4;
							}
							else
							{
							  animation2=4;	
							}
							}
						}
						
						// A single event records both draws, for example
						// "Shop/Achat/PackRandom/Loupe/Hint".
						App.analytics(analyticsPath);
						
						debut_anim = SystemClock.elapsedRealtime();
	                    animated=true;
	                    
	                    xa=(int) (Values.screen_width / 2 - App.getW(Values.hintbig) * 1.5f);
	        	        ya=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	        	        xa2=(int) (Values.screen_width / 2 + App.getW(Values.hintbig) * 0.5f);
	        	        ya2=Values.screen_height / 2 - App.getH(Values.hintbig) / 2;
	                    
						Preferences.savePreferences(Game.getContext());
					}else{
						Game.pushToast(Game.getResString(R.string.res_no_money));
					}
				}
				
				// Runs on each idle frame, including the frame of a purchase, so the balance and
				// counters show the new values before the animation starts.
				lbl_coins.setText(Values.getCoinsStr());
				nbHint.setText(""+Values.nb_hint);
				nbFirst.setText(""+Values.nb_first);
				nbLetter.setText(""+Values.nb_letters);
				nbWord.setText(""+Values.nb_words);
			}
		}
	}

	/**
	 * Draws the top bar, then each shop button with its big icon, coin icon and price, then the
	 * counters and the ad mask, and last any flying icons so that they appear on top.
	 */
	@Override
	public void onRender() {
		if(ready)
		{
			// The coin icon sits at the left edge of the centred green bar, at 0.3 of its own
			// height. That y is the shared top-bar y and the target y of the animation.
			App.Draw(Values.text_icnCoins,(Values.screen_width-App.getW(Values.text_barreVerte))/2,(int)(App.getH(Values.text_icnCoins)*0.3f));
			lbl_coins.onRender();
			
			lbl_title.onRender();
			
			// This must match the slot maths in onEnter and onAction, or the counters and
			// animation targets will drift away from the icons drawn here.
			int ecartX = App.getW(Values.text_btn_hint)/3;
			int firstX = Values.screen_width - App.getW(Values.text_btn_hint) * 4 - ecartX*4;
			App.Draw(Values.text_btn_hint,firstX,(int)(App.getH(Values.text_icnCoins)*0.3f));
			App.Draw(Values.text_btn_trio,firstX+App.getW(Values.text_btn_hint)*3+ecartX*3,(int)(App.getH(Values.text_icnCoins)*0.3f));
			App.Draw(Values.text_btn_letter,firstX+App.getW(Values.text_btn_hint)*2+ecartX*2,(int)(App.getH(Values.text_icnCoins)*0.3f));
			App.Draw(Values.text_btn_word,firstX+App.getW(Values.text_btn_hint)+ecartX,(int)(App.getH(Values.text_icnCoins)*0.3f));
			
			btn_Bonus1.onRender();
			// Big icons are offset by iconOffset times a top-bar button width and vertically centred on
			// the hintbig height.
			App.Draw(Values.hintbig,(int)(btn_Bonus1.getX()+App.getW(Values.text_btn_hint)*iconOffset),(int)(btn_Bonus1.getY()+btn_Bonus1.getH()/2-App.getH(Values.hintbig)/2));
			// The shop coin icon starts at the button centre plus half the iconOffset shift and is
			// vertically centred on the button.
			App.Draw(Values.text_icnCoinsshop,(int) (btn_Bonus1.getX()+App.getW(Values.text_btn_hint)*iconOffset/2.0f+btn_Bonus1.getW()/2),(int)(btn_Bonus1.getY()+btn_Bonus1.getH()/2-App.getH(Values.text_icnCoinsshop)*0.5f));
			lbl_price1.onRender();
			
			btn_Bonus2.onRender();
			// The vertical centring uses the hintbig height for every big icon, so all four line
			// up in their rows.
			App.Draw(Values.firstbig,(int)(btn_Bonus2.getX()+App.getW(Values.text_btn_trio)*iconOffset),(int)(btn_Bonus2.getY()+btn_Bonus2.getH()/2-App.getH(Values.hintbig)/2));
            App.Draw(Values.text_icnCoinsshop,(int) (btn_Bonus2.getX()+App.getW(Values.text_btn_hint)*iconOffset/2.0f+btn_Bonus2.getW()/2),(int)(btn_Bonus2.getY()+btn_Bonus2.getH()/2-App.getH(Values.text_icnCoinsshop)*0.5f));
			lbl_price2.onRender();
			
			btn_Bonus3.onRender();
			App.Draw(Values.lettersbig,(int)(btn_Bonus3.getX()+App.getW(Values.text_btn_letter)*iconOffset),(int)(btn_Bonus3.getY()+btn_Bonus3.getH()/2-App.getH(Values.hintbig)/2));
            App.Draw(Values.text_icnCoinsshop,(int) (btn_Bonus3.getX()+App.getW(Values.text_btn_hint)*iconOffset/2.0f+btn_Bonus3.getW()/2),(int)(btn_Bonus3.getY()+btn_Bonus3.getH()/2-App.getH(Values.text_icnCoinsshop)*0.5f));
            lbl_price3.onRender();
            
            btn_Bonus4.onRender();
			App.Draw(Values.wordbig,(int)(btn_Bonus4.getX()+App.getW(Values.text_btn_word)*iconOffset),(int)(btn_Bonus4.getY()+btn_Bonus4.getH()/2-App.getH(Values.hintbig)/2));
			App.Draw(Values.text_icnCoinsshop,(int) (btn_Bonus4.getX()+App.getW(Values.text_btn_hint)*iconOffset/2.0f+btn_Bonus4.getW()/2),(int)(btn_Bonus4.getY()+btn_Bonus4.getH()/2-App.getH(Values.text_icnCoinsshop)*0.5f));
			lbl_price4.onRender();
			
			btn_Bonus5.onRender();
			// The pack art is offset by 1.1 times iconOffset of its own size, in both x and y,
			// from the button corner.
			App.Draw(Values.text_packjaune,(int)(btn_Bonus5.getX()+App.getW(Values.text_packjaune)*iconOffset*1.1),(int)(btn_Bonus5.getY()+(App.getH(Values.text_packjaune)*iconOffset*1.1)));
			App.Draw(Values.text_icnCoinsshop,(int)(btn_Bonus5.getX()+btn_Bonus5.getW()/2-App.getW(Values.text_icnCoinsshop)),(int)(btn_Bonus5.getY()+btn_Bonus5.getH()-(App.getH(Values.text_icnCoinsshop)*2.5f)));
			lbl_price5.onRender();
			// Four small icons along the bottom with five equal gaps. For example, a width of 360
			// and an icon width of 60 give a gap of 24, so the icons sit at 24, 108, 192 and 276.
			int ecart5 = Values.text_shopblue.getWidth() - App.getW(Values.textlittle1)*4;
			ecart5 /=5;
			
			App.Draw(Values.textlittle1,(int)(btn_Bonus5.getX()+ecart5),(int)(btn_Bonus5.getY()+btn_Bonus5.getH()-(App.getH(Values.textlittle1)*1.3f)));
			App.Draw(Values.textlittle2,(int)(btn_Bonus5.getX()+ecart5*2+App.getW(Values.textlittle1)),(int)(btn_Bonus5.getY()+btn_Bonus5.getH()-(App.getH(Values.textlittle1)*1.3f)));
			App.Draw(Values.textlittle3,(int)(btn_Bonus5.getX()+ecart5*3+App.getW(Values.textlittle1)*2),(int)(btn_Bonus5.getY()+btn_Bonus5.getH()-(App.getH(Values.textlittle1)*1.3f)));
			App.Draw(Values.textlittle4,(int)(btn_Bonus5.getX()+ecart5*4+App.getW(Values.textlittle1)*3),(int)(btn_Bonus5.getY()+btn_Bonus5.getH()-(App.getH(Values.textlittle1)*1.3f)));
			
			btn_Bonus6.onRender();
			App.Draw(Values.text_packbleu,(int)(btn_Bonus6.getX()+App.getW(Values.text_packbleu)*iconOffset),(int)(btn_Bonus6.getY()+(App.getH(Values.text_packbleu)*iconOffset)));
			App.Draw(Values.text_icnCoinsshop,(int)(btn_Bonus6.getX()+btn_Bonus6.getW()/2-App.getW(Values.text_icnCoinsshop)),(int)(btn_Bonus6.getY()+btn_Bonus6.getH()-(App.getH(Values.text_icnCoinsshop)*2.5f)));
			lbl_price6.onRender();
			// The random pack shows two identical small icons in the middle two of the four
			// positions.
			App.Draw(Values.textlittle5,(int)(btn_Bonus6.getX()+ecart5*2+App.getW(Values.textlittle1)),(int)(btn_Bonus6.getY()+btn_Bonus6.getH()-(App.getH(Values.textlittle1)*1.3f)));
			App.Draw(Values.textlittle5,(int)(btn_Bonus6.getX()+ecart5*3+App.getW(Values.textlittle1)*2),(int)(btn_Bonus6.getY()+btn_Bonus6.getH()-(App.getH(Values.textlittle1)*1.3f)));
			
			nbFirst.onRender();
			nbHint.onRender();
			nbLetter.onRender();
			nbWord.onRender();

			// Ad banner mask
			AdMask.onRender();
			// Draws the flying icons at the position and size last computed by onAction. The
			// code-to-texture mapping here must stay in step with the code-to-slot mapping there.
			if(animated)
	    	   {
	    		 if(animation2 == -1){
	    			 
	    		   if(animation == 1){
	    		   App.DrawRect(Values.hintbig,xa,ya,wa,ha);
	    		   }
	    		   if(animation == 2){
	    	       App.DrawRect(Values.lettersbig,xa,ya,wa,ha);
	    		   }
	    		   if(animation == 3){
	    	       App.DrawRect(Values.wordbig,xa,ya,wa,ha);
	    		   }
	    		   if(animation == 4){
	    			   App.DrawRect(Values.firstbig,xa,ya,wa,ha); 
	    		   }
	    		   // Pack all draws four icons: hint at xa, first letter at xa2, letters at xa3
	    		   // and word at xa4.
	    		   if(animation == 5){
	    	       App.DrawRect(Values.hintbig,xa,ya,wa,ha); 
	    	       App.DrawRect(Values.firstbig,xa2,ya2,wa,ha);
	    	       App.DrawRect(Values.lettersbig,xa3,ya3,wa,ha);
	    	       App.DrawRect(Values.wordbig,xa4,ya4,wa,ha);
	    		   }
	    		   
	    		   }
	    		   else{
	    		   // Random pack: the first icon uses xa and ya, and the second, selected by
	    		   // animation2, uses xa2 and ya2.
	    		   if(animation == 1){
	    	       App.DrawRect(Values.hintbig,xa,ya,wa,ha);
	    		   }
	    		   if(animation == 2){
	    	       App.DrawRect(Values.lettersbig,xa,ya,wa,ha);
	    		   }
	    		   if(animation == 3){
	    	       App.DrawRect(Values.wordbig,xa,ya,wa,ha);
	    		   }
	    		   if(animation == 4){
	    			   App.DrawRect(Values.firstbig,xa,ya,wa,ha); 
	    		   }
	    		   
	    		   if(animation2 == 1){
	    		   App.DrawRect(Values.hintbig,xa2,ya2,wa,ha);
	    		   }
	    		   if(animation2 == 2){
	    	       App.DrawRect(Values.lettersbig,xa2,ya2,wa,ha);
	    		   }
	    		   if(animation2 == 3){
	    	       App.DrawRect(Values.wordbig,xa2,ya2,wa,ha);
	    		   }
	    		   if(animation2 == 4){
	    			   App.DrawRect(Values.firstbig,xa2,ya2,wa,ha); 
	    		   }
	    		   
	    	}
	    		 
	    	   }
		}
		
	}

	/**
	 * Logs the exit and switches to the game-mode selection stage.
	 */
	@Override
	public void onBackButton() {
		App.analytics("Shop/Back");
		// Switching stage here does not stop a running animation. The purchase was already saved
		// when it was made.
		App.setStage(App.modeJeuSelection,true);
	}

}
