/*
 * A game stage that lets the player pick easy, medium or hard for the current game mode, under a
 * title and a language drop-down menu. onEnter builds every widget from the shared Values state
 * and raises ready; onAction and onRender do nothing until then. While the menu is open, input
 * goes only to it, and once it closes, onEnter runs again so every widget is rebuilt from the
 * current Values. A difficulty click stores the choice in Values.diff_selected. Challenge mode
 * then goes on to pack selection and time attack goes straight into the game.
 */
package com.jalreto.game.Shuffle.stages;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.R;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.Shuffle.utils.DiffButton;
import com.jalreto.game.Shuffle.utils.MenuDeroulant;
import com.jalreto.game.engine.AdMask;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.TouchScreen;

public final class DiffSelection extends GameStage {
	Label lbl_title;
	DiffButton btn_easy;
	DiffButton btn_medium;
	DiffButton btn_hard;
	MenuDeroulant md;

	/**
	 * Kept false while onEnter rebuilds the widgets, so a frame never acts on or draws a
	 * half-built screen.
	 */
	boolean ready = false;
	/**
	 * Goes false while the menu is open, so exactly one rebuild runs on the first frame after it
	 * closes, whichever way it was closed.
	 */
	boolean wasClosedhere = true;

	@Override
	public void onEnter() {

		ready = false;

		if (Values.modejeu_selected == Values.modejeu_challenge) {
			App.analytics("DiffSelection/"
					+ Values.langues[Values.indexLangueSelected] + "/Challenge/"
					+ "Enter");
		} else {
			App.analytics("DiffSelection/"
					+ Values.langues[Values.indexLangueSelected]
					+ "/TimeAttack/" + "Enter");
		}

		// Height left after the ad banner and four bar heights, cut into six equal gaps. Example:
		// 800 - 100 - 4*100 = 300, so ecarty = 50, and with a bar height of 100 the buttons sit at
		// y = 200, 350 and 500.
		int ecarty = (Values.screen_height - Values.pub_rect_h - 4
				* App.getH(Values.text_barreJaune));// reste a placer
		ecarty /= 6;

		// In challenge mode the caption is the percentage of levels passed. Otherwise it is the
		// raw TimeAttackProgress entry for this language and difficulty.
		if (Values.modejeu_selected == Values.modejeu_challenge)
			btn_easy = new DiffButton(Game.getResString(R.string.res_easy), 0,
					true, countPourcent(Values.diff_easy) + "%");
		else
			btn_easy = new DiffButton(Game.getResString(R.string.res_easy), 0,
					true, Values.TimeAttackProgress[Values.indexLangueSelected][Values.diff_easy]
							+ "");
		btn_easy.setY(App.getH(Values.text_barreJaune) + ecarty * 2);

		if (Values.modejeu_selected == Values.modejeu_challenge)
			btn_medium = new DiffButton(Game.getResString(R.string.res_medium),
					1, true, countPourcent(Values.diff_medium) + "%");
		else
			btn_medium = new DiffButton(
					Game.getResString(R.string.res_medium),
					1,
					true,
					Values.TimeAttackProgress[Values.indexLangueSelected][Values.diff_medium]
							+ "");
		btn_medium.setY(App.getH(Values.text_barreJaune) * 2 + ecarty * 3);

		if (Values.modejeu_selected == Values.modejeu_challenge)
			btn_hard = new DiffButton(Game.getResString(R.string.res_hard), 2,
					true, countPourcent(Values.diff_hard) + "%");
		else
			btn_hard = new DiffButton(
					Game.getResString(R.string.res_hard),
					2,
					true,
					Values.TimeAttackProgress[Values.indexLangueSelected][Values.diff_hard]
							+ "");
		btn_hard.setY(App.getH(Values.text_barreJaune) * 3 + ecarty * 4);

		
		md = new MenuDeroulant(Values.langues[Values.indexLangueSelected],
				Values.langues);

		lbl_title = new Label();
		// The title starts at the left edge of a centred red bar, and its width stops md.getWmax()
		// pixels short of the right screen edge.
		lbl_title.setX((Values.screen_width - App.getW(Values.text_barreRouge)) / 2);
		lbl_title.setY(Game.scalei(7));
		lbl_title.setW(Values.screen_width - md.getWmax()
				- ((Values.screen_width - App.getW(Values.text_barreRouge)) / 2));
		lbl_title.setH(App.getH(Values.text_barreJaune));
		lbl_title.setHorizontalAlign((byte) 1);
		if (Values.modejeu_selected == Values.modejeu_challenge) {
			lbl_title.setText(Game.getResString(R.string.res_challenge));
			Values.setChallengeTitleVert(lbl_title);
		} else {
			lbl_title.setText(Game.getResString(R.string.res_time_attack));
			Values.setTimeAttackTitleColor(lbl_title);
		}
		lbl_title.setSize(Game.scalei(45));

		// Shows the banner ad instead of the square one. ready is set last, after super.onEnter,
		// so the whole screen exists before the first frame uses it.
		Game.hideSquare();
		Game.showBanner();
		super.onEnter();
		ready = true;
	}

	@Override
	public void onAction() {
		if (ready) {
			md.onAction();
			// While the menu is open, a touch released left of its minimum x or below its maximum
			// y closes it. The difficulty buttons get no input meanwhile.
			if (md.deroule) {
				wasClosedhere = false;
				if (TouchScreen.eventUp
						&& (TouchScreen.x < md.getXmini() || TouchScreen.y > md
								.getYmax())) {
					md.deroule = false;
					wasClosedhere = true;
				}
			} else {
				if (!wasClosedhere) {
					wasClosedhere = true;
					// onEnter lowers and raises ready itself, so this rebuild finishes before the
					// buttons are polled below.
					onEnter();
				}
				btn_easy.onAction();
				btn_medium.onAction();
				btn_hard.onAction();

				// Each branch logs, stores the difficulty, and in challenge mode sets packSelected
				// to 1, 2 or 3 to match easy, medium or hard before opening pack selection.
				if (btn_easy.btn_diff.onClick) {
					if (Values.modejeu_selected == Values.modejeu_challenge) {
						App.analytics("DiffSelection/"
								+ Values.langues[Values.indexLangueSelected]
								+ "/Challenge/" + "Easy");
					} else {
						App.analytics("DiffSelection/"
								+ Values.langues[Values.indexLangueSelected]
								+ "/TimeAttack/" + "Easy");
					}
					Values.diff_selected = Values.diff_easy;
					if (Values.modejeu_selected == Values.modejeu_challenge) {
						Values.packSelected = 1;
						App.setStage(App.packSelection);
					} else {
						App.setStage(App.igStage);
					}
				}
				if (btn_medium.btn_diff.onClick) {
					if (Values.modejeu_selected == Values.modejeu_challenge) {
						App.analytics("DiffSelection/"
								+ Values.langues[Values.indexLangueSelected]
								+ "/Challenge/" + "Medium");
					} else {
						App.analytics("DiffSelection/"
								+ Values.langues[Values.indexLangueSelected]
								+ "/TimeAttack/" + "Medium");
					}
					Values.diff_selected = Values.diff_medium;
					if (Values.modejeu_selected == Values.modejeu_challenge) {
						Values.packSelected = 2;
						App.setStage(App.packSelection);
					} else {
						App.setStage(App.igStage);
					}
				}
				if (btn_hard.btn_diff.onClick) {
					if (Values.modejeu_selected == Values.modejeu_challenge) {
						App.analytics("DiffSelection/"
								+ Values.langues[Values.indexLangueSelected]
								+ "/Challenge/" + "Hard");
					} else {
						App.analytics("DiffSelection/"
								+ Values.langues[Values.indexLangueSelected]
								+ "/TimeAttack/" + "Hard");
					}
					Values.diff_selected = Values.diff_hard;
					if (Values.modejeu_selected == Values.modejeu_challenge) {
						Values.packSelected = 3;
						App.setStage(App.packSelection);
					} else {
						App.setStage(App.igStage);
					}
				}
			}
		}

	}

	@Override
	public void onRender() {
		if (ready) {
			lbl_title.onRender();
			btn_easy.onRender();
			btn_medium.onRender();
			btn_hard.onRender();
			md.onRender();

			AdMask.onRender();
		}
	}

	@Override
	public void onBackButton() {
		// Logs the back press under the current mode and language, then returns to mode selection.
		if (Values.modejeu_selected == Values.modejeu_challenge)
			App.analytics("DiffSelection/"
					+ Values.langues[Values.indexLangueSelected] + "/Challenge/"
					+ "Back");
		else
			App.analytics("DiffSelection/"
					+ Values.langues[Values.indexLangueSelected]
					+ "/TimeAttack/" + "Back");

		App.setStage(App.modeJeuSelection, true);

	}

	/**
	 * retourne le pourcentage de niveaux réussis pour une difficulté, tous
	 * packs confondus
	 * 
	 * @param pDiff
	 *            la difficulté voulue
	 * @return le pourcentage
	 */
	public int countPourcent(int pDiff) {
		// Counts every level of every pack for the current language and how many of them are
		// marked 1 in progress. Integer division truncates the result, so 3 packs of 20 levels
		// with 45 passed gives 4500 / 60 = 75.
		int cptReussis = 0;
		int cpt = 0;

		for (int i = 0; i < Values.nbPack[Values.indexLangueSelected]; i++) {
			for (int j = 0; j < Values.nbLevel; j++) {
				cpt++;
				if (Values.progress[Values.indexLangueSelected][pDiff][i][j] == 1) {
					cptReussis++;
				}
			}
		}
		return (cptReussis * 100) / cpt;
	}

}
