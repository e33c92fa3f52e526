/*
 * Builds and runs the in-game side panel: four bonus buttons and a shop button with count labels,
 * a found-words counter and, in time-attack mode, a countdown label. The constructor lays
 * everything out from screen and texture sizes. Each frame, onAction polls the buttons and raises
 * the public clicked flags, going through a BonusPopup confirmation while Values.showTuto is set,
 * and onRender redraws the panel. The countdown is derived from debuttimer: pause stores a
 * timestamp, restart shifts debuttimer forward by the paused span, and addTime pushes it forward
 * to grant time. Counts and settings are read from static Values fields.
 */
package com.jalreto.game.Shuffle.huds;

import android.graphics.Color;
import android.os.SystemClock;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Preferences;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.Shuffle.objets.BonusPopup;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public final class levelHUD extends GameObject {
	/**
	 * Set with debuttimer when the countdown first starts and shifted by the same paused span in
	 * restart.
	 */
	public long beginning;
	BonusPopup bp;
	/**
	 * Reference start time in elapsedRealtime ms; remaining time is totaltimer minus (now -
	 * debuttimer), so moving it forward adds time back.
	 */
	public long debuttimer;
	/**
	 * Holds the pause timestamp, then is reused in restart to hold the paused duration.
	 */
	long tempAcc = 0;
	/**
	 * Stays true until the first time-attack onAction, which seeds debuttimer at that frame rather
	 * than at construction.
	 */
	boolean timerstopped = true;
	public int nbValide = 0; //WORDS VALIDES!!!
	/**
	 * Countdown length in ms: 120000 is 2:00.
	 */
	int totaltimer = 120000;
	public boolean showbp = false;
	/**
	 * Marks which bonus the open popup is confirming; onAction checks these in the order first,
	 * hint, letters, word when yes is pressed.
	 */
	boolean waitConfirmationHint = false;
	boolean waitConfirmationWord = false;
	boolean waitConfirmationLetters = false;
	boolean waitConfirmationFirst = false;
	/**
	 * Raised when a bonus use is confirmed, or clicked while tutorials are off; cleared only by
	 * unclick or the popup's no button.
	 */
	public boolean clickedHint = false;
	public boolean clickedWord = false;
	public boolean clickedLetters = false;
	public boolean clickedFirst = false;
	public boolean onpause = false;
	/**
	 * True only while onAction(boolean) runs, so bonus buttons are neither polled nor re-enabled.
	 */
	boolean restriction = false;
	/**
	 * Target word count by difficulty; it stays 0 if no difficulty matches.
	 */
	int nbMots;
	Label lbl_nbMots;
	Label lbl_Temps;
	/**
	 * Extra vertical offset that pushes the buttons down below the timer label in time-attack
	 * mode.
	 */
	int modY;
	/**
	 * Remaining ms; it can go negative, and getTime handles that.
	 */
	public long timer; 
	public Button btn_hint;
	public Button btn_word;
	public Button btn_letters;
	public Button btn_trio;
	public Button btn_shop;
	Label nbHint;
	Label nbFirst;
	Label nbLetter;
	Label nbWord;
	Label nbCoins;
	
	public levelHUD() {
		// Left edge of the panel, which is 1.3 shop widths wide: a 1080 px screen and a 200 px
		// shop texture give 1080 - 260 = 820.
		int hudX = (int) (Values.screen_width - (Values.text_btn_shop.getWidth() * 1.3f));
		// Centres the hint texture in the panel: (1080 - 820) / 2 + 820 = 950, minus half the hint
		// width.
		int btnX = ((Values.screen_width - hudX) /  2 + hudX) - (Values.text_btn_hint.getWidth() / 2); //Pour centrer
		
		
		if (Values.diff_selected == Values.diff_easy) {
			nbMots = 5;
		}
		else if (Values.diff_selected == Values.diff_medium) {
			nbMots = 10;
		}
		else if (Values.diff_selected == Values.diff_hard) {
			nbMots = 15;
		}
		
		lbl_nbMots = new Label();
		lbl_nbMots.setY(Game.scalei(20));
		lbl_nbMots.setX(Values.screen_width - Game.scalei(5));
		lbl_nbMots.getPainter().setFontColor(Color.BLACK);
		lbl_nbMots.setHorizontalAlign((byte) 2);
		lbl_nbMots.setVerticalAlign((byte) 0);
		lbl_nbMots.setSize(Game.scalei(22));
		Values.setInGameColor(lbl_nbMots);
	
		
		if (Values.modejeu_selected == Values.modejeu_timeattack) {
			lbl_nbMots.setHorizontalAlign((byte) 2);
			lbl_nbMots.setText("" + nbValide);
			lbl_Temps = new Label();
			// The timer label sits 1.5 text heights below the counter.
			lbl_Temps.setY(lbl_nbMots.getY() + lbl_nbMots.getPainter().getTextBounds(lbl_nbMots.getText()).height() * 1.5f);
			lbl_Temps.setText("00:00");
			lbl_Temps.getPainter().setFontColor(Color.BLACK);
			lbl_Temps.setHorizontalAlign((byte) 2);
			lbl_Temps.setVerticalAlign((byte) 0);
			lbl_Temps.setSize(Game.scalei(22));
			Values.setInGameColor(lbl_Temps);
			
			modY = (int) (lbl_Temps.getPainter().getTextBounds(lbl_nbMots.getText()).height() * 1.5f);
			timer = totaltimer;
			timerstopped = true;
		}
		else {
			lbl_nbMots.setText(nbValide + "/" + nbMots);
			modY = 0;
		}
		
		// Free height after removing the ad band, the counter, four button heights and the shop
		// height, split into five equal gaps. For 1920 - 150 - 60 - 600 - 150 = 960, each gap is
		// 192.
		int ecarty = (int) (Values.screen_height - Values.pub_rect_h - lbl_nbMots.getY() - lbl_nbMots.getH() - (Values.text_btn_trio.getHeight() * 4) - Values.text_btn_shop.getHeight());
		ecarty = ecarty / 5;
		// The first button starts one gap below the counter, plus modY in time-attack mode.
		int ymini = ((int) (lbl_nbMots.getY() + lbl_nbMots.getH()) + ecarty) + modY;
		//BOUTONS
		btn_hint = new Button();
		btn_hint.setNinePatch(false);
		btn_hint.setBackgrounds(Values.text_btn_hint, null, Values.text_btn_hint, Values.text_btn_hint_alpha);
		btn_hint.setX(btnX);
		btn_hint.setY(ymini);
		// Every button is sized from the hint texture, whatever texture it draws.
		btn_hint.setW(Values.text_btn_hint.getWidth());
		btn_hint.setH(Values.text_btn_hint.getHeight());
		
		btn_word = new Button();
		btn_word.setNinePatch(false);
		btn_word.setBackgrounds(Values.text_btn_word, null, Values.text_btn_word, Values.text_btn_word_alpha);
		btn_word.setX(btnX);
		btn_word.setY(btn_hint.getY() + btn_hint.getH() + ecarty);
		btn_word.setW(Values.text_btn_hint.getWidth());
		btn_word.setH(Values.text_btn_hint.getHeight());
		
		btn_letters = new Button();
		btn_letters.setNinePatch(false);
		btn_letters.setBackgrounds(Values.text_btn_letter, null, Values.text_btn_letter, Values.text_btn_letter_alpha);
		btn_letters.setX(btnX);
		btn_letters.setY(btn_word.getY() + btn_word.getH() + ecarty);
		btn_letters.setW(Values.text_btn_hint.getWidth());
		btn_letters.setH(Values.text_btn_hint.getHeight());
		
		btn_trio = new Button();
		btn_trio.setNinePatch(false);
		btn_trio.setBackgrounds(Values.text_btn_trio, null, Values.text_btn_trio, Values.text_btn_trio_alpha);
		btn_trio.setX(btnX);
		btn_trio.setY(btn_letters.getY() + btn_letters.getH() + ecarty);
		btn_trio.setW(Values.text_btn_hint.getWidth());
		btn_trio.setH(Values.text_btn_hint.getHeight());
		
		btn_shop = new Button();
		btn_shop.setNinePatch(false);
		btn_shop.setBackgrounds(Values.shopIG, null, Values.shopIG, null);
		btn_shop.setX(btnX);
		btn_shop.setY(btn_trio.getY() + btn_trio.getH() + ecarty);
		btn_shop.setW(Values.text_btn_hint.getWidth());
		btn_shop.setH(Values.text_btn_hint.getHeight());
		
		
		//LABELS
		nbHint = new Label();
		nbHint.setY((int) (btn_hint.getY() + (App.getH(Values.text_btn_hint) * 1.1f)));
		// Count labels sit near the lower right corner of their button.
		nbHint.setX(btnX + App.getW(Values.text_btn_hint) * 0.9f);
		nbHint.setText("" + Values.nb_hint);
		nbHint.getPainter().setFontColor(Color.BLACK);
		nbHint.setHorizontalAlign((byte) 1);
		nbHint.setVerticalAlign((byte) 0);
		nbHint.setSize(Game.scalei(10));
		Values.setHintColor(nbHint);
		
		nbFirst = new Label();
		nbFirst.setY((int) (btn_trio.getY() + (App.getW(Values.text_btn_hint) * 1.1f)));
		nbFirst.setX(btnX + App.getW(Values.text_btn_hint) * 0.9f);
		nbFirst.setText("" + Values.nb_first);
		nbFirst.getPainter().setFontColor(Color.BLACK);
		nbFirst.setHorizontalAlign((byte) 1);
		nbFirst.setVerticalAlign((byte) 0);
		nbFirst.setSize(Game.scalei(10));
		Values.setFirstColor(nbFirst);
		
		nbLetter = new Label();
		nbLetter.setY((int) (btn_letters.getY() + (App.getW(Values.text_btn_hint) * 1.1f)));
		nbLetter.setX(btnX + App.getW(Values.text_btn_hint) * 0.9f);
		nbLetter.setText("" + Values.nb_letters);
		nbLetter.getPainter().setFontColor(Color.BLACK);
		nbLetter.setHorizontalAlign((byte) 1);
		nbLetter.setVerticalAlign((byte) 0);
		nbLetter.setSize(Game.scalei(10));
		Values.setLetterColor(nbLetter);
		
		
		nbWord = new Label();
		nbWord.setY((int) (btn_word.getY() + (App.getW(Values.text_btn_hint) * 1.1f)));
		nbWord.setX(btnX + App.getW(Values.text_btn_hint) * 0.9f);
		nbWord.setText("" + Values.nb_words);
		nbWord.getPainter().setFontColor(Color.BLACK);
		nbWord.setHorizontalAlign((byte) 1);
		nbWord.setVerticalAlign((byte) 0);
		nbWord.setSize(Game.scalei(10));
		Values.setWordColor(nbWord);

		// Once the buttons exist, the counter switches to alignment 0 and moves to the centre of
		// the button column.
		lbl_nbMots.setHorizontalAlign((byte) 0);
		lbl_nbMots.setX(btn_hint.getX() + btn_hint.getW() / 2);
		
		if (Values.modejeu_selected == Values.modejeu_timeattack) {
			lbl_nbMots.setHorizontalAlign((byte) 0);
			lbl_nbMots.setX(btn_hint.getX() + btn_hint.getW() / 2);
			lbl_Temps.setHorizontalAlign((byte) 0);
			lbl_Temps.setX(btn_hint.getX() + btn_hint.getW() / 2);
		}
		
		nbCoins = new Label();
		nbCoins.setY((int) (btn_shop.getY() + (App.getW(Values.text_btn_hint) * 1.1f)));
		nbCoins.setX(btnX + App.getW(Values.text_btn_hint) * 0.9f);
		nbCoins.setText("" + Values.nb_coins);
		// Coin counts above 999 move the label left and down so the longer text fits.
		if (Values.nb_coins > 999) {
			nbCoins.setY((int) (btn_shop.getY() + (App.getW(Values.text_btn_hint) * 1.2f)));
			nbCoins.setX(btnX + App.getW(Values.text_btn_hint) * 0.6f);
		}
		nbCoins.getPainter().setFontColor(Color.BLACK);
		nbCoins.setHorizontalAlign((byte) 1);
		nbCoins.setVerticalAlign((byte) 0);
		nbCoins.setSize(Game.scalei(10));
		Values.setPieceRouge(nbCoins);
	}

	
	/**
	 * Drops the popup and every pending or confirmed bonus flag. It does not call restart, so a
	 * pause stays open.
	 */
	public void unclick() {
		showbp = false;
		waitConfirmationHint = false;
		waitConfirmationWord = false;
		waitConfirmationLetters = false;
		waitConfirmationFirst = false;
		clickedHint = false;
		clickedWord = false;
		clickedLetters = false;
		clickedFirst = false;
	}
	
	@Override
	public void onAction() {
		// While the popup is shown, only the popup is polled, so the buttons and the timer are not
		// updated.
		if (showbp) {
			bp.onAction();
			// No cancels everything, stores the popup's show-again choice, resumes the countdown
			// and saves preferences.
			if (bp.btn_no.onClick) {
				clickedFirst = false;
				clickedHint = false;
				clickedLetters = false;
				clickedWord = false;
				waitConfirmationHint = false;
				waitConfirmationFirst = false;
				waitConfirmationLetters = false;
				waitConfirmationWord = false;
				
				Values.showTuto = bp.showagain;
				showbp = false;
				restart();
				Preferences.savePreferences(Game.getContext());
			}
			else if (bp.btn_yes.onClick) {
				// Yes promotes only the first pending flag in this order into its clicked flag.
				if (waitConfirmationFirst) {
					waitConfirmationFirst = false;
					clickedFirst = true;
				}
				else if (waitConfirmationHint) {
					waitConfirmationHint = false;
					clickedHint = true;
				}
				else if (waitConfirmationLetters) {
					waitConfirmationLetters = false;
					clickedLetters = true;
				}
				else if (waitConfirmationWord) {
					waitConfirmationWord = false;
					clickedWord = true;
				}
				Values.showTuto = bp.showagain;
				showbp = false;
				restart();
				Preferences.savePreferences(Game.getContext());
			}
		}
		else {
			// Bonus counts refresh every frame here; the coin label refreshes only in update.
			nbHint.setText("" + Values.nb_hint);
			nbFirst.setText("" + Values.nb_first);
			nbWord.setText("" + Values.nb_words);
			nbLetter.setText("" + Values.nb_letters);
			// A button is live only with stock left and no restriction. Otherwise its onClick is
			// cleared so a stale click is not acted on; under restriction its enabled state is
			// left as it was.
			if (Values.nb_hint > 0 && !restriction) {
				if (!btn_hint.enabled)
					btn_hint.enabled = true;
				btn_hint.onAction();
				if (btn_hint.onClick) {
					if (Values.showTuto) {
						waitConfirmationHint = true;
						// The popup argument selects the bonus: 0 hint, 3 trio, 1 word, 2 letters.
						// pause freezes the countdown until restart.
						bp = new BonusPopup(0);
						showbp = true;
						pause();
					}
					else
						clickedHint = true;
				}
			}
			else {
				if (!restriction)
					btn_hint.enabled = false;
				btn_hint.onClick = false;
			}
			
			if (Values.nb_first > 0 && !restriction) {
				if (!btn_trio.enabled)
					btn_trio.enabled = true;
				btn_trio.onAction();
				if (btn_trio.onClick) {
					if (Values.showTuto) {
						waitConfirmationFirst = true;
						bp = new BonusPopup(3);
						showbp = true;
						pause();
					}
					else
						clickedFirst = true;
				}
			}
			else {
				if (!restriction)
					btn_trio.enabled = false;
				btn_trio.onClick = false;
			}
		
			if (Values.nb_words > 0 && !restriction) {
				if (!btn_word.enabled)
					btn_word.enabled = true;
				btn_word.onAction();
				if (btn_word.onClick) {
					if (Values.showTuto) {
						waitConfirmationWord = true;
						bp = new BonusPopup(1);
						showbp = true;
						pause();
					}
					else
						clickedWord = true;
				}
			}
			else {
				if (!restriction)
					btn_word.enabled = false;
				btn_word.onClick = false;
			}
		
			if (Values.nb_letters > 0 && !restriction) {
				if (!btn_letters.enabled)
					btn_letters.enabled = true;
				btn_letters.onAction();
				if (btn_letters.onClick) {
					if (Values.showTuto) {
						waitConfirmationLetters = true;
						bp = new BonusPopup(2);
						showbp = true;
						pause();
					}
					else
						clickedLetters = true;
				}
			}
			else {
				if (!restriction)
					btn_letters.enabled = false;
				btn_letters.onClick = false;
			}
		
			btn_shop.onAction();
			// The shop is polled even under restriction, but its click is ignored then. Only the
			// non-challenge path pauses the countdown before App.setHover switches.
			if (btn_shop.onClick && !restriction) {
				if (Values.modejeu_selected == Values.modejeu_challenge) {
					App.analytics("InGame/Challenge/Shop");
				}
				else {
					pause(); //TimeAttack only !
					App.analytics("InGame/TimeAttack/Shop");
				}
				App.setHover(App.shopfirst);
			}
			
			if(Values.modejeu_selected == Values.modejeu_timeattack) {
				// The first time-attack frame seeds both timestamps. After that, timer is
				// recomputed each frame, and a pause is compensated only when restart shifts
				// debuttimer.
				if (timerstopped) {
					debuttimer = SystemClock.elapsedRealtime();
					timerstopped = false;
					beginning = SystemClock.elapsedRealtime();
				}
				long t = SystemClock.elapsedRealtime()-debuttimer;
				timer = totaltimer - t;
			}
		}
	}
	
	/**
	 * Refreshes all five count labels, coins included, and recomputes timer; restart calls it on
	 * every resume.
	 */
	public void update() {
		nbHint.setText("" + Values.nb_hint);
		nbFirst.setText("" + Values.nb_first);
		nbWord.setText("" + Values.nb_words);
		nbLetter.setText("" + Values.nb_letters);
		nbCoins.setText("" + Values.nb_coins);
		if(Values.modejeu_selected == Values.modejeu_timeattack) {
			long t = SystemClock.elapsedRealtime()-debuttimer;
			timer = totaltimer - t;
		}
	}

	@Override
	public void onRender() {
		// Counter texts are rebuilt at draw time from nbValide and timer.
		if (Values.modejeu_selected == Values.modejeu_timeattack) {
			lbl_nbMots.setText( "" + nbValide);
			lbl_Temps.setText(getTime());
		}
		else {
			lbl_nbMots.setText(nbValide + "/" + nbMots);
		}
		
		// The background uses the same left-edge formula as the constructor's hudX.
		App.Draw(Values.bgHud, (int) (Values.screen_width - (Values.text_btn_shop.getWidth() * 1.3f)), 0);
		if (Values.modejeu_selected == Values.modejeu_timeattack)
			lbl_Temps.onRender();
		
		btn_hint.onRender();
		btn_trio.onRender();
		btn_word.onRender();
		btn_letters.onRender();
		lbl_nbMots.onRender();
		btn_shop.onRender();
		nbCoins.onRender();
		nbHint.onRender();
		nbFirst.onRender();
		nbLetter.onRender();
		nbWord.onRender();
		// The popup is drawn last so it covers the panel.
		if (showbp) {
			bp.onRender();
		}
	}
	
	/**
	 * Formats timer as mm:ss: 95000 gives m = 1 → "01" and s = 35, so "01:35". Minutes of 10 or
	 * more are shown unpadded.
	 */
	public String getTime() {
		String s;
		// A negative remaining time shows "0:0".
		if (timer < 0) {
			s = "0:0";
		}
		else {
			int m = (int) (timer / (60 * 1000));
			String ms;
			if (m < 10)
				ms = "0" + m;
			else
				ms = "" + m;
			int s1 = (int) ((timer % (60 * 1000)) / 1000);
			String ss;
			if (s1 < 10)
				ss = "0" + s1;
			else
				ss = "" + s1;
			
			s = ms + ":" + ss;
		}
		return s;
	}
	
	/**
	 * Calling pause twice overwrites the first timestamp, so the earlier paused span is not
	 * counted.
	 */
	public void pause() {
		onpause = true;
		tempAcc = SystemClock.elapsedRealtime();
	}
	
	/**
	 * Pausing at 50000 and restarting at 53000 adds 3000 to debuttimer, leaving the remaining time
	 * unchanged. Without a pending pause, only the labels refresh.
	 */
	public void restart() {
		update();
		
		if (onpause) {
			onpause = false;
			tempAcc = SystemClock.elapsedRealtime() - tempAcc;
			debuttimer += tempAcc;
			beginning += tempAcc;
		}
	}
	
	/**
	 * Moving debuttimer forward adds to the remaining time: 10, 8 or 6 seconds by difficulty, and
	 * nothing for an unmatched difficulty.
	 */
	public void addTime() {
		if (Values.diff_selected == Values.diff_easy)
			debuttimer += 10000;
		else if (Values.diff_selected == Values.diff_medium)
			debuttimer += 8000;
		else if (Values.diff_selected == Values.diff_hard)
			debuttimer += 6000;
	}

	/**
	 * Runs one normal frame with restriction set, then clears it. Counts and the timer still
	 * update, but no bonus or shop click is taken.
	 */
	public void onAction(boolean b) {
		restriction = true;
		onAction();
		restriction = false;
	}
}
