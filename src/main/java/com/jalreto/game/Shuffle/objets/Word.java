/*
 * Models one row of the shuffle puzzle. The word is split into letter tiles, and the player drags
 * them sideways until their order matches a target order, which is the word itself or its reverse.
 * The constructor lays the tiles out in row wordIndex % 5 and keeps two arrays: letters for the
 * movable tiles and wordletters for the target, compared slot by slot with String.equals. On each
 * call, onAction lets the tiles react, picks up a touched tile as the drag target, swaps it with a
 * neighbour once it passes half a tile, and marks the word complete. onRender draws the row with
 * the dragged and just-swapped tiles last, shuffle scrambles the tiles until a difficulty score
 * fits the chosen level, and the bonus methods move or lock correct tiles.
 */
package com.jalreto.game.Shuffle.objets;

import android.graphics.Rect;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Word extends GameObject {
	public String word;
	/**
	 * Movable tiles in their current order; a slot gets a new Letter object whenever its tile
	 * moves.
	 */
	Letter[] letters;
	/**
	 * Target order the tiles must reach; it is not rearranged after construction.
	 */
	Letter[] wordletters;
	int index;
	boolean onLetterAnim;
	long debutLetterAnim;
	/**
	 * Starts as the screen width left of a band 1.3 times the shop button's width; the constructor
	 * turns it into the gap between tiles.
	 */
	int ecartX = (int) (Values.screen_width - Values.text_btn_shop
			.getWidth() * 1.3f);
	int ecartY;
	/**
	 * Counts shuffle calls, recursive ones included, and is not reset here; past 5, the easy and
	 * medium levels keep the current order and hard stops retrying.
	 */
	public int cptShuffle;
	/**
	 * Tile being dragged; it is drawn on top of the row, and after a swap its slot holds a
	 * separate copy.
	 */
	Letter cible;
	int cibleIndex;
	Rect highlightRect;
	boolean highlighted = false;
	boolean completed = false;
	boolean firstUsed = false;
	boolean bonusUsed = false;
	boolean usetuto = true;
	boolean do_tutorial_help = false;
	public boolean alreadychecked = false;
	/**
	 * Slots drawn after the others, set by the latest swap or by the word bonus; -1 means none.
	 */
	int prioA = -1;
	int prioB = -1;
	int diffY;
	public boolean solving = false;
	public int lastisolved = 0;
	int indexHand;

	/**
	 * Slots found by a bonus or by the tutorial help; onAction keeps them placed while their tile
	 * matches the target.
	 */
	ArrayList<Integer> IndexFound = new ArrayList<Integer>();

	public Word(String word, int wordIndex) {
		// Subtracts ten tile widths and splits the rest into eleven gaps, so a row of ten tiles
		// has a gap on each side; for example, 1000 px left with 80 px tiles gives (1000 - 800) /
		// 11 = 18.
		ecartX -= App.getW(Values.text_letter) * 10;
		ecartX /= 11;
		// Screen height minus six tile heights, divided into six gaps around the five rows.
		ecartY = (Values.screen_height - App.getH(Values.text_letter));
		ecartY -= App.getH(Values.text_letter) * 5;
		ecartY /= 6;
		this.word = word;

		index = wordIndex % 5;

		ArrayList<Letter> _letters = new ArrayList<Letter>();
		ArrayList<Letter> _wordletters = new ArrayList<Letter>();

		// one letter = a base character followed by its combining diacritics
		Matcher regexMatcher = Pattern
				.compile("\\p{L}\\p{InCombiningDiacriticalMarks}*").matcher((word));
		int compteur = 0;
		while (regexMatcher.find()) {
			// Each letter is created twice at the same position: one tile for play and one for the
			// target.
			_letters.add(new Letter(regexMatcher.group(),
					index * App.getH(Values.text_letter) + (index + 1)
							* ecartY, (compteur * App
							.getW(Values.text_letter)) + (compteur + 1)
							* ecartX));
			// This Xmax uses the count so far; the loops below overwrite it with the full row
			// width.
			_letters.get(compteur).setXmax(
					((_letters.size() - 1) * App.getW(Values.text_letter))
							+ (_letters.size() * ecartX));
			_wordletters.add(new Letter(regexMatcher.group(),
					index * App.getH(Values.text_letter) + (index + 1)
							* ecartY, (compteur * App
							.getW(Values.text_letter)) + (compteur + 1)
							* ecartX));
			_wordletters.get(compteur).setXmax(
					((_letters.size() - 1) * App.getW(Values.text_letter))
							+ (_letters.size() * ecartX));
			compteur++;
		}
		letters = new Letter[_letters.size()];
		wordletters = new Letter[_wordletters.size()];

		// With a reversed target, the tiles keep the word's order and only wordletters is read
		// backwards, so for CAT the player must build TAC.
		boolean inverse = Values.doReverseWord();

		for (int j = 0; j < letters.length; j++) {
			int source = j;
			if (inverse) {
				source = letters.length - j - 1;
			}
			letters[j] = _letters.get(j);
			wordletters[j] = _wordletters.get(source);
		}
		for (Letter letter : letters) {
			letter.setXmax((wordletters.length - 1)
					* App.getW(Values.text_letter) + wordletters.length * ecartX);
		}
		for (Letter letter : wordletters) {
			letter.setXmax((wordletters.length - 1)
					* App.getW(Values.text_letter) + wordletters.length * ecartX);
		}
		completed = false;
		highlighted = false;
		// Frame around the whole row, 3 px outside the first and last tiles; a word with no letter
		// match throws here, because letters[0] does not exist.
		highlightRect = new Rect(letters[0].x - 3, letters[0].y - 3,
				letters[letters.length - 1].x + App.getW(Values.text_letter)
						+ 3,
				letters[letters.length - 1].y + App.getH(Values.text_letter)
						+ +3);

		getLetterY();

	}

	@Override
	public void onAction() {
		if (completed) {
			// Once no tile is moving, the last tile gets drawDico set.
			if (!(letters[letters.length - 1].drawDico) && countMove() == 0) {
				letters[letters.length - 1].drawDico = true;
			}
			boolean defined = false;
			for (Letter l : letters) {
				l.candefine = false;
				// While the definition view is open, touch state is cleared before each tile acts,
				// so the tiles ignore input under it.
				if (App.transition.DefineOpen) {
					TouchScreen.y = 0;
					TouchScreen.x = 0;
					TouchScreen.eventMoving = false;
					TouchScreen.eventUp = false;
					TouchScreen.eventDown = false;
					TouchScreen.pressed = false;
				}
				l.onAction();
				// The first tile that reports candefine opens the definition of the word and ends
				// this call.
				if (l.candefine && !defined) {
					App.transition.Define(word);
					return;
				}
			}
		}

		for (int i = 0; i < letters.length; i++) {
			// Tutorial help records every slot, so the loop at the end locks each tile that
			// already matches.
			if (do_tutorial_help && !IndexFound.contains(i)) {
				IndexFound.add(i);
			}
			if (letters[i] == null) {
			} else {
				// A tile acts only when it is not held and the row is not highlighted; the solving
				// flag is passed down each time.
				if (!(letters[i].selected) && !highlighted) {
					letters[i].solving = solving;
					letters[i].onAction();
				}

				// A held tile becomes the drag target only when nothing is animating, no drag is
				// active, and the word is neither complete nor being solved by the bonus.
				if (letters[i].selected && countMove() == 0 && !highlighted
						&& cible == null && !completed && !solving) {
					dx = TouchScreen.x - letters[i].x;
					cible = letters[i];
					cibleIndex = i;
				}
			}
		}
		
		// The word bonus does one insert per step: while the word is wrong, it waits for the moves
		// to end and then inserts the next tile; once the word is right, every tile is locked and
		// solving ends.
		if (solving) {
			if (!checkWord() || countMove() > 0) {
				if (countMove() <= 0)
					useWordBonus();
				return;
			} else {
				solving = false;

				for (Letter l : letters) {
					l.placed = true;
				}
			}
		}
		if (Values.showhand) {
		} else {

			if (!solving) {
				if (cible != null) {

					cible.onAction();
					// On release, the dragged tile is rebuilt at its current slot's rest position,
					// which drops the drag offset and replaces the copy left by Forceswap.
					if (TouchScreen.eventUp) {
						try {
							letters[cibleIndex] = new Letter(
									cible.letter,
									index * App.getH(Values.text_letter)
											+ (index + 1)
											* ecartY,
									(cibleIndex * App.getW(Values.text_letter))
											+ (cibleIndex + 1)
											* ecartX);
							letters[cibleIndex].setXmax((letters.length - 1)
									* App.getW(Values.text_letter) + letters.length * ecartX);
						} catch (Exception e) {
						}

						cible = null;
					} else {
						if (cible.selected && TouchScreen.eventMoving
								&& !solving) {

							cible.updateX(TouchScreen.x - dx);

							for (int i = 0; i < letters.length; i++) {
								// Only the two neighbours are tested: moving within half a tile of
								// a neighbour's x swaps the two slots, and the return limits this
								// to one swap per call.
								if (i == cibleIndex - 1
										&& cibleIndex - 1 >= 0) {
									if (cible.x <= letters[i].x
											+ App.getW(Values.text_letter) / 2) {
										App.soundH.playMove();
										Forceswap(cibleIndex, i);
										cibleIndex = i;
										return;
									}
								} else {
									if (i == cibleIndex + 1
											&& cibleIndex + 1 < letters.length) {
										if (cible.x > letters[i].x
												- App.getW(Values.text_letter) / 2) {
											App.soundH.playMove();
											Forceswap(cibleIndex, i);
											cibleIndex = i;
											return;
										}
									}
								}
							}

						}
					}
				}
			}

			// With no drag in progress, a matching order marks every tile placed and completed.
			if (cible == null && checkWord()) {
				for (Letter l : letters) {
					l.placed = true;
					l.wordCompleted = true;
				}
			}
			// Bonus slots stay placed as long as their letter still matches the target.
			if (IndexFound != null) {
				for (Integer integer : IndexFound) {
					if (letters[integer].letter
							.equals(wordletters[integer].letter)) {
						letters[integer].placed = true;
					}
				}
			}
		}

	}


	/**
	 * Offset from the tile's x to the touch point when the drag started, so the tile keeps its
	 * grip point while following the finger.
	 */
	int dx;

	@Override
	public void onRender() {
		{
			// The frame is a left cap, a centre stretched to the rect width minus both caps, and a
			// right cap.
			if (highlighted) {
				int xcentre = highlightRect.left + App.getW(Values.text_highlightleft);
				int wcentre = highlightRect.width()
						- App.getW(Values.text_highlightleft)
						- App.getW(Values.text_highlightright);
				App.Draw(Values.text_highlightleft, highlightRect.left,
						highlightRect.top);
				App.DrawRect(Values.text_highlightcenter, xcentre,
						highlightRect.top, wcentre);
				App.Draw(Values.text_highlightright, xcentre + wcentre,
						highlightRect.top);
			}
			// Three passes put the last swapped slots, and then the dragged tile, on top; held
			// tiles are skipped because they are drawn as cible.
			for (int i = 0; i < letters.length; i++) {
				if (letters[i] != null && !letters[i].selected && i != prioA
						&& i != prioB) {
					letters[i].onRender(diffY);
				}
			}
			if (prioA != -1 && letters[prioA] != null) {
				letters[prioA].onRender(diffY);
			}
			if (prioB != -1 && letters[prioB] != null) {
				letters[prioB].onRender(diffY);
			}
			
			if (cible != null) {
				cible.onRender(diffY);
			}

		}

	}

	public void shuffle() {
		cptShuffle++;
		completed = false;
		float diff = 0;
		ArrayList<String> remaining = new ArrayList<String>();
		for (Letter l : letters) {
			remaining.add(l.letter);
		}

		// Draws tiles one by one from a shrinking pool; diff adds the distance between the slot
		// and the pool index drawn, not the tile's true travel.
		Random r = new Random();
		for (int i = 0; i < letters.length; i++) {
			int t = r.nextInt(remaining.size());
			letters[i].letter = remaining.get(t);
			diff += Math.abs(i - t);
			remaining.remove(t);
		}
		// A draw that rebuilds the target sets completed through checkWord; the recursive call
		// clears it and draws again.
		if (checkWord()) {
			shuffle();
			return;
		}
		// Average draw distance: five tiles drawn at pool indices 3, 0, 2, 0, 0 sum to 3+1+0+3+4 =
		// 11, and 11 / 5 = 2.2 gives ecart 1.
		diff = diff / wordletters.length;
		int ecart;
		if (diff <= 2.5) {
			ecart = 1;
		} else if (diff < 3.5) {
			ecart = 2;
		} else {
			ecart = 3;
		}
		// Each factor maps to 1 for an easy-looking order and 3 for a hard one: many correct tiles
		// or long correct runs score low.
		int placed = getPlacedFactor();
		if (placed < 8) {
			placed = 3;
		} else if (placed < 15) {
			placed = 2;
		} else {
			placed = 1;
		}

		int follow = getFollowFactor();
		if (follow < 2) {
			follow = 3;
		} else if (follow < 3) {
			follow = 2;
		} else {
			follow = 1;
		}

		// Integer average: totals of 3 to 5 give 1, 6 to 8 give 2, and 9 gives 3.
		int moy = ecart + placed + follow;
		moy /= 3;
		// Easy keeps the order only if it scores 1 with at least 30 percent of target consonants
		// already in place, medium only on a score of 2, and hard rejects a score of 1.
		if (Values.diff_selected == Values.diff_easy) {
			if (moy == 1 && PourcentConsonne() >= 30 || cptShuffle > 5) {
			} else {
				shuffle();
			}
		}
		if (Values.diff_selected == Values.diff_medium) {
			if (moy == 2 || cptShuffle > 5) {

			} else {
				shuffle();
			}
		}
		if (Values.diff_selected == Values.diff_hard) {
			if (moy == 1 && cptShuffle <= 5) {
				shuffle();
			}
		}
	}

	public void veryEasy() {
	}

	/**
	 * Number of slots whose tile already matches the target.
	 */
	public int countLetterPlaced() {
		int cpt = 0;
		for (int i = 0; i < wordletters.length; i++) {
			if (wordletters[i].letter.equals(letters[i].letter)) {
				cpt++;
			}
		}
		return cpt;
	}

	/**
	 * After it returns true, completed stays set and later calls skip the comparison until shuffle
	 * clears it; an empty slot counts as a mismatch.
	 */
	public boolean checkWord() {
		if (!completed) {
			for (int i = 0; i < wordletters.length; i++) {
				if (letters[i] != null) {
					if (!wordletters[i].letter.equals(letters[i].letter)) {
						return false;
					}
				} else {
					return false;
				}

			}
			completed = true;
			return true;
		} else {
			return true;
		}

	}

	/**
	 * Locks each tile already in its target slot and records the slot in IndexFound, so onAction
	 * keeps it locked.
	 */
	public void useLetterBonus() {

		for (int z = 0; z < letters.length; z++) {
			if (wordletters[z].letter.equals(letters[z].letter)) {
				if (!IndexFound.contains(z)) {
					IndexFound.add(z);
				}
				letters[z].placed = true;
				letters[z].launchAlpha();
			}
		}
	}

	/**
	 * Weights correct slots toward the start of the word: slot z is worth 10 - z, so correct tiles
	 * in slots 0 and 2 give 10 + 8 = 18.
	 */
	public int getPlacedFactor() {
		int cpt = 0;
		for (int z = 0; z < letters.length; z++) {
			if (wordletters[z].letter.equals(letters[z].letter)) {
				cpt += (10 - z);
			}
		}

		return cpt;
	}

	/**
	 * Longest run of adjacent tiles that appears anywhere in the word, at least 1; for PLANE with
	 * tiles ANPLE, the runs from each start are 2, 1, 2 and 1, so it returns 2.
	 */
	public int getFollowFactor() {
		int cpt = 1;
		for (int z = 0; z < letters.length - 1; z++) {
			int run = letters.length - z;
			String t = "" + letters[z].letter;
			for (int i = z + 1; i < letters.length; i++) {
				t += letters[i].letter;
				if (!word.contains(t)) {
					run = (t.length() - 1);
					break;
				}
			}
			if (run > cpt) {
				cpt = run;
			}

		}
		return cpt;
	}

	/**
	 * Stops at the first target slot j whose letter is found at or after j among the tiles; that
	 * tile is moved into j by insert, or only locked if it is already there.
	 */
	public void useTrioBonus() {
		firstUsed = true;
		for (int j = 0; j < wordletters.length; j++) {
			for (int zz = j; zz < wordletters.length; zz++) {
				if (wordletters[j].letter.equals(letters[zz].letter)) {
					if (j != zz) {
						insert(zz, j);
					}

					letters[j].placed = true;
					return;
				}
			}
		}
	}

	/**
	 * Exchanges the letters of two slots as new tiles at their rest positions, calls hide on the
	 * tile at letterB, where the dragged tile now sits, and marks both slots to render last.
	 */
	public void Forceswap(int letterA, int letterB) {
		String displaced = letters[letterB].letter;
		letters[letterB] = new Letter(letters[letterA].letter, index
				* App.getH(Values.text_letter) + (index + 1)
				* ecartY, (letterB * App.getW(Values.text_letter))
				+ (letterB + 1) * ecartX);
		letters[letterB].setXmax(((letters.length - 1) * App
				.getW(Values.text_letter)) + (letters.length * ecartX));
		letters[letterB].hide();
		letters[letterA] = new Letter(displaced, index
				* App.getH(Values.text_letter) + (index + 1)
				* ecartY, (letterA * App.getW(Values.text_letter))
				+ (letterA + 1) * ecartX);
		letters[letterA].setXmax(((letters.length - 1) * App
				.getW(Values.text_letter)) + (letters.length * ecartX));
		prioA = letterB;
		prioB = letterA;

	}

	/**
	 * Moves the tile at slot letterA to slot letterB and shifts the tiles in between by one.
	 * initSlot keeps each tile's previous slot as its animation start, and initplaced keeps its
	 * placed flag. With ABCD, insert(3,1) gives ADBC and initSlot {0,3,1,2}.
	 */
	public void insert(int letterA, int letterB) {
		String order = "";
		int dec = 0;
		int[] initSlot = new int[letters.length];
		boolean[] initplaced = new boolean[letters.length];

		// When letterA is after letterB, slot letterB takes letterA's tile, and dec = -1 makes the
		// following slots read from one slot earlier until slot letterA.
		if (letterA > letterB) {
			for (int ct = 0; ct < wordletters.length; ct++) {

				if (letters[ct] != null) {
					initplaced[ct] = letters[ct].placed;
					if (ct == letterB) {
						if (letters[letterA] != null) {
							order += letters[letterA].letter;
							dec = -1;
							initSlot[ct] = letterA;
						}
					} else if (ct == letterA) {
						if (letters[ct + dec] != null) {
							order += letters[ct + dec].letter;
							initSlot[ct] = (ct + dec);
							dec = 0;
						}
					} else {
						if (letters[ct + dec] != null) {
							order += letters[ct + dec].letter;
							initSlot[ct] = (ct + dec);
						}

					}
				}
			}
		} else {
			// When letterA is before letterB, dec = 1 from slot letterA on pulls each tile from
			// one slot later, and slot letterB takes letterA's tile.
			for (int ct = 0; ct < wordletters.length; ct++) {
				if (letters[ct] != null) {
					initplaced[ct] = letters[ct].placed;
					if (ct == letterA) {
						if (letters[ct + dec] != null) {
							dec = 1;
							initSlot[ct] = (ct + dec);
							order += letters[ct + dec].letter;

						}

					} else if (ct == letterB) {
						if (letters[letterA] != null) {
							order += letters[letterA].letter;
							initSlot[letterA] = (ct + dec);
							dec = 0;
						}
					} else {
						if (letters[ct + dec] != null) {
							order += letters[ct + dec].letter;
							initSlot[ct] = (ct + dec);
						}

					}
				}

			}
		}

		int compteur = 0;
		Matcher regexMatcher = Pattern
				.compile("\\p{L}\\p{InCombiningDiacriticalMarks}*").matcher((order));
		// The tiles are rebuilt from the joined string with the constructor's pattern, so a letter
		// with combining marks stays one tile, and each tile gets its slot's old placed flag.
		letters = new Letter[wordletters.length];
		while (regexMatcher.find()) {

			letters[compteur] = new Letter(regexMatcher.group(),
					index * App.getH(Values.text_letter) + (index + 1)
							* ecartY,
					(compteur * App.getW(Values.text_letter))
							+ (compteur + 1) * ecartX, (initSlot[compteur]
							* App.getW(Values.text_letter))
							+ (initSlot[compteur]) * ecartX,
					initplaced[compteur]);

			letters[compteur].setXmax((wordletters.length - 1)
					* App.getW(Values.text_letter)
					+ wordletters.length * ecartX);
			// The tile that landed in letterB shows the tutorial hand, and also gets tuto while
			// usetuto is true.
			if (compteur == letterB) {
				letters[compteur].showTutoHand = true;
				if (usetuto) {
					letters[compteur].tuto = true;
				}
			}
			compteur++;

		}
		// Placed flags were copied by slot, not by tile, so any slot that now holds a wrong letter
		// is unlocked.
		for (int i = 0; i < letters.length; i++) {
			if (this.letters[i] != null && this.wordletters[i] != null
					&& !this.wordletters[i].letter.equals(this.letters[i].letter)) {
				this.letters[i].placed = false;
			}
		}

	}

	/**
	 * Rebuilds slot init with the letter of slot dest and passes dest's rest position as the extra
	 * argument; slot dest is left unchanged.
	 */
	public void Decale(int init, int dest) {
		letters[init] = new Letter(letters[dest].letter, index
				* App.getH(Values.text_letter) + (index + 1)
				* ecartY, (App.getW(Values.text_letter) * init)
				+ (init + 1) * ecartX, (App.getW(Values.text_letter) * dest)
				+ (dest + 1) * ecartX);
		letters[init].setXmax(((letters.length - 1) * App
				.getW(Values.text_letter)) + (letters.length * ecartX));
	}

	/**
	 * Moves letterA's letter to letterB and shifts the tiles between them by one, reading
	 * displaced back one char per slot; with ABCD, swap(3,1) gives ADBC and swap(1,3) gives ACDB.
	 */
	public void swap(int letterA, int letterB) {
		String displaced = "";
		if (letterA > letterB) {
			for (int i = 0; i < letters.length; i++) {
				if (i != letterA) {
					displaced += letters[i].letter;
				}
			}
			letters[letterB] = new Letter(letters[letterA].letter, index
					* App.getH(Values.text_letter) + (index + 1)
					* ecartY, (letterB * App.getW(Values.text_letter))
					+ (letterB + 1) * ecartX);
			letters[letterB].setXmax(((letters.length - 1) * App
					.getW(Values.text_letter)) + (letters.length * ecartX));

			for (int i = letterB + 1; i < letters.length; i++) {
				letters[i] = new Letter("" + displaced.charAt(i - 1), index
						* App.getH(Values.text_letter) + (index + 1)
						* ecartY, (i * App.getW(Values.text_letter))
						+ (i + 1) * ecartX);
				letters[i].setXmax(((letters.length - 1) * App
						.getW(Values.text_letter)) + (letters.length * ecartX));

			}

		} else {
			displaced = "";

			for (int i = 0; i < letters.length; i++) {
				if (i != letterA) {
					displaced += letters[i].letter;
				}
			}

			if (letters[letterA] != null) {
				letters[letterB] = new Letter(letters[letterA].letter, index
						* App.getH(Values.text_letter) + (index + 1)
						* ecartY, (letterB * App.getW(Values.text_letter))
						+ (letterB + 1) * ecartX);
				letters[letterB].setXmax(((letters.length - 1) * App
						.getW(Values.text_letter))
						+ (letters.length * ecartX));
			}

			for (int i = letterA; i < letterB; i++) {
				letters[i] = new Letter("" + displaced.charAt(i), index
						* App.getH(Values.text_letter) + (index + 1)
						* ecartY, (i * App.getW(Values.text_letter))
						+ (i + 1) * ecartX);
				letters[i].setXmax(((letters.length - 1) * App
						.getW(Values.text_letter)) + (letters.length * ecartX));

			}
		}
	}

	/**
	 * Finds the first wrong slot j and the first wrong tile at or after it that carries j's target
	 * letter, then inserts that tile into j; onAction calls this again each time the tiles stop
	 * moving.
	 */
	public void useWordBonus() {
		bonusUsed = true;
		solving = true;
		for (int j = 0; j < wordletters.length; j++) {
			if (letters[j] != null
					&& wordletters[j] != null
					&& wordletters[j].letter != null
					&& !(wordletters[j].letter.equals(letters[j].letter))) {
				for (int zz = j; zz < wordletters.length; zz++) {
					if (letters[zz] == null || wordletters[zz] == null
							|| wordletters[zz].letter == null
							|| (wordletters[zz].letter.equals(letters[zz].letter))) {
						continue;
					}

					if (wordletters[j].letter.equals(letters[zz].letter)) {
						App.soundH.playMove();
						insert(zz, j);
						indexHand = j;

						prioA = j;
						return;
					}
				}

			}
		}

	}

	/**
	 * A completed word is not highlighted.
	 */
	public void highlight() {
		if (!completed) {
			highlighted = true;
		}
	}

	public void UnHighlight() {
		highlighted = false;
	}

	/**
	 * Tiles still animating; null slots and a null array add nothing, and onAction waits for zero
	 * before new drags or bonus steps.
	 */
	public int countMove() {
		int cpt = 0;
		if (letters == null) {

		} else {
			for (Letter letter : letters) {
				if (letter != null && letter.move) {
					cpt++;
				}
			}
		}
		return cpt;
	}

	/**
	 * Measures every letter with the letter paint, upper-cased unless indexLangueSelected is 5,
	 * and keeps the highest top and lowest bottom; a 100 px tile with top -40 and bottom 10 gives
	 * (100 - 50) * 2 / 5 + 40 = 60.
	 */
	public int getLetterY() {
		int tileH = App.getH(Values.text_letter);
		int top = 0, bot = 0;
		int H;
		for (Letter l : letters) {
			Rect bounds = new Rect();
			if (Values.indexLangueSelected != 5)
				Values.getLetterPaint().getTextBounds(l.letter.toUpperCase(), 0,
						l.letter.length(), bounds);
			else
				Values.getLetterPaint().getTextBounds(l.letter, 0,
						l.letter.length(), bounds);
			if (bounds.top < top) {
				top = bounds.top;
			}
			if (bounds.bottom > bot) {
				bot = bounds.bottom;
			}
		}

		H = Math.abs(top) + Math.abs(bot);
		diffY = ((tileH - H) * 2) / 5;
		diffY += Math.abs(top);
		return diffY;
	}

	/**
	 * Counts a, e, i, o, u and y as vowels, comparing first characters only. Returns 100 for
	 * languages where strangeLang is true, and for a word with no consonant, so the easy-level
	 * test passes.
	 */
	public int PourcentConsonne() {
		// Counts target consonants and how many slots already show that consonant's first char;
		// for PLANE with tiles PANLE, only P of P, L and N matches, so 1 * 100 / 3 = 33.
		if (!Values.strangeLang()) {
			int cptConsonne = 0, cptConsonnePlaced = 0;
			for (int i = 0; i < letters.length; i++) {
				char c = wordletters[i].letter.charAt(0);

				if (Character.toLowerCase(c) != 'a'
						&& Character.toLowerCase(c) != 'e'
						&& Character.toLowerCase(c) != 'i'
						&& Character.toLowerCase(c) != 'o'
						&& Character.toLowerCase(c) != 'u'
						&& Character.toLowerCase(c) != 'y') {
					cptConsonne++;
					if (letters[i].letter.charAt(0) == c) {
						cptConsonnePlaced++;
					}
				}
			}
			return cptConsonne == 0 ? 100 : cptConsonnePlaced * 100 / cptConsonne;
		}
		return 100;
	}
}
