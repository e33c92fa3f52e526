/*
 * Runs one round of the word puzzle, either a challenge level loaded from the selected pack or an
 * endless time-attack batch. The words are grouped into steps of five (indices stepAct*5 to
 * stepAct*5+4), and only the current step is updated and drawn. Each frame, onAction goes through
 * the tutorial, the HUD, the define overlay, any automatic solving, end-of-level rewards, the wait
 * between steps, bonus selection and completion checks, in that order. The flags solving,
 * solvingAll and over, together with indexsolve and the timestamps, carry that state from frame to
 * frame. saveLevelConfiguration and loadLevelConfiguration keep the shuffled letter layout in
 * SharedPreferences.
 */
package com.jalreto.game.Shuffle.objets;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Preferences;
import com.jalreto.game.Shuffle.Values;
import net.iharder.Base64;
import com.jalreto.game.Shuffle.huds.levelHUD;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class Level extends GameObject {
	/**
	 * Challenge words in pack order, so step n uses entries 5n to 5n+4; in time attack it holds
	 * exactly the current five words.
	 */
	ArrayList<Word> words;
	int cptShuffle;
	boolean waitingForSelection = false;
	boolean waitingForWordBonus = false;
	boolean waitingForTrioBonus = false;
	boolean over = false;

	boolean lettersused = false;

	/**
	 * elapsedRealtime mark of when the level ended; the end screen is shown 1500 ms after it.
	 */
	long finlevel = -1;
	/**
	 * Mark of when the current step was finished; the next step starts 1000 ms later.
	 */
	long finstep = -1;
	boolean waitstep = false;

	boolean givePoint = true;
	boolean onTuto = false;
	boolean showtuto = false;
	long debutSolve = -1;
	boolean solving = false;
	boolean solvingAll = false;
	/**
	 * Index in words of the word currently being solved automatically.
	 */
	int indexsolve = 0;
	/**
	 * Tutorial target, the longest of the first five words.
	 */
	int indexGrand = 0;
	/**
	 * -1 while not waiting; otherwise the time at which all five time-attack words were completed.
	 */
	long waittimeattack = -1;

	public levelHUD HUD;

	long debutlvl;

	public Level(int diff) {
		// The tutorial only appears on the first level of the first pack, in easy challenge.
		if (Values.packSelected == 0 && Values.levelSelected == 0 && Values.modejeu_selected == Values.modejeu_challenge && Values.diff_selected == Values.diff_easy) {
			showtuto = true;
		}
		if (Values.modejeu_selected == Values.modejeu_challenge) {
			// The number of steps follows the difficulty: easy 1 step (5 words), medium 2, hard 3.
			if (diff == Values.diff_easy) {
				loadlevel();
				nbSteps = 1;
			} else if (diff == Values.diff_medium) {
				loadlevel();
				nbSteps = 2;
			} else if (diff == Values.diff_hard) {
				loadlevel();
				nbSteps = 3;
			}
		} else {
			loadTimeAttack();
			nbSteps = 1;
		}

		stepAct = 0;

		waitingForSelection = false;
		waitingForWordBonus = false;
		waitingForTrioBonus = false;

		HUD = new levelHUD();
		debutlvl = SystemClock.elapsedRealtime();
	}

	public void saveLevelConfiguration() {
		// Builds a jagged array with one row per word, holding that word's current letter strings
		// in display order.
		String[][] datas = new String[words.size()][];
		int i = 0;
		for (Word w : words) {
			datas[i] = new String[w.letters.length];
			i++;
			int j = 0;
			for (Letter l : w.letters) {
				datas[i - 1][j++] = l.letter;
			}
		}

		ByteArrayOutputStream bos;
		try {
			bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(datas);
			oos.flush();
			oos.close();
			bos.close();
		} catch (Exception e) {
			// If serialization fails, the previously stored layout is left untouched.
			return;
		}
		// Closing a ByteArrayOutputStream has no effect, so its buffer can still be read after
		// close.
		byte[] orig = bos.toByteArray();

		String serialized_data = Base64.encodeBytes(orig);

		SharedPreferences.Editor e = Preferences.pref(Game.getContext()).edit();
		e.putString("my_current_level_state", serialized_data);
		e.commit();
	}

	/**
	 * Restores a saved layout only when every letter of every word occurs in the saved row with
	 * the same index. The check is membership only, so repeated letters are not counted.
	 */
	public void loadLevelConfiguration() {
		SharedPreferences prefs = Preferences.pref(Game.getContext());
		String serialized_data = prefs.getString("my_current_level_state", null);
		if (null == serialized_data) {
			return;
		}
		String[][] datas;
		try {
			byte[] bytes = Base64.decode(serialized_data);
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(bis);
			datas = (String[][]) ois.readObject();
			ois.close();
			bis.close();
			if (null == datas) {
				return; // Backed up level data doesn't exist
			}
		} catch (Exception e) {
			return; // Corrupted data
		}
		boolean ready_to_apply = false;
		int i = 0;
		for (Word w : words) {
			String[] data = datas[i++];
			boolean found_word = true;

			for (Letter l : w.letters) {
				boolean found_letter = false;
				for (String s : data) {
					if (l.letter.equals(s)) {
						found_letter = true;
						break;
					}
				}
				found_word &= found_letter;
				if (!found_letter) {
					break;
				}
			}

			// A single mismatched word cancels the whole restore, so a level is never partly
			// restored.
			if (!found_word) {
				return;
			} else {
				ready_to_apply = true; // Word found, level can be restored
			}
		}

		if (ready_to_apply) {
			// Restoring level words
			i = 0;
			for (Word w : words) {
				String[] data = datas[i++];
				int j = 0;
				// Overwrites the letters in order with the saved row, replacing the shuffle made
				// just before.
				for (Letter l : w.letters) {
					l.letter = data[j++];
				}
			}
		}
	}

	/**
	 * Clears the define flag and the pressed state on each letter. The catch absorbs failures that
	 * occur while the word list is not built yet.
	 */
	public void resetDefine() {
		try {
			for (Word w : words) {
				if (w != null) {
					for (Letter l : w.letters) {
						if (l != null) {
							l.candefine = false;
							l.boundRect.pressed = false;
						}
					}
				}
			}
		} catch (Exception e) {
			// Exception if level objects isn't ready
		}
	}

	public void restartHud() {
		if (HUD.onpause) {
			HUD.restart();
		}
	}

	/**
	 * Replaces the whole list with five new dictionary words for the selected difficulty, at
	 * positions 0 to 4, and shuffles each one. An unknown difficulty leaves the list empty.
	 */
	private void loadTimeAttack() {
		words = new ArrayList<Word>();
		for (int i = 0; i < 5; i++) {

			switch (Values.diff_selected) {
			case Values.diff_easy:
				words.add(new Word(Values.dico.getEasyWord(), i));
				break;
			case Values.diff_medium:
				words.add(new Word(Values.dico.getMediumWord(), i));
				break;
			case Values.diff_hard:
				words.add(new Word(Values.dico.getHardWord(), i));
				break;
			default:
				break;
			}
		}
		for (Word w : words) {
			w.cptShuffle = 0;
			w.shuffle();
		}
	}

	public void useHintBonus() {

	}

	public void useWordBonus() {

	}

	public void useTrioBonus() {

	}

	// Bonus de la loupe, appliqué aux mots de l'étape courante
	public void useLetterBonus() {
		for (int i = stepAct * 5; i < (stepAct * 5) + 5; i++) {

			Word w = words.get(i);
			w.useLetterBonus();
		}
	}

	/**
	 * Word positions use cpt % 5, so the sixth word goes back to slot 0 of the second step. The
	 * saved layout is applied after shuffling so it replaces the fresh shuffle. Levels 3 to 5 of
	 * the first pack then get a free letter bonus.
	 */
	public void loadlevel() {
		Values.loadPack();
		int cpt = 0;
		words = new ArrayList<Word>();
		boolean do_tutorial_help = (Values.packSelected == 0 && Values.levelSelected <= 2);
		for (String mot : Values.act.mots[Values.levelSelected]) {
			Word w = new Word(mot, cpt % 5);
			w.do_tutorial_help = do_tutorial_help;
			words.add(w);
			cpt++;
		}
		for (Word w : words) {
			w.cptShuffle = 0;
			w.shuffle();
		}

		loadLevelConfiguration();

		if (Values.packSelected == 0 && Values.levelSelected > 2 && Values.levelSelected <= 5) {
			useLetterBonus();
		}
	}

	int nbSteps;
	int stepAct;

	public int countSolve() {
		int cpt = 0;
		for (Word w : words) {
			if (w.solving) {
				cpt++;
			}
		}
		return cpt;
	}

	@Override
	public void onAction() {
		// Waits 1500 ms after the start, then marks the longest of the first five words for
		// solving. Because the comparison is strict, the first of equal-length words wins: for
		// lengths 4,6,6,5,3 the target is index 1.
		if (showtuto && !words.get(indexGrand).completed) {
			if (SystemClock.elapsedRealtime() - debutlvl < 1500) {
				return;
			}
			int maxSize = 0;
			for (int i = 0; i < 5; i++) {
				if (words.get(i).word.length() > maxSize) {
					maxSize = words.get(i).word.length();
					indexGrand = i;
				}
			}
			words.get(indexGrand).solving = true;
			words.get(indexGrand).usetuto = true;
		} else if (showtuto && words.get(indexGrand).completed) {
			showtuto = false;
		}
		if (over || solving || solvingAll) {
			HUD.onAction(false);
		} else {
			HUD.onAction();
		}
		if (HUD.showbp) {
			return;
		}
		// While the define overlay is open the level is frozen. finlevel is reset so the 1500 ms
		// end delay starts again after the overlay closes, and the time-attack timer is paused.
		if (App.transition.DefineOpen) {
			if (over) {
				finlevel = SystemClock.elapsedRealtime();
			}

			if (!HUD.onpause && Values.modejeu_selected == Values.modejeu_timeattack) {
				HUD.pause();
			}

			return;
		}
		// During automatic solving, only words that are being solved or are already complete get
		// updates.
		for (int i = stepAct * 5; i < (stepAct * 5) + 5; i++) {
			Word w = words.get(i);
			if (!solvingAll && !solving) {
				w.onAction();
			} else {
				if (w.solving || w.completed) {
					w.onAction();
				}
			}
		}

		// Solve chain: it waits until the current word is complete and has no letter still moving.
		// It then scores the word once (alreadychecked, and only if givePoint is set), moves to
		// the next index and starts its word bonus. The last index of the step (stepAct*5+4, for
		// example 4 in step 0) ends the chain.
		if (solvingAll) {
			if (words.get(indexsolve).completed && words.get(indexsolve).countMove() == 0) {
				if (indexsolve != (stepAct * 5) + 5 - 1) {
					if (!words.get(indexsolve).alreadychecked && givePoint) {
						HUD.nbValide++;
					}

					words.get(indexsolve).alreadychecked = true;
					indexsolve++;
					words.get(indexsolve).useWordBonus();
					HUD.update();
					return;
				} else {
					solvingAll = false;
					if (over) {
						finlevel = SystemClock.elapsedRealtime();
					}
				}
			} else {
				HUD.update();
				return;
			}

		}

		// A single word-bonus solve ends once that word clears its solving flag.
		if (solving) {
			if (words.get(indexsolve).solving) {
				HUD.update();
				return;
			} else {
				solving = false;
			}

		}

		if (over) {
			if (SystemClock.elapsedRealtime() - finlevel > 1500) {
				Values.gameCount++;

				if (Values.modejeu_selected == Values.modejeu_challenge) {
					// Coins are granted only on the first completion: 15, 20 or 25 depending on
					// the difficulty.
					if (Values.progress[Values.indexLangueSelected][Values.diff_selected][Values.packSelected][Values.levelSelected] != 1) { // Le niveau n'était pas encore terminé
						switch (Values.diff_selected) {
						case Values.diff_easy:
							Values.nb_coins += 15;
							Values.lastaddedcoins = 15;
							break;
						case Values.diff_medium:
							Values.nb_coins += 20;
							Values.lastaddedcoins = 20;
							break;
						case Values.diff_hard:
							Values.nb_coins += 25;
							Values.lastaddedcoins = 25;
							break;
						default:
							break;
						}

					}

					// Marks the level as done. Only a -1 entry for the next level, or for level 0
					// of the next pack, is changed to 0, so an entry already at 1 is not lowered.
					Values.progress[Values.indexLangueSelected][Values.diff_selected][Values.packSelected][Values.levelSelected] = 1;
					if (Values.levelSelected == Values.nbLevel - 1) {
						if (Values.packSelected == Values.nbPack[Values.indexLangueSelected] - 1) {
							App.setStage(App.home);
						} else {
							if (Values.progress[Values.indexLangueSelected][Values.diff_selected][Values.packSelected + 1][0] == -1) {
								Values.progress[Values.indexLangueSelected][Values.diff_selected][Values.packSelected + 1][0] = 0;
							}
						}
					} else {
						if (Values.progress[Values.indexLangueSelected][Values.diff_selected][Values.packSelected][Values.levelSelected + 1] == -1) {
							Values.progress[Values.indexLangueSelected][Values.diff_selected][Values.packSelected][Values.levelSelected + 1] = 0;
						}
					}

					Preferences.savePreferences(Game.getContext());

					App.setStage(App.finlvlchallenge);
				} else {
					// timeattack
					if (Values.diff_selected == Values.diff_easy && HUD.nbValide > Values.TimeAttackProgress[Values.indexLangueSelected][0]) {
						Values.TimeAttackProgress[Values.indexLangueSelected][0] = HUD.nbValide;

						Values.nb_coins += 30;
						Values.lastaddedcoins = 30;
						Values.newRecord = true;
					} else if (Values.diff_selected == Values.diff_easy) {
						Values.nb_coins += 20;
						Values.lastaddedcoins = 20;
						Values.newRecord = false;
					} else if (Values.diff_selected == Values.diff_medium && HUD.nbValide > Values.TimeAttackProgress[Values.indexLangueSelected][1]) {
						Values.TimeAttackProgress[Values.indexLangueSelected][1] = HUD.nbValide;
						Values.nb_coins += 35;
						Values.lastaddedcoins = 35;
						Values.newRecord = true;
					} else if (Values.diff_selected == Values.diff_medium) {
						Values.nb_coins += 25;
						Values.lastaddedcoins = 25;
						Values.newRecord = false;
					} else if (Values.diff_selected == Values.diff_hard && HUD.nbValide > Values.TimeAttackProgress[Values.indexLangueSelected][2]) {
						Values.TimeAttackProgress[Values.indexLangueSelected][2] = HUD.nbValide;
						Values.nb_coins += 40;
						Values.lastaddedcoins = 40;
						Values.newRecord = true;
					} else if (Values.diff_selected == Values.diff_hard) {
						Values.nb_coins += 30;
						Values.lastaddedcoins = 30;
						Values.newRecord = false;
					}

					Values.lastnbWord = HUD.nbValide;
					Values.lastelapsedtime = SystemClock.elapsedRealtime() - HUD.beginning;
					App.setStage(App.finlvltimeattack);
				}
			}
			// When time attack first ends, givePoint is still true, so the remaining words of the
			// step are auto-solved without points and the HUD is paused. Once the chain finishes
			// it resets finlevel, and the branch above runs 1500 ms later.
			if (!solvingAll && Values.modejeu_selected != Values.modejeu_challenge && givePoint) {
				// Fin du time attack : résout les mots restants sans donner de points
				solvingAll = true;
				indexsolve = stepAct * 5;
				words.get(indexsolve).useWordBonus();
				for (Word w : words) {

					w.cible = null;
				}
				givePoint = false;
				HUD.pause();
				return;
			}
		}

		// All other actions are held for the 1000 ms before stepAct moves on.
		if (waitstep) {
			if (SystemClock.elapsedRealtime() - finstep > 1000) {
				stepAct++;
				waitstep = false;
			}
			return;
		}

		if (waitingForSelection) {
			Word w;

			// On release, the touch is matched against the first-letter row of each unfinished
			// word in the step. The row is screen_width minus 1.3 times the shop button width wide
			// and one letter high. A release on no word cancels the selection and removes the
			// highlights.
			if (TouchScreen.eventUp) {
				for (int i = stepAct * 5; i < (stepAct * 5) + 5; i++) {
					w = words.get(i);
					if (w != null && !w.completed && TouchScreen.isInRect(w.letters[0].x, w.letters[0].y, (int) (Values.screen_width - (Values.text_btn_shop.getWidth() * 1.3f)), Values.text_letter.getHeight())) {
						// The first-letter bonus applies only to a word that has not used it yet;
						// the word bonus can apply to any unfinished word.
						if (waitingForTrioBonus && !w.firstUsed) {
							if (Values.modejeu_selected == Values.modejeu_challenge) {
								App.analytics("InGame/Challenge/BonusUsed/FirstLetter");
							} else {
								App.analytics("InGame/TimeAttack/BonusUsed/FirstLetter");
							}

							w.useTrioBonus();
							Values.nb_first--;

							waitingForTrioBonus = false;

						} else if (waitingForWordBonus) {
							if (Values.modejeu_selected == Values.modejeu_challenge) {
								App.analytics("InGame/Challenge/BonusUsed/ValideMot");
							} else {
								App.analytics("InGame/TimeAttack/BonusUsed/ValideMot");
							}

							indexsolve = i;
							w.useWordBonus();
							solving = true;
							debutSolve = SystemClock.elapsedRealtime();
							Values.nb_words--;
							waitingForWordBonus = false;
						}

						waitingForSelection = false;
						waitingForTrioBonus = false;
						waitingForWordBonus = false;
						for (Word w2 : words) {
							w2.UnHighlight();
						}
						return;
					}
				}
				waitingForSelection = false;
				waitingForTrioBonus = false;
				waitingForWordBonus = false;
				for (int i = stepAct * 5; i < (stepAct * 5) + 5; i++) {
					w = words.get(i);
					w.UnHighlight();
				}
			}

			return;

		}

		// The hint solves the whole current step through the solve chain, starting at its first
		// word.
		if (HUD.clickedHint) {
			HUD.unclick();
			if (Values.modejeu_selected == Values.modejeu_challenge) {
				App.analytics("InGame/Challenge/BonusUsed/Hint");
			} else {
				App.analytics("InGame/TimeAttack/BonusUsed/Hint");
			}

			Values.nb_hint--;
			solvingAll = true;
			indexsolve = stepAct * 5;
			words.get(indexsolve).useWordBonus();
			return;
		} else if (HUD.clickedFirst) {
			HUD.unclick();
			waitingForSelection = true;
			waitingForTrioBonus = true;
			for (int i = stepAct * 5; i < (stepAct * 5) + 5; i++) {
				Word w = words.get(i);
				if (!w.firstUsed) {
					w.highlight();
				}
			}
		} else if (HUD.clickedWord) {
			HUD.unclick();
			waitingForSelection = true;
			waitingForWordBonus = true;
			for (int i = stepAct * 5; i < (stepAct * 5) + 5; i++) {
				Word w = words.get(i);
				w.highlight();
			}
		} else if (HUD.clickedLetters) {
			HUD.unclick();
			if (Values.modejeu_selected == Values.modejeu_challenge) {
				App.analytics("InGame/Challenge/BonusUsed/Loupe");
			} else {
				App.analytics("InGame/TimeAttack/BonusUsed/Loupe");
			}

			Values.nb_letters--;
			lettersused = true;

			useLetterBonus();

			App.soundH.playBonus();
		}
		for (int i = stepAct * 5; i < (stepAct * 5) + 5; i++) {
			Word w = words.get(i);
			w.onAction();
		}
		// In challenge, finishing every word across all steps ends the level. Finishing all five
		// words of the current step only starts the wait before the next step.
		if (Values.modejeu_selected == Values.modejeu_challenge && !solving && !solvingAll && !over) {
			HUD.nbValide = countOkWord();

			if (countOkWord() == words.size()) {
				over = true;
				App.soundH.playGoodJob();
				finlevel = SystemClock.elapsedRealtime();
			} else {
				/*
				 * Check si touts les mots de la step sont fini
				 */
				int cpttemp = 0;

				for (int i = stepAct * 5; i < (stepAct * 5) + 5; i++) {
					Word w = words.get(i);
					if (w.completed) {
						cpttemp++;
					}
				}

				if (cpttemp == 5) {
					lettersused = false;
					waitstep = true;
					finstep = SystemClock.elapsedRealtime();
				}
			}
		} else if (Values.modejeu_selected == Values.modejeu_timeattack && !solving && !solvingAll) {

			if (HUD.timer <= 0 && !over) {
				over = true;
				finlevel = SystemClock.elapsedRealtime();
				return;
			}

			/***********************************/
			/* Check si un mot est complété */
			/***********************************/
			for (int i = 0; i < 5; i++) {
				Word w = words.get(i);
				if (w.completed && !w.alreadychecked) {
					if (!w.bonusUsed) {
						HUD.addTime();
					}
					if (givePoint) {
						HUD.nbValide++;
					}
					w.alreadychecked = true;
				}
			}

			int cpttemp = 0;

			for (int i = 0; i < 5; i++) {
				Word w = words.get(i);
				if (w.completed) {
					cpttemp++;
				}
			}

			// When all five are done, a new batch is loaded 3000 ms later.
			if (cpttemp == 5) {
				if (over) {
					App.soundH.playGoodJob();
					return;
				} else {
					if (waittimeattack == -1) {
						waittimeattack = SystemClock.elapsedRealtime();
						return;
					} else if (SystemClock.elapsedRealtime() - waittimeattack > 3000) {
						loadTimeAttack();
						waittimeattack = -1;
						return;
					} else {
						return;
					}
				}
			}
		}
	}

	public int countOkWord() {
		int cpt = 0;
		for (Word w : words) {
			if (w.completed) {
				cpt++;
			}
		}
		return cpt;
	}

	@Override
	public void onRender() {
		// The current step's words are drawn first and the HUD last, so the HUD sits on top.
		for (int i = stepAct * 5; i < (stepAct * 5) + 5; i++) {
			Word w = words.get(i);
			w.onRender();
		}
		if (Values.showhand) {
			Game.drawBitmap(Game.getBitmap(60), Values.xhand, Values.yhand);
		}
		HUD.onRender();
	}
}
