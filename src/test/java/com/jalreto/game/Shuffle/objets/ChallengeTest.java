package com.jalreto.game.Shuffle.objets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Play;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.Shuffle.stages.PauseEndTest;
import com.jalreto.game.engine.GameObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** A Challenge level, its bonuses, a word's definition, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeTest {
	static Word word(int i) {
		return App.igStage.lvl.words.get(i);
	}

	/** The tiles of a word as shown, or (target) the order that solves it. */
	public static String order(Word w, boolean target) {
		StringBuilder s = new StringBuilder();
		for (Letter l : target ? w.wordletters : w.letters)
			s.append(l.letter).append(' ');
		return s.toString();
	}

	static String sorted(String s) {
		char[] c = s.toCharArray();
		Arrays.sort(c);
		return new String(c);
	}

	/** Drags tile k of a word by a number of slots (negative: to the left). */
	public static void slide(Play p, Word w, int k, float slots) {
		Letter l = w.letters[k];
		float x = l.x + l.w / 2f, y = l.y + l.h / 2f, d = slots * (w.letters[1].x - w.letters[0].x);
		p.touch(MotionEvent.ACTION_DOWN, x, y);
		p.touch(MotionEvent.ACTION_MOVE, x + d / 2, y);
		p.touch(MotionEvent.ACTION_MOVE, x + d, y);
		p.touch(MotionEvent.ACTION_UP, x + d, y);
	}

	/** Taps a tile (a Letter keeps its place in its own x, y, w, h). */
	static void tap(Play p, Letter l) {
		p.tap(l.x + l.w / 2f, l.y + l.h / 2f);
	}

	/** Puts word i in order by touch, moving tiles one slot to the left at a time. */
	public static void solve(Play p, int i) {
		Word w = word(i);
		for (int j = 0; j < w.wordletters.length; j++) {
			int k = j;
			while (!w.letters[k].letter.equals(w.wordletters[j].letter))
				k++;
			for (; k > j; k--)
				slide(p, w, k, -1);
		}
		Play.frames(100);
	}

	/** Solves every word of the level on screen, step after step. */
	public static void solveLevel(Play p) {
		Level lvl = App.igStage.lvl;
		for (int i = 0; i < lvl.words.size(); i++) {
			for (int t = 0; t < 100 && lvl.stepAct < i / 5; t++)
				Play.frames(50);
			solve(p, i);
		}
	}

	/** The tiles of every word of the level on screen. */
	public static String shown() {
		StringBuilder s = new StringBuilder();
		for (Word w : App.igStage.lvl.words)
			s.append(order(w, false)).append('|');
		return s.toString();
	}

	/** Drags the first tile of word i unlike its left neighbour one slot to the left. */
	public static void slideLeft(Play p, int i) {
		Word w = word(i);
		int k = 1;
		while (w.letters[k].letter.equals(w.letters[k - 1].letter))
			k++;
		slide(p, w, k, -1);
	}

	/** Lets frames run until the condition holds (at most 30 s). */
	public static void until(java.util.function.BooleanSupplier c) {
		for (int t = 0; t < 300 && !c.getAsBoolean(); t++)
			Play.frames(100);
	}

	@Test
	public void playLevel() {
		Play p = PauseEndTest.level(1, 0, 9);
		Level lvl = App.igStage.lvl;
		assertEquals(10, lvl.words.size());
		for (Word w : lvl.words) {
			assertNotEquals(order(w, true), order(w, false));
			assertEquals(sorted(order(w, true)), sorted(order(w, false)));
		}
		Word w = word(0);
		String before = order(w, false);
		slide(p, w, 1, -0.4f); // not past half the neighbour: no swap
		assertEquals(before, order(w, false));
		slide(p, w, 1, -1);
		assertEquals(w.letters[0].letter, before.split(" ")[1]);
		assertEquals(w.letters[1].letter, before.split(" ")[0]);
		for (int i = 0; i < 5; i++) {
			solve(p, i);
			assertTrue(word(i).completed && word(i).letters[0].placed);
		}
		assertEquals(0, lvl.stepAct);
		Play.frames(1100);
		assertEquals(1, lvl.stepAct);
		assertFalse(word(5).completed);
		for (int i = 5; i < 10; i++)
			solve(p, i);
		Play.frames(2200);
		assertSame(App.finlvlchallenge, App.transition.current);
		assertEquals(50, Values.nb_coins);
		p.restart();
		assertEquals(50, Values.nb_coins);
		assertEquals(1, Values.progress[0][1][0][9]);
		assertEquals(0, Values.progress[0][1][0][10]);
	}

	/** The second step's tiles, with those marked in place in capitals. */
	static String step1() {
		StringBuilder s = new StringBuilder();
		for (int i = 5; i < 10; i++)
			for (Letter l : word(i).letters)
				s.append(l.placed ? l.letter.toUpperCase() : l.letter);
		return s.toString();
	}

	@Test
	public void bonuses() {
		Play p = PauseEndTest.level(1, 0, 9, "showTuto", true);
		Level lvl = App.igStage.lvl;
		// Letters: the tutorial popup asks first; "never show again" is ticked, then yes.
		p.tap(lvl.HUD.btn_letters);
		assertTrue(lvl.HUD.showbp);
		BonusPopup bp = Play.field(App.igStage.lvl.HUD, "bp");
		// Yes / No below the text, and the "never show again" line still on the panel
		assertTrue(bp.btn_yes.getY() >= bp.lbl_texte.getY() + bp.lbl_texte.getHeight());
		assertTrue(bp.lbl_neverAgain.getY() + bp.lbl_neverAgain.getH() <= bp.ymin + bp.totalH);
		p.tap(bp.lbl_neverAgain);
		p.tap(bp.btn_yes);
		assertFalse(lvl.HUD.showbp);
		assertEquals(0, Values.nb_letters);
		for (int i = 0; i < 5; i++)
			for (int z = 0; z < word(i).letters.length; z++)
				assertEquals(word(i).letters[z].letter.equals(word(i).wordletters[z].letter), word(i).letters[z].placed);
		// First letter, on a word whose first letter is out of place: no popup any more.
		final int i = 0;
		while (word(i).letters[0].letter.equals(word(i).wordletters[0].letter))
			slideLeft(p, i);
		String rest = order(word(i), false);
		p.tap(lvl.HUD.btn_trio);
		assertFalse(lvl.HUD.showbp);
		tap(p, word(i).letters[0]);
		Play.frames(1000);
		assertEquals(word(i).wordletters[0].letter, word(i).letters[0].letter);
		assertEquals(rest.replaceFirst(word(i).wordletters[0].letter + " ", ""), order(word(i), false).substring(word(i).letters[0].letter.length() + 1));
		assertEquals(0, Values.nb_first);
		// Word: tap the button, then a word; it is solved.
		final int j = 1;
		p.tap(lvl.HUD.btn_word);
		tap(p, word(j).letters[0]);
		until(() -> word(j).completed && word(j).countMove() == 0);
		Play.frames(100);
		assertEquals(0, Values.nb_words);
		// Hint: the step's words are solved, not the next step's.
		p.tap(lvl.HUD.btn_hint);
		until(() -> lvl.stepAct == 1);
		for (int k = 0; k < 10; k++)
			assertEquals(k < 5, word(k).completed);
		assertEquals(1, lvl.stepAct);
		assertEquals(0, Values.nb_hint);
		// None left: the buttons do nothing.
		String shown = step1();
		for (GameObject b : new GameObject[] { lvl.HUD.btn_hint, lvl.HUD.btn_word, lvl.HUD.btn_letters, lvl.HUD.btn_trio }) {
			p.tap(b);
			assertFalse(lvl.HUD.showbp);
			tap(p, word(5).letters[0]);
		}
		Play.frames(2000);
		assertEquals(shown, step1());
		p.restart();
		assertEquals(0, Values.nb_hint + Values.nb_first + Values.nb_letters + Values.nb_words);
		assertFalse(Values.showTuto);
	}

	/** A bonus picked and then cancelled leaves nothing pending for the next one. */
	@Test
	public void cancelledSelection_spendsTheNextBonusPicked() {
		Play p = PauseEndTest.level(1, 0, 9, "nbfirst", 2, "nbword", 2);
		Level lvl = App.igStage.lvl;
		p.tap(lvl.HUD.btn_trio);
		tap(p, word(0).letters[0]);
		assertEquals(1, Values.nb_first);
		// cancelled on a word whose first letter was given, then outside every word
		for (int i = 2; i < 4; i++) {
			p.tap(lvl.HUD.btn_trio);
			Letter l = word(0).letters[0];
			if (i == 2)
				tap(p, l);
			else
				p.tap(l.x / 2f, l.y + l.h / 2f);
			p.tap(lvl.HUD.btn_word);
			tap(p, word(i).letters[0]);
			assertEquals(1, Values.nb_first);
			assertEquals(3 - i, Values.nb_words);
			Word w = word(i);
			until(() -> w.completed && w.countMove() == 0);
		}
	}

	/** On the easiest level a word with no consonant is shuffled like any other. */
	@Test
	public void easyShuffle_wordWithoutConsonant() {
		Play.open();
		Values.diff_selected = 0;
		for (int i = 0; i < 20; i++) { // the shuffle is random: 20 words make an easy one sure
			Word w = new Word("aia", 0);
			w.shuffle();
			assertNotEquals(order(w, true), order(w, false));
		}
	}

	@Test
	public void definition() {
		Play p = PauseEndTest.level(0, 0, 7, "langueindex", 1, "langue1diff0pack0level7", 0);
		solve(p, 0);
		Play.frames(500);
		assertTrue(word(0).letters[word(0).letters.length - 1].drawDico);
		tap(p, word(0).letters[1]);
		Intent view = shadowOf(p.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		Uri u = view.getData();
		assertEquals("https://fr.wiktionary.org/wiki/" + word(0).word, u.getScheme() + "://" + u.getHost() + "/wiki/" + u.getLastPathSegment());
		assertTrue(App.transition.DefineOpen);
		p.game.pause().resume();
		assertFalse(App.transition.DefineOpen);
		String before = order(word(1), false);
		slideLeft(p, 1);
		assertNotEquals(before, order(word(1), false));
	}

	@Test
	public void savedOrder_restoredOnlyForItsOwnWords() {
		Play p = PauseEndTest.level(0, 0, 7, "langue0diff0pack0level8", 0);
		Level seven = App.igStage.lvl;
		p.back();
		PauseEndTest.tapHome(p);
		PauseEndTest.go(p, 0, 0, 8);
		assertSame(App.igStage, App.transition.current);
		assertNotSame(seven, App.igStage.lvl);
		for (Word w : App.igStage.lvl.words)
			assertEquals(sorted(order(w, true)), sorted(order(w, false)));
	}

	/** insert and useWordBonus on every word of a running level (repeated letters included). */
	@Test
	public void wordMoves() {
		PauseEndTest.level(1, 0, 9);
		for (Word w : App.igStage.lvl.words) {
			int n = w.wordletters.length;
			String[] a = order(w, false).split(" ");
			w.insert(n - 1, 0);
			assertEquals(a[n - 1] + " " + String.join(" ", Arrays.copyOf(a, n - 1)) + " ", order(w, false));
			for (int calls = 0; !w.checkWord(); calls++) {
				assertTrue(calls < n);
				int j = 0;
				while (w.letters[j].letter.equals(w.wordletters[j].letter))
					j++;
				w.useWordBonus();
				for (int k = 0; k <= j; k++)
					assertEquals(w.wordletters[k].letter, w.letters[k].letter);
			}
			assertEquals(order(w, true), order(w, false));
		}
	}
}
