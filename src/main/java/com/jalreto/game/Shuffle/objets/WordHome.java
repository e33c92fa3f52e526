/*
 * Holds one word of the puzzle as a row of letter tiles. The constructor splits the word into
 * letters, each with its combining marks, and builds two parallel arrays: letters for the order
 * shown and wordletters for the target order. shuffle scrambles letters and scores the draw
 * against the selected difficulty. onAction runs each frame: it drags the selected tile (cible) by
 * swapping it with a neighbour, and flags every tile placed once checkWord matches both arrays
 * slot by slot. useWordBonus drives repeated insert steps through the solving flag, which onAction
 * polls whenever countMove reports no tile moving.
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

public final class WordHome extends GameObject {

	/**
	 * Tiles in their current order; slot k always holds a tile at the home position computed from
	 * k, and moves replace entries with new Letter objects.
	 */
	Letter[] letters;
	int index;
	public String word;
	public boolean alreadychecked = false;
	/**
	 * Tiles in the target order, built once in the constructor; its length is the slot count used
	 * by checkWord, insert and the bonuses.
	 */
	Letter[] wordletters;
	/**
	 * The tile being dragged, with cibleIndex as its current slot; null when no drag is in
	 * progress.
	 */
	Letter cible;
	int cibleIndex;
	Rect highlightRect;
	boolean highlighted = false;
	boolean completed = false;
	/**
	 * Starts as the screen width minus 1.3 shop-button widths; the constructor then removes ten
	 * tile widths and divides by 11, giving eleven equal gaps around ten tiles.
	 */
	int ecartX = (int) (Values.screen_width - Values.text_btn_shop.getWidth()
			* 1.3f);

	int ecartY;
	boolean firstUsed = false;
	/**
	 * Slots drawn after the others by onRender, set by Forceswap; -1 means none.
	 */
	int prioA = -1;
	int prioB = -1;
	/**
	 * Vertical text offset inside a tile, filled by getLetterY.
	 */
	int diffY;
	public boolean solving = false;
	public int lastisolved = 0;
	public int cptShuffle;

	public WordHome(String wordtoadd) {
		// For example, a screen 1080 wide, a shop button 100 wide and tiles 80 wide give 1080 -
		// 130 = 950, then 950 - 800 = 150, then 150 / 11 = 13 per gap.
		ecartX = ecartX - App.getW(Values.text_letter) * 10;
		ecartX = ecartX / 11;
		// One tile height plus five more leaves room for six rows, and the rest is split into six
		// gaps.
		ecartY = Values.screen_height - App.getH(Values.text_letter);
		ecartY = ecartY - App.getH(Values.text_letter) * 5;
		ecartY = ecartY / 6;
		word = wordtoadd;
		ArrayList<Letter> letterstemp = new ArrayList<Letter>();
		ArrayList<Letter> wordlettertemp = new ArrayList<Letter>();
		// a letter followed by any combining diacritical marks
		Matcher matcher = Pattern.compile("\\p{L}\\p{InCombiningDiacriticalMarks}*").matcher(wordtoadd);

		int i = 0;
		while (matcher.find()) {
			String letter = matcher.group();
			// Home position: one term from index and ecartY, the other i tile widths plus i + 1
			// gaps, so slot 0 starts one gap in from the left.
			letterstemp.add(new Letter(letter, index
					* App.getH(Values.text_letter) + (index + 1) * ecartY, i
					* App.getW(Values.text_letter) + (i + 1) * ecartX));
			letterstemp.get(i).setXmax(
					(letterstemp.size() - 1) * App.getW(Values.text_letter)
							+ letterstemp.size() * ecartX);
			// A separate Letter with the same letter goes into the target array, so rebuilding
			// current tiles never alters the target.
			wordlettertemp.add(new Letter(letter, index
					* App.getH(Values.text_letter) + (index + 1) * ecartY, i
					* App.getW(Values.text_letter) + (i + 1) * ecartX));
			wordlettertemp.get(i).setXmax(
					(letterstemp.size() - 1) * App.getW(Values.text_letter)
							+ letterstemp.size() * ecartX);
			i++;
		}
		letters = new Letter[letterstemp.size()];
		wordletters = new Letter[wordlettertemp.size()];
		for (int j = 0; j < letters.length; j++) {
			letters[j] = letterstemp.get(j);
			wordletters[j] = wordlettertemp.get(j);
		}
		// xmax is set again for every tile from the final count, as the home x of the last slot,
		// replacing the running values set inside the loop.
		for (Letter l : letters) {
			l.setXmax((wordletters.length - 1)
					* App.getW(Values.text_letter) * 1 + wordletters.length
					* ecartX);

		}
		for (Letter l : wordletters) {
			l.setXmax((wordletters.length - 1) * App.getW(Values.text_letter)
					* 1 + wordletters.length * ecartX);
		}
		completed = false;
		highlighted = false;
		// Box around the row with a 3 pixel margin; a word with no letter makes letters[0] throw
		// ArrayIndexOutOfBoundsException.
		highlightRect = new Rect(letters[0].x - 3, letters[0].y - 3,
				letters[letters.length - 1].x + App.getW(Values.text_letter)
						+ 3, letters[letters.length - 1].y
						+ App.getH(Values.text_letter) + 3);
		getLetterY();
	}

	@Override
	public void onAction() {

		// Once the word is solved, drawDico is set on the last tile only after every tile stops
		// moving, and any tile reporting candefine asks the transition to define the word.
		if (completed) {
			if (!letters[letters.length - 1].drawDico && countMove() == 0) {
				letters[letters.length - 1].drawDico = true;
			}
			for (Letter l : letters) {
				l.onAction();
				if (l.candefine) {
					App.transition.Define(word);

				}
			}
		}
		// A selected tile becomes the drag target only when countMove is 0 and the row is not
		// highlighted, so a drag cannot start during an animation.
		for (int k = 0; k < letters.length; k++) {
			if (!completed && !letters[k].selected && !highlighted)
				letters[k].onAction();
			if (letters[k].selected && countMove() == 0 && !highlighted) {
				cible = letters[k];
				cibleIndex = k;
			}
		}
		// While solving, each frame waits for animations to end and then runs the next insert
		// step; the return skips drag handling until the word matches and nothing moves.
		if (solving) {
			if (checkWord() && countMove() <= 0) {
				solving = false;
				for (Letter l : letters) {
					l.placed = true;
				}
			} else {
				if (countMove() <= 0) {
					useWordBonus();
				}
				return;
			}
		}
		if (cible != null) {
			cible.onAction();
			// On release the slot gets a fresh Letter at its home position, so the tile snaps into
			// the slot it was last swapped to.
			if (TouchScreen.eventUp) {
				letters[cibleIndex] = new Letter(cible.letter, index
						* App.getH(Values.text_letter) + (index + 1) * ecartY,
						cibleIndex * App.getW(Values.text_letter)
								+ (cibleIndex + 1) * ecartX);
				letters[cibleIndex].setXmax((letters.length - 1)
						* App.getW(Values.text_letter) * 1 + letters.length
						* ecartX);
				cible = null;
			} else if (cible.selected && TouchScreen.eventMoving) {
				cible.updateX(TouchScreen.x);
				// Only the two neighbours of cibleIndex are tested, and break allows one swap per
				// frame. For example, with tiles 80 wide and a left neighbour at x 100, the swap
				// happens once cible.x <= 140.
				for (int i = 0; i < letters.length; i++) {
					if (i == cibleIndex - 1 && cibleIndex - 1 >= 0) {
						if (cible.x <= (letters[i].x + App.getW(Values.text_letter) / 2)) {
							Forceswap(cibleIndex, i);
							cibleIndex = i;
							break;
						}
					} else if (i == cibleIndex + 1
							&& cibleIndex + 1 < letters.length) {
						if (cible.x > (letters[i].x - App.getW(Values.text_letter) / 2)) {
							Forceswap(cibleIndex, i);
							cibleIndex = i;
							break;
						}
					}
				}
			}
		}

		if (cible == null && checkWord()) {
			for (Letter l : letters) {
				l.placed = true;
			}
		}
	}

	@Override
	public void onRender() {
		// Unselected tiles draw first, then the pair from the last Forceswap, then the dragged
		// tile, so each later one overlaps the earlier ones.
		for (int i = 0; i < letters.length; i++) {
			if (letters[i] != null && !letters[i].selected && i != prioA
					&& i != prioB)
				letters[i].onRender(diffY);
		}

		if (prioA != -1) {
			letters[prioA].onRender(diffY);
		}
		if (prioB != -1) {
			letters[prioB].onRender(diffY);
		}
		if (cible != null)
			cible.onRender(diffY);
	}

	/**
	 * Draws a random order, reshuffles if it spells the word, then scores it from three buckets
	 * (displacement, placed letters, longest run) and recurses until the rounded average fits the
	 * difficulty. For example buckets 3, 2, 1 give (3 + 2 + 1) / 3 = 2, which difficulty 1
	 * accepts. Once cptShuffle passes 5, the order drawn is kept.
	 */
	public void shuffle() {
		cptShuffle++;
		completed = false;
		float diff = 0;
		int total;
		ArrayList<String> remaining = new ArrayList<String>();
		for (Letter l : letters) {
			remaining.add(l.letter);
		}
		Random r = new Random();
		// diff adds the gap between slot i and the index picked in the shrinking list, not the
		// letter's original slot. For ABC with picks 2, 0, 0 the row becomes CAB and diff = 2 + 1
		// + 2 = 5, an average of 1.67, which is bucket 1.
		for (int i = 0; i < letters.length; i++) {
			int t = r.nextInt(remaining.size());
			letters[i].letter = remaining.get(t);
			diff += Math.abs(i - t);
			remaining.remove(t);
		}
		// A match also sets completed, which the next call resets at its start.
		if (checkWord() && cptShuffle <= 5) {
			shuffle();
			return;
		}
		diff = diff / wordletters.length;
		if (diff <= 2.5)
			diff = 1;
		else if (diff < 3.5)
			diff = 2;
		else
			diff = 3;

		// Fewer weighted matches mean a harder draw, so low sums get the high bucket.
		total = getPlacedFactor();
		if (total < 8)
			total = 3;
		else if (total < 15)
			total = 2;
		else
			total = 1;

		// Longer runs copied from the word make the draw easier, so they get the low bucket.
		int follow = getFollowFactor();
		if (follow < 2)
			follow = 3;
		else if (follow < 3)
			follow = 2;
		else
			follow = 1;

		total = total + follow + (int) diff;
		total = total / 3;

		// Easy accepts total 1, medium accepts total 2, and hard rejects only total 1; recursion
		// stops on every branch once cptShuffle exceeds 5.
		if (Values.diff_selected == Values.diff_easy) {
			/** FACILE, DIFF = 1 **/
			if (total == 1 || cptShuffle > 5)
				return;
			else
				shuffle();
		}
		if (Values.diff_selected == Values.diff_medium) {
			/** MOYEN, DIFF = 2 **/
			if (total == 2 || cptShuffle > 5)
				return;
			else
				shuffle();
		} else if (Values.diff_selected == Values.diff_hard) {
			/** DF, DIFF = 3 **/
			if (total == 1 && cptShuffle <= 5)
				shuffle();
		}

	}

	/**
	 * Number of slots whose current letter equals the target letter.
	 */
	public int countLetterPlaced() {
		int cpt = 0;
		for (int i = 0; i < wordletters.length; i++) {
			if (wordletters[i].letter.equals(letters[i].letter))
				cpt++;
		}
		return cpt;
	}

	/**
	 * The result is cached through completed: after one full match it returns true without
	 * rescanning until shuffle clears the flag. A null slot counts as a mismatch.
	 */
	public boolean checkWord() {
		if (!completed) {
			for (int i = 0; i < wordletters.length; i++) {
				if (letters[i] == null
						|| wordletters[i].letter.equals(letters[i].letter) == false) {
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
	 * Flags every tile already in its target slot as placed, leaving the order unchanged.
	 */
	public void useLetterBonus() {
		for (int i = 0; i < letters.length; i++) {
			if (wordletters[i].letter.equals(letters[i].letter))
				letters[i].placed = true;
		}
	}

	/**
	 * A correct slot i adds 10 - i, so early matches weigh more. For example, correct slots 0 and
	 * 2 give 10 + 8 = 18, the easiest bucket in shuffle; slots past 10 subtract.
	 */
	public int getPlacedFactor() {
		int cpt = 0;
		for (int i = 0; i < letters.length; i++) {
			if (wordletters[i].letter.equals(letters[i].letter))
				cpt = cpt + 10 - i;
		}
		return cpt;
	}

	/**
	 * Longest run of adjacent tiles, read left to right, that occurs in word. For CHAT shown as
	 * HACT, HA is in the word but HAC is not, so the result is 2. The minimum is 1, and a one-tile
	 * row returns 1.
	 */
	public int getFollowFactor() {
		String t = "";
		int cpt = 1;
		int run = 0;
		for (int i = 0; i < letters.length - 1; i++) {
			run = letters.length - i;
			t = "";
			t += letters[i].letter;
			for (int j = i + 1; j < letters.length; j++) {
				t += letters[j].letter;
				if (word.contains(t) == false) {
					// The run is the part before the tile that broke the match; with no break it
					// stays letters.length - i.
					run = t.length() - 1;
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
	 * Fixes one letter: it finds the first wrong slot i and the first wrong slot holding the
	 * letter i needs. insert moves that tile into i, and the tile is flagged placed. Nothing
	 * changes when no such tile exists.
	 */
	public void useTrioBonus() {

		firstUsed = true;
		for (int i = 0; i < wordletters.length; i++) {
			if (wordletters[i].letter.equals(letters[i].letter) == false) {

				for (int j = i; j < wordletters.length; j++) {
					if (wordletters[j].letter.equals(letters[j].letter) == false) {
						if (wordletters[i].letter.equals(letters[j].letter)) {
							insert(j, i);
							letters[i].placed = true;
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Exchanges the letters of two slots by building new Letters at both home positions. The tile
	 * at letterB carries the moved letter and is hidden. Both slots become prioA and prioB for
	 * onRender.
	 */
	public void Forceswap(int letterA, int letterB) {

		String displaced = letters[letterB].letter;
		letters[letterB] = new Letter(letters[letterA].letter, index
				* App.getH(Values.text_letter) + (index + 1) * ecartY,
				letterB * App.getW(Values.text_letter) + (letterB + 1)
						* ecartX);
		letters[letterB].setXmax((letters.length - 1)
				* App.getW(Values.text_letter) + letters.length * ecartX);
		letters[letterB].hide();
		letters[letterA] = new Letter(displaced, index
				* App.getH(Values.text_letter) + (index + 1) * ecartY,
				letterA * App.getW(Values.text_letter) + (letterA + 1)
						* ecartX);
		letters[letterA].setXmax((letters.length - 1)
				* App.getW(Values.text_letter) + letters.length * ecartX);

		prioA = letterB;
		prioB = letterA;

	}

	/**
	 * Moves the tile at letterA to slot letterB and shifts the tiles between by one, e.g. ABCD
	 * with insert(3, 1) gives ADBC. initSlot keeps each tile's former slot so the new Letter can
	 * animate from there, and the string is split again with the letter regex so a letter with
	 * combining marks stays one tile.
	 */
	public void insert(int letterA, int letterB) {

		String t = "";
		int dec = 0;
		int initSlot[] = new int[letters.length];
		boolean initplaced[] = new boolean[letters.length];
		// dec is the offset from the slot being filled to the slot read, -1 from letterB up to
		// letterA. Placed flags are copied by slot index, so they stay with the slot rather than
		// the moved tile.
		if (letterA > letterB) {
			for (int j = 0; j < wordletters.length; j++) {
				initplaced[j] = letters[j].placed;
				if (j == letterB) {
					t = t + letters[letterA].letter;
					dec = -1;
					initSlot[j] = letterA;
				} else {
					if (j == letterA) {
						t = t + letters[j + dec].letter;
						initSlot[j] = j + dec;
						dec = 0;
					} else {
						t = t + letters[j + dec].letter;
						initSlot[j] = j + dec;
					}
				}
			}
		} else {
			for (int j = 0; j < wordletters.length; j++) {
				initplaced[j] = letters[j].placed;
				if (j == letterA) {
					dec = 1;
					initSlot[j] = j + dec;
					t = t + letters[j + dec].letter;
				} else {
					if (j == letterB) {
						t = t + letters[letterA].letter;
						initSlot[letterA] = j + dec;
						dec = 0;
					} else {
						t = t + letters[j + dec].letter;
						initSlot[j] = j + dec;
					}
				}
			}
		}

		Matcher matcher = Pattern.compile("\\p{L}\\p{InCombiningDiacriticalMarks}*").matcher(t);
		int i = 0;
		// The array is sized from wordletters, and each new Letter gets its home position, a start
		// x from initSlot and its slot's placed flag.
		letters = new Letter[wordletters.length];
		while (matcher.find()) {
			letters[i] = new Letter(matcher.group(), index
					* App.getH(Values.text_letter) + (index + 1) * ecartY, i
					* App.getW(Values.text_letter) + (i + 1) * ecartX,
					initSlot[i] * App.getW(Values.text_letter) + initSlot[i]
							* ecartX, initplaced[i]);
			letters[i].setXmax((wordletters.length - 1)
					* App.getW(Values.text_letter) * 1 + wordletters.length
					* ecartX);

			i++;
		}

	}

	/**
	 * Copies the letter of slot dest into slot init at init's home position, also passing dest's
	 * home x; slot dest is left as it was.
	 */
	public void Decale(int init, int dest) {

		letters[init] = new Letter(letters[dest].letter, index
				* App.getH(Values.text_letter) + (index + 1) * ecartY, init
				* App.getW(Values.text_letter) + (init + 1) * ecartX, dest
				* App.getW(Values.text_letter) + (dest + 1) * ecartX);

		letters[init].setXmax((letters.length - 1)
				* App.getW(Values.text_letter) + letters.length * ecartX);
	}

	/**
	 * Moves the letter at letterA to letterB and shifts the tiles between by one: ABCD gives BCAD
	 * with swap(0, 2) and ADBC with swap(3, 1). displaced is the row without letterA, read back
	 * with charAt, so each tile is taken as a single char.
	 */
	public void swap(int letterA, int letterB) {

		String displaced = "";

		if (letterA > letterB) {
			for (int i = 0; i < letters.length; i++) {
				if (i != letterA)
					displaced = displaced + letters[i].letter;
			}
			letters[letterB] = new Letter(letters[letterA].letter, index
					* App.getH(Values.text_letter) + (index + 1) * ecartY,
					letterB * App.getW(Values.text_letter) + (letterB + 1)
							* ecartX);
			letters[letterB].setXmax((letters.length - 1)
					* App.getW(Values.text_letter) + letters.length * ecartX);
			for (int j = letterB + 1; j < letters.length; j++) {
				letters[j] = new Letter("" + displaced.charAt(j - 1), index
						* App.getH(Values.text_letter) + (index + 1) * ecartY, j
						* App.getW(Values.text_letter) + (j + 1) * ecartX);
				letters[j].setXmax((letters.length - 1)
						* App.getW(Values.text_letter) + letters.length * ecartX);
			}

		} else {
			for (int i = 0; i < letters.length; i++) {
				if (i != letterA)
					displaced = displaced + letters[i].letter;
			}
			letters[letterB] = new Letter(letters[letterA].letter, index
					* App.getH(Values.text_letter) + (index + 1) * ecartY,
					letterB * App.getW(Values.text_letter) + (letterB + 1)
							* ecartX);
			letters[letterB].setXmax((letters.length - 1)
					* App.getW(Values.text_letter) + letters.length * ecartX);
			for (int j = letterA; j < letterB; j++) {
				letters[j] = new Letter("" + displaced.charAt(j), index
						* App.getH(Values.text_letter) + (index + 1) * ecartY, j
						* App.getW(Values.text_letter) + (j + 1) * ecartX);
				letters[j].setXmax((letters.length - 1)
						* App.getW(Values.text_letter) + letters.length * ecartX);
			}

		}

	}

	/**
	 * One step of the automatic solve, the same search as useTrioBonus without flagging placed.
	 * Setting solving makes onAction call it again after each animation until the word matches.
	 */
	public void useWordBonus() {

		solving = true;
		for (int i = 0; i < wordletters.length; i++) {
			if (wordletters[i].letter.equals(letters[i].letter) == false) {

				for (int j = i; j < wordletters.length; j++) {
					if (wordletters[j].letter.equals(letters[j].letter) == false) {
						if (wordletters[i].letter.equals(letters[j].letter)) {
							insert(j, i);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Ignored once the word is solved; while set, onAction neither updates idle tiles nor starts a
	 * drag.
	 */
	public void highlight() {
		if (!completed)
			highlighted = true;
	}

	public void UnHighlight() {
		highlighted = false;
	}

	/**
	 * Counts tiles whose move flag is set; onAction treats 0 as no animation running.
	 */
	public int countMove() {
		int cpt = 0;
		for (Letter l : letters) {
			if (l.move)
				cpt++;
		}
		return cpt;
	}

	/**
	 * Centres the combined glyph height in a tile: top is the highest glyph top, negative above
	 * the baseline, and bot is the lowest bottom. For a tile 100 high with top -40 and bot 10, H =
	 * 50 and diffY = 25 + 40 = 65. Letters are measured in upper case unless indexLangueSelected
	 * is 5.
	 */
	public int getLetterY() {
		int tileH = App.getH(Values.text_letter);
		int H = 0;
		int top = 0;
		int bot = 0;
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
		diffY = (tileH - H) / 2;
		diffY += Math.abs(top);

		return diffY;

	}

}
