/*
 * Shows the level grid for the selected language, difficulty and pack. It has a title, a
 * difficulty button showing the pack's completion percentage, forty level buttons styled by
 * Values.progress and a language drop-down menu. While the menu is open, the difficulty and level
 * buttons get no updates. A level click runs the locked-level rule or stores the level index and
 * opens the game stage. Analytics paths are built from the language, the difficulty and the
 * 1-based pack number.
 */
package com.jalreto.game.Shuffle.stages;

import android.graphics.Color;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.R;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.Shuffle.utils.DiffButton;
import com.jalreto.game.Shuffle.utils.MenuDeroulant;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.TouchScreen;

public final class LevelSelector extends GameStage {
	Label lbl_title;
	MenuDeroulant md;
	DiffButton btn_diff;
	boolean ready = false;
	Button[] btn_levels;
	/**
	 * False while the menu is open. If the menu closes other than by the outside tap handled in
	 * onAction, the next frame opens the difficulty selection stage.
	 */
	boolean wasClosedhere = true;

	@Override
	public void onEnter() {
		ready = false;

		// Only the three difficulty constants are handled, and the second switch builds btn_diff
		// the same way, so diff_selected must be one of them on entry.
		switch (Values.diff_selected) {
		case Values.diff_easy:
			App.analytics("LevelSelection/" + Values.langues[Values.indexLangueSelected]
					+ "/Challenge/Easy/Pack" + (Values.packSelected + 1)
					+ "/Enter");
			break;

		case Values.diff_medium:
			App.analytics("LevelSelection/" + Values.langues[Values.indexLangueSelected]
					+ "/Challenge/Medium/Pack" + (Values.packSelected + 1)
					+ "/Enter");
			break;

		case Values.diff_hard:
			App.analytics("LevelSelection/" + Values.langues[Values.indexLangueSelected]
					+ "/Challenge/Hard/Pack" + (Values.packSelected + 1)
					+ "/Enter");
			break;
		}
			
		lbl_title = new Label();
		// Aligns the title with the left edge of the centred red bar.
		lbl_title.setX((Values.screen_width - App
				.getW(Values.text_barreRouge)) / 2);
		lbl_title.setY(Game.scalei(7));
		lbl_title.setHorizontalAlign((byte) 1);

		lbl_title.setW(Values.screen_width);
		lbl_title.setH(App.getH(Values.text_barreJaune));
		lbl_title.setText(Game.getResString(R.string.res_challenge));
		lbl_title.setColor(Color.BLACK);
		lbl_title.setSize(Game.scalei(45));
		Values.setChallengeTitleVert(lbl_title);

		md = new MenuDeroulant(Values.langues[Values.indexLangueSelected], Values.langues);

		// difficulte

		switch (Values.diff_selected) {
		case Values.diff_easy:

			btn_diff = new DiffButton(Game.getResString(R.string.res_easy)
					+ "  " + (Values.packSelected + 1), 0, true, countPourcent()
					+ "%");
			break;

		case Values.diff_medium:

			btn_diff = new DiffButton(Game.getResString(R.string.res_medium)
					+ "  " + (Values.packSelected + 1), 1, true, countPourcent()
					+ "%");
			break;

		case Values.diff_hard:
			btn_diff = new DiffButton(Game.getResString(R.string.res_hard)
					+ "  " + (Values.packSelected + 1), 2, true, countPourcent()
					+ "%");
			break;
		}

		// btn_levels
		btn_diff.setY(lbl_title.getHeight() * 1.3f);

		// Forty buttons in four rows of ten: index i goes to column i % 10, row i / 10 and entry i
		// of the pack's progress row.
		btn_levels = new Button[40];


		int ecartX;
		// Splits the yellow bar width left after ten button widths into nine gaps. Example: bar
		// 900 and button 72 give (900 - 720) / 9 = 20, so column 3 starts at xmini + 276.
		ecartX = (App.getW(Values.text_barreJaune) - Values.text_btn_lock
				.getWidth() * 10) / 9;
		int xmini = (Values.screen_width - App
				.getW(Values.text_barreRouge)) / 2;
		int ymini = (int) (btn_diff.btn_diff.y + App
				.getH(Values.text_barreJaune));
		int ymax = Values.screen_height;
		// The height from ymini to the screen bottom minus four rows is split into five gaps: one
		// above each row and one below the last.
		int ecartY = ymax - ymini - Values.text_btn_lock.getHeight() * 4;
		ecartY /= 5;
		for (int i = 0; i < btn_levels.length; i++) {
			int col = i % 10;
			int lin = i / 10;
			btn_levels[i] = new Button();
			btn_levels[i].setX(Values.text_btn_lock.getWidth() * col + xmini + col
					* ecartX);
			btn_levels[i].setY((lin + 1) * ecartY + ymini
					+ Values.text_btn_lock.getHeight() * lin);
			btn_levels[i].setNinePatch(false);

			// Progress -1, 0 and 1 pick the locked, available and done images; any other value
			// leaves the button without one.
			switch (Values.progress[Values.indexLangueSelected][Values.diff_selected][Values.packSelected][i]
					) {
			case -1: // Locked
				btn_levels[i].setBackgrounds(Values.text_btn_lock, null,
						Values.text_btn_lock, null);
				break;
			case 0: // running
				btn_levels[i].setBackgrounds(Values.text_btn_dispo, null,
						Values.text_btn_dispo, null);
				break;
			case 1: // finished
				btn_levels[i].setBackgrounds(Values.text_btn_done, null,
						Values.text_btn_done, null);
				break;
			}

			btn_levels[i].setW(Values.text_btn_lock.getWidth());
			btn_levels[i].setH(Values.text_btn_lock.getHeight());
			btn_levels[i].setText("" + (i + 1));
			btn_levels[i].setTextSize(Game.scalef(20));
		}

		Game.hideSquare();
		Game.hideBanner();
		ready = true;
	}
	
	@Override
	public void onCall(int actionId) {
		// Id 4242 is raised by a click on a locked level in onAction.
		if(actionId==4242) 
		{
			Values.lockedRule();
		}
	}

	@Override
	public void onAction() {
		if (ready) {
			md.onAction();
			if (md.deroule) {
				wasClosedhere = false;
				if (TouchScreen.eventUp) {
					// A release left of the menu or below its bottom closes it and marks it closed
					// here, so no stage change follows.
					if (TouchScreen.x < md.getXmini()
							|| TouchScreen.y > md.getYmax()) {
						md.deroule = false;
						wasClosedhere = true;
					}
				}

			} else {
				// Pas de listes déroulante
				if (!wasClosedhere) {
					// A menu closed by md itself leaves the flag false, so this frame moves to the
					// difficulty selection stage.
					wasClosedhere = true;
					App.setStage(App.diffSelection, true);
				}

				btn_diff.onAction();
				if (btn_diff.btn_diff.onClick) {
					App.setStage(App.packSelection, true);
				}

				for (int i = 0; i < btn_levels.length; i++) {
					btn_levels[i].onAction();
					if (btn_levels[i].onClick) {
						if (Values.progress[Values.indexLangueSelected][Values.diff_selected][Values.packSelected][i] == -1)
							call(4242);
						else {

							// Progress 0 logs FirstTime; any other unlocked value logs Replay,
							// under the same pack and 1-based level path.
							if (Values.progress[Values.indexLangueSelected][Values.diff_selected][Values.packSelected][i] == 0){

								switch (Values.diff_selected) {
								case Values.diff_easy:
									App.analytics("LevelSelection/"+ Values.langues[Values.indexLangueSelected]
											+ "/Challenge/Easy/Pack" + (Values.packSelected + 1)
											+ "/Level" + (i + 1)
											+ "/FirstTime");
									break;

								case Values.diff_medium:
									App.analytics("LevelSelection/" + Values.langues[Values.indexLangueSelected]
											+ "/Challenge/Medium/Pack" + (Values.packSelected + 1)
											+ "/Level" + (i + 1)
											+ "/FirstTime");
									break;

								case Values.diff_hard:
									App.analytics("LevelSelection/"+ Values.langues[Values.indexLangueSelected]
											+ "/Challenge/Hard/Pack" + (Values.packSelected + 1)
											+ "/Level" + (i + 1)
											+ "/FirstTime");
									break;
								}
							}

							else {

								switch (Values.diff_selected) {
								case Values.diff_easy:
									App.analytics("LevelSelection/"+ Values.langues[Values.indexLangueSelected]
											+ "/Challenge/Easy/Pack" + (Values.packSelected + 1)
											+ "/Level" + (i + 1)
											+ "/Replay");
									break;

								case Values.diff_medium:
									App.analytics("LevelSelection/"+ Values.langues[Values.indexLangueSelected]
											+ "/Challenge/Medium/Pack" + (Values.packSelected + 1)
											+ "/Level" + (i + 1)
											+ "/Replay");
									break;

								case Values.diff_hard:
									App.analytics("LevelSelection/"+ Values.langues[Values.indexLangueSelected]
											+ "/Challenge/Hard/Pack" + (Values.packSelected + 1)
											+ "/Level" + (i + 1)
											+ "/Replay");
									break;
								}

							}

							// Stores the 0-based level index before opening the game stage.
							Values.levelSelected = i;
							App.setStage(App.igStage);
						}

					}
				}

			}
		}
	}

	@Override
	public void onRender() {
		if (ready) {
			lbl_title.onRender();

			btn_diff.onRender();

			for (Button btn_level : btn_levels) {
				btn_level.onRender();
			}
			// The menu is drawn last so its list paints over the grid.
			md.onRender();
		} 
	}

	@Override
	public void onBackButton() {
		
		switch (Values.diff_selected) {
		case Values.diff_easy:
			App.analytics("LevelSelection/"+ Values.langues[Values.indexLangueSelected]
					+ "/Challenge/Easy/Pack" + (Values.packSelected + 1)
					+ "/Back");
			break;

		case Values.diff_medium:
			App.analytics("LevelSelection/" + Values.langues[Values.indexLangueSelected]
					+ "/Challenge/Medium/Pack" + (Values.packSelected + 1)
					+ "/Back");
			break;

		case Values.diff_hard:
			App.analytics("LevelSelection/"+ Values.langues[Values.indexLangueSelected]
					+ "/Challenge/Hard/Pack" + (Values.packSelected + 1)
					+ "/Back");
			break;
		}
		
		// Back returns to the pack selection stage after logging.
		App.setStage(App.packSelection, true);
	}

	/**
	 * Percentage of the pack's first Values.nbLevel levels with progress 1, rounded down by
	 * integer division. nbLevel must be positive since the count is the divisor. Example: 13
	 * finished of 40 gives 1300 / 40 = 32.
	 */
	public int countPourcent() {
		int cptReussis = 0;
		int cpt = 0;
		for (int j = 0; j < Values.nbLevel; j++) {
			cpt++;
			if (Values.progress[Values.indexLangueSelected][Values.diff_selected][Values.packSelected][j] == 1)
				cptReussis++;
		}
		return (cptReussis * 100) / (cpt);
	}
}
