/*
 * Runs the home screen. Each entry builds the menu buttons, lays them out under the logo and
 * starts a logo animation. The animation scrambles the seven title letters, then moves one
 * misplaced letter per step until the title reads correctly. onAction advances the current step by
 * elapsed time and, once a step ends, asks computeNextStep for the next one, which calls swap to
 * reorder randomTitre and set new targets. onRender draws each letter and records its x, which
 * swap reads as the start point of that letter's next move. Each button click logs an analytics
 * event, then changes stage or calls an App or Game action.
 */
package com.jalreto.game.Shuffle.stages;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Preferences;
import com.jalreto.game.Shuffle.R;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.Shuffle.utils.AppOfTheDay;
import com.jalreto.game.Shuffle.utils.MyButton;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.MathUtils;

import java.util.ArrayList;
import java.util.Random;

public final class Home extends GameStage {
	MyButton btn_play;
	Button btn_share;
	Button btn_facebook;
	Button btn_market;
	MyButton btn_other;
	AppOfTheDay btn_top_app;
	/**
	 * Target order of the logo letters. The letters must stay distinct because swap and onRender
	 * identify a letter by its character; 'R' is drawn with the logoF2 image.
	 */
	String titre = "SHUFRLE";
	/**
	 * Current on-screen order, always a reordering of titre; the letter at index i is drawn at
	 * XAnimAct[i], YAnimAct[i].
	 */
	String randomTitre;
	/**
	 * Animated is true while the logo animation runs, and stepping is true while one letter move
	 * is in progress.
	 */
	boolean Animated = false;
	boolean stepping = false;
	/**
	 * Start time of the current step in elapsedRealtime milliseconds.
	 */
	Long Debut_anim;
	boolean ready = false;
	/**
	 * Set when the last swap made randomTitre equal titre, so the animation stops once that step
	 * ends.
	 */
	boolean nomorestep = false;
	/**
	 * Left edge that centres the logo image horizontally.
	 */
	int logoX = (Values.screen_width - App.getW(Values.logo)) / 2;

	/**
	 * Last x at which onRender drew each letter; swap uses these as the starting x of letters that
	 * change slot.
	 */
	int xS, xH, xU, xF, xR, xL, xE;
	/**
	 * Fixed x of each of the seven logo slots, offset from logoX; swap copies a slot's value into
	 * XAnimDest when a new letter must travel there.
	 */
	int[] XAnimDestBase = { logoX + 0, logoX + Game.scalei(51), logoX + Game.scalei(112),
			logoX + Game.scalei(177), logoX + Game.scalei(239), logoX + Game.scalei(300),
			logoX + Game.scalei(354) };
	/**
	 * Per-slot target x for the current step, starting equal to the slot positions.
	 */
	int[] XAnimDest = { logoX + 0, logoX + Game.scalei(51), logoX + Game.scalei(112), logoX + Game.scalei(177),
			logoX + Game.scalei(239), logoX + Game.scalei(300), logoX + Game.scalei(354) };
	int[] YAnimDestBase = { Game.scalei(7), Game.scalei(7), Game.scalei(7), Game.scalei(7),
			Game.scalei(7), Game.scalei(7), Game.scalei(7) };
	/**
	 * Nothing in this class writes YAnimDest, so every step keeps the letters on the same row.
	 */
	int[] YAnimDest = { Game.scalei(7), Game.scalei(7), Game.scalei(7), Game.scalei(7), Game.scalei(7),
			Game.scalei(7), Game.scalei(7) };
	int[] XAnimAct;
	int[] YAnimAct;

	@Override
	public void onEnter() {
		// Cleared first so onAction and onRender skip frames until every button and the animation
		// arrays exist.
		ready = false;

		Game.hideBanner();
		Game.hideSquare();
		App.analytics("Home/Enter");
		nomorestep = false;
		stepping = false;
		Animated = false;

		btn_play = new MyButton(Game.getResString(R.string.res_play));
		btn_other = new MyButton(Game.getResString(R.string.res_more_games));

		// Top of the bottom icon row: the sound icon's height plus 10 scaled pixels above the
		// screen bottom.
		final int ybtn = Values.screen_height - Game.scalei(10)
				- Values.text_btn_sound.getHeight();

		// The height between the logo and the icon row, minus both text buttons, is cut into five
		// gaps: two above Play, one between the buttons, two left below. Example: ybtn 700, logo
		// 200 and buttons 100 each give 300 / 5 = 60, so Play sits at y 320 and More games at 480.
		int ecartY = ybtn - App.getH(Values.logo) - btn_play.getH()
				- btn_other.getH();
		ecartY /= 5;
		btn_play.setY(App.getH(Values.logo) + ecartY * 2);
		btn_other.setY(btn_play.getY() + btn_play.getH() + ecartY);
		Values.setHomeBlack(btn_play.getLabel());
		Values.setHomeBlack(btn_other.getLabel());

		final int ecartX = Game.scalei(20);

		// Centres four icons of the Facebook icon's width with three ecartX gaps; example: width
		// 1080, icon 120, gap 20 gives (1080 - 480 - 60) / 2 = 270. Each later button sits ecartX
		// right of the previous one.
		int xmin = Values.screen_width - Values.text_btn_facebook.getWidth()
				* 4 - ecartX * 3;
		xmin /= 2;

		btn_top_app = new AppOfTheDay(xmin, ybtn);

		btn_facebook = new Button();
		btn_facebook.setX(btn_top_app.getX() + btn_top_app.getW() + ecartX);
		btn_facebook.setY(ybtn);
		btn_facebook.setNinePatch(false);
		btn_facebook.setBackgrounds(Values.text_btn_facebook, null,
				Values.text_btn_facebook, null);
		btn_facebook.setW(Values.text_btn_facebook.getWidth());
		btn_facebook.setH(Values.text_btn_facebook.getHeight());

		btn_share = new Button();
		btn_share.setX(btn_facebook.getX() + btn_facebook.getW() + ecartX);
		btn_share.setY(ybtn);
		btn_share.setNinePatch(false);
		btn_share.setBackgrounds(Values.text_btn_share, null,
				Values.text_btn_share, null);
		btn_share.setW(Values.text_btn_share.getWidth());
		btn_share.setH(Values.text_btn_share.getHeight());

		btn_market = new Button();
		btn_market.setX(btn_share.getX() + btn_share.getW() + ecartX);
		btn_market.setY(ybtn);
		btn_market.setNinePatch(false);
		btn_market.setBackgrounds(Values.text_btn_shop, null,
				Values.text_btn_shop, null);
		btn_market.setW(Values.text_btn_shop.getWidth());
		btn_market.setH(Values.text_btn_shop.getHeight());
		Game.hideSquare();
		Game.hideBanner();
		LaunchAnim();
		ready = true;
	}

	/**
	 * Allocates fresh position arrays, scrambles the letters and places each slot at its target x
	 * and the scaled y of 7, so the scrambled logo appears in place before the first step.
	 */
	public void LaunchAnim() {
		XAnimAct = new int[7];
		YAnimAct = new int[7];
		shuffle();

		for (int i = 0; i < randomTitre.length(); i++) {
			for (int j = 0; j < titre.length(); j++) {

				XAnimAct[i] = XAnimDest[i];
				YAnimAct[i] = Game.scalei(7);
			}
		}
		Animated = true;
	}

	/**
	 * Draws a random remaining letter for each position, giving a uniform random permutation of
	 * the seven letters that may equal titre itself.
	 */
	public void shuffle() {
		ArrayList<Character> remaining = new ArrayList<Character>();

		for (int i = 0; i < titre.length(); i++) {
			remaining.add(titre.charAt(i));
		}
		this.randomTitre = "";
		Random r = new Random();
		for (int i = 0; i < titre.length(); i++) {
			int index = r.nextInt(remaining.size());
			this.randomTitre = this.randomTitre + remaining.get(index);
			remaining.remove(index);
		}
	}

	/**
	 * Moves the letter at letterA to letterB and shifts the letters between them one place toward
	 * letterA's old slot. dec is the read offset. Example: randomTitre HSUFRLE with swap(1, 0)
	 * gives SHUFRLE.
	 */
	public void swap(int letterA, int letterB) {
		String swapped = "";
		if (letterA > letterB) {
			int dec = 0;
			for (int i = 0; i < titre.length(); i++) {
				if (i == letterB) {
					dec = -1;
					swapped += randomTitre.charAt(letterA);
				} else if (i == letterA) {
					swapped += randomTitre.charAt(i + dec);
					dec = 0;
				} else {
					swapped += randomTitre.charAt(i + dec);
				}
			}
		} else {
			// With letterA before letterB, indices from letterA up to letterB - 1 read one place
			// to the right, so those letters shift left.
			int dec = 0;
			for (int i = 0; i < titre.length(); i++) {
				if (i == letterA) {
					dec = 1;
					swapped += randomTitre.charAt(i + dec);
				} else if (i == letterB) {
					dec = 0;
					swapped += randomTitre.charAt(letterA);
				} else {
					swapped += randomTitre.charAt(i + dec);
				}
			}
		}
		// Slots whose letter changes target their fixed slot x; slots keeping their letter target
		// their current x and stay still.
		for (int i = 0; i < 7; i++) {
			if (randomTitre.charAt(i) != swapped.charAt(i)) {
				for (int j = 0; j < 7; j++) {
					if (randomTitre.charAt(j) == swapped.charAt(i)) {
						XAnimDest[i] = XAnimDestBase[i];
						break;
					}
				}
			} else {
				XAnimDest[i] = XAnimAct[i];
			}
		}
		// Each slot now starts from where its new letter was last drawn, so a moved letter slides
		// from its old place to its new slot.
		for (int i = 0; i < 7; i++) {
			if (swapped.charAt(i) == 'S') {
				XAnimAct[i] = xS;
			} else if (swapped.charAt(i) == 'H') {
				XAnimAct[i] = xH;
			} else if (swapped.charAt(i) == 'U') {
				XAnimAct[i] = xU;
			} else if (swapped.charAt(i) == 'F') {
				XAnimAct[i] = xF;
			} else if (swapped.charAt(i) == 'R') {
				XAnimAct[i] = xR;
			} else if (swapped.charAt(i) == 'L') {
				XAnimAct[i] = xL;
			} else if (swapped.charAt(i) == 'E') {
				XAnimAct[i] = xE;
			}
		}
		randomTitre = swapped;
		stepping = true;
		Debut_anim = SystemClock.elapsedRealtime();
		// Once the title is spelled, the step just set up is the last one.
		if (titre.equals(randomTitre)) {
			nomorestep = true;
		}
	}

	/**
	 * Finds the first wrong position i and the first later j holding the letter titre needs at i,
	 * then calls swap(j, i). Each call fixes position i for good, so at most six steps complete
	 * the title. If randomTitre already equals titre, nothing is found and no step starts.
	 */
	public void computeNextStep() {
		boolean found = false;

		for (int i = 0; i < titre.length() && !found; i++) {
			if (titre.charAt(i) != randomTitre.charAt(i)) {
				for (int j = i; j < titre.length(); j++) {
					if (titre.charAt(j) != randomTitre.charAt(j)) {
						if (titre.charAt(i) == randomTitre.charAt(j)) {
							swap(j, i);
							return;
						}
					}
				}
			}
		}

	}

	@Override
	public void onAction() {
		if (ready) {

			if (Animated) {
				if (stepping) {
					boolean ended = true;
					// ratio is the share of the 1.5 s step already elapsed; each frame
					// interpolates from the slot's current position rather than the step's
					// starting one.
					float ratio = (SystemClock.elapsedRealtime() - Debut_anim) / 1500f;
					for (int i = 0; i < 7; i++) {
						XAnimAct[i] = (int) MathUtils.lerpLinear(XAnimAct[i],
								XAnimDest[i], ratio);

						YAnimAct[i] = (int) MathUtils.lerpLinear(YAnimAct[i],
								YAnimDest[i], ratio);
						// A slot counts as arrived within 2 pixels on both axes. The step ends
						// when every slot has arrived or time is up, and the next frame computes
						// another step unless nomorestep is set.
						if (Math.abs(XAnimAct[i] - XAnimDest[i]) < 2
								&& Math.abs(YAnimAct[i] - YAnimDest[i]) < 2) {
						} else {
							ended = false;
						}
					}
					if (ratio >= 1 || ended) {
						stepping = false;
						if (nomorestep) {
							Animated = false;
						}
					}

				} else {
					computeNextStep();
				}
			}

			// Buttons are updated every frame whether or not the logo is animating.
			btn_top_app.onAction();
			btn_play.onAction();
			btn_other.onAction();
			btn_facebook.onAction();
			btn_share.onAction();
			btn_market.onAction();

			if (btn_play.onClick) {
				App.analytics("Home/Play");
				Values.modejeu_selected = Values.modejeu_challenge;
				SharedPreferences p = Preferences.pref(Game.getContext());
				// The first Play press ever skips mode selection and opens pack 0, level 0 on
				// easy; commit() writes the flag so later presses go to mode selection.
				if (p.getBoolean("first_game_ever", true)) {
					p.edit().putBoolean("first_game_ever", false).commit();
					Values.packSelected = 0;
					Values.levelSelected = 0;
					Values.diff_selected = Values.diff_easy;
					App.setStage(App.igStage);
				} else {
					App.setStage(App.modeJeuSelection);
				}

			}

			if (btn_share.onClick) {
				App.analytics("Home/Share");
				App.showShare();
			}
			if (btn_other.onClick) {
				App.analytics("Home/MoreGames");
				App.more_games();
			}

			if (btn_facebook.onClick) {
				App.analytics("Home/Facebook");
				Game.showFacebookPage();
			}
			if (btn_market.onClick) {
				App.analytics("Home/Shop");
				App.setStage(App.shopfirst);
			}

		}
	}

	@Override
	public void onRender() {
		if (ready) {
			// Draws each slot's letter and stores that x in the letter's field for swap; 'F' and
			// 'R' use logoF1 and logoF2.
			for (int i = 0; i < randomTitre.length(); i++) {
				if (randomTitre.charAt(i) == 'S') {
					xS = XAnimAct[i];
					App.Draw(Values.logoS, XAnimAct[i], YAnimAct[i]);
				} else if (randomTitre.charAt(i) == 'H') {
					xH = XAnimAct[i];
					App.Draw(Values.logoH, XAnimAct[i], YAnimAct[i]);
				} else if (randomTitre.charAt(i) == 'U') {
					xU = XAnimAct[i];
					App.Draw(Values.logoU, XAnimAct[i], YAnimAct[i]);
				} else if (randomTitre.charAt(i) == 'F') {
					xF = XAnimAct[i];
					App.Draw(Values.logoF1, XAnimAct[i], YAnimAct[i]);
				} else if (randomTitre.charAt(i) == 'R') {
					xR = XAnimAct[i];
					App.Draw(Values.logoF2, XAnimAct[i], YAnimAct[i]);
				} else if (randomTitre.charAt(i) == 'L') {
					xL = XAnimAct[i];
					App.Draw(Values.logoL, XAnimAct[i], YAnimAct[i]);
				} else if (randomTitre.charAt(i) == 'E') {
					xE = XAnimAct[i];
					App.Draw(Values.logoE, XAnimAct[i], YAnimAct[i]);
				}
			}

			btn_play.onRender();
			btn_other.onRender();
			btn_top_app.onRender();
			btn_facebook.onRender();
			btn_share.onRender();
			btn_market.onRender();
		} else
			return;

	}

	@Override
	public void onBackButton() {
		// Back from the home screen opens the quit screen.
		App.analytics("Home/Back");
		App.setStage(App.quitScreen, true);
	}
}
