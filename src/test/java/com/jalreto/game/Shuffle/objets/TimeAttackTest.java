/*
 * Tests time attack mode through touches. startTimeAttack walks from Home to a difficulty, solve
 * drags tiles into order, dico reads the language's dictionary asset, clock gives the HUD time and
 * untilEnd waits for the end screen. The tests combine them to check the countdown and its
 * drawing, word choice, the time bonus per word, coins and records, and Dictionnaire's word picks.
 * get and text are reused by other test classes.
 */
package com.jalreto.game.Shuffle.objets;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Play;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.Shuffle.huds.levelHUD;
import com.jalreto.game.Shuffle.utils.DiffButton;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Time attack and its end screen, its rules and Dictionnaire. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeAttackTest {
	/** A stage's widget by field name (the button of a DiffButton). */
	static GameObject get(Object o, String f) {
		// Play.field reads the field by name; a DiffButton is unwrapped to its inner btn_diff so
		// callers can tap it directly.
		Object v = Play.field(o, f);
		return v instanceof DiffButton ? ((DiffButton) v).btn_diff : (GameObject) v;
	}

	static String text(Object o, String f) {
		return ((Label) get(o, f)).getText();
	}

	/** Home -> Play -> Time attack -> the difficulty button named; prefs are key, value pairs. */
	static Play startTimeAttack(String diff, Object... prefs) {
		Play.save("first_game_ever", false);
		Play.save(prefs);
		Play p = Play.start();
		p.tap(get(App.home, "btn_play"));
		p.tap(get(App.modeJeuSelection, "btn_timeattack"));
		p.tap(get(App.diffSelection, diff));
		assertSame(App.igStage, App.transition.current);
		return p;
	}

	/** Drags tiles (one insertion a drag) until the word reads in order. */
	static void solve(Play p, Word w) {
		// Works left to right. A position that already holds the j-th target letter is kept;
		// otherwise the first matching tile after it is dragged onto it. Example: for target CAT
		// shown as TCA, C is dragged onto T giving CTA, then A onto T giving CAT.
		for (int j = 0; j < w.letters.length; j++) {
			if (w.letters[j].letter.equals(w.wordletters[j].letter))
				continue;
			int k = j + 1;
			// The search relies on the tiles being the word's letters with every earlier position
			// already right, so a match lies at some k > j.
			while (!w.letters[k].letter.equals(w.wordletters[j].letter))
				k++;
			Letter a = w.letters[k], b = w.letters[j];
			float y = a.y + a.h / 2f, x0 = a.x + a.w / 2f, x1 = b.x + b.w / 2f;
			p.touch(MotionEvent.ACTION_DOWN, x0, y);
			// Ten MOVE events split the path from tile k's centre to tile j's centre into equal
			// steps at the same height y.
			for (int i = 1; i <= 10; i++)
				p.touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y);
			Play.frames(200); // held a moment, as a finger does, before it lifts
			p.touch(MotionEvent.ACTION_UP, x1, y);
			// One second of frames lets the drop settle before the next position is read.
			Play.frames(1000);
		}
		assertTrue(w.word, w.completed);
	}

	/** The first lines of the dictionary of the selected language. */
	static List<String> dico(int lines) throws Exception {
		List<String> l = new ArrayList<>();
		BufferedReader r = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets()
				.open("dicos/shuffle_" + Values.abreviations[Values.indexLangueSelected] + ".txt"), "UTF-8"));
		// The loop stops at the end of the file or once the requested number of lines is held.
		for (String s; (s = r.readLine()) != null && l.size() < lines;)
			l.add(s);
		return l;
	}

	static long clock(levelHUD h) {
		// The HUD's timer plus the realtime elapsed since its beginning mark. The tests compare
		// this to 120000 and 130000 with a 20 ms margin.
		return h.timer + SystemClock.elapsedRealtime() - h.beginning;
	}

	static void untilEnd() {
		while (App.transition.current != App.finlvltimeattack)
			Play.frames(500);
	}

	@Test
	public void timeAttack() throws Exception {
		Play p = startTimeAttack("btn_easy");
		Level lvl = App.igStage.lvl;
		assertEquals(2, Values.modejeu_selected);
		assertEquals("01:59", lvl.HUD.getTime());
		assertEquals(120000, clock(lvl.HUD), 20);
		Label t = Play.field(lvl.HUD, "lbl_Temps"); // the countdown shows over the HUD background
		Bitmap b = p.shot("timeattack");
		float s = b.getWidth() / (float) Values.screen_width;
		// Game units are scaled by s to bitmap pixels. The background is sampled 50 units left of
		// the label, and the 40 by 20 box around the label counts pixels that differ from it; more
		// than 20 means the countdown is drawn.
		int bg = b.getPixel((int) ((t.getX() - 50) * s), (int) (t.getY() * s)), seen = 0;
		for (int x = (int) ((t.getX() - 20) * s); x < (t.getX() + 20) * s; x++)
			for (int y = (int) ((t.getY() - 10) * s); y < (t.getY() + 10) * s; y++)
				seen += b.getPixel(x, y) != bg ? 1 : 0;
		assertTrue(seen > 20);
		List<String> easy = dico(5000);
		assertEquals(5, lvl.words.size());
		for (Word w : lvl.words)
			assertTrue(w.word, easy.contains(w.word) && w.word.length() <= 7);
		solve(p, lvl.words.get(0));
		assertEquals(1, lvl.HUD.nbValide);
		// One solved easy word raises 120000 to 130000, the 10000 ms that recordCoinsAndClock
		// expects for d = 0.
		assertEquals(130000, clock(lvl.HUD), 20);
		List<Word> round1 = new ArrayList<>(lvl.words);
		for (int i = 1; i < 5; i++)
			solve(p, round1.get(i));
		// After all five words are solved and 3500 ms pass, a fresh set of five is dealt: none
		// from round one and none completed.
		Play.frames(3500);
		assertEquals(5, lvl.HUD.nbValide);
		assertEquals(5, lvl.words.size());
		for (Word w : lvl.words)
			assertFalse(round1.contains(w) || w.completed);
		untilEnd();
		for (Word w : lvl.words)
			assertTrue(w.completed);
		assertEquals(5, lvl.HUD.nbValide);
		assertEquals(30 + 30, Values.nb_coins);
		// After the restart, the record of 5 and the coin total must have been saved.
		p.restart();
		assertEquals(5, Values.TimeAttackProgress[0][0]);
		assertEquals(60, Values.nb_coins);
	}

	@Test
	public void endOfTimeAttack() {
		// A saved record of 3 for medium; scoring 0 words below it leaves it at 3, as checked at
		// the end.
		Play p = startTimeAttack("btn_medium", "recordlangue0diff1", 3);
		Level lvl = App.igStage.lvl;
		untilEnd();
		Object fin = App.finlvltimeattack;
		assertEquals("Time over!", text(fin, "lbl_title"));
		assertEquals("Words : 0", text(fin, "lbl_mot"));
		assertTrue(text(fin, "lbl_temp").startsWith("\n\nTime : 2:"));
		assertEquals(55, Values.nb_coins);
		// The label lags the total, and 7000 ms of frames later it reaches 55.
		assertTrue(Integer.parseInt(text(fin, "lbl_coins")) < 55); // the added coins fall in one by one
		Play.frames(7000);
		assertEquals("55", text(fin, "lbl_coins"));
		assertTrue(SoundTest.count("play 199") > 1);
		p.tap(get(fin, "btn_shop"));
		assertSame(App.shopfirst, App.transition.hover);
		p.back();
		assertFalse(App.transition.gotHover);
		p.tap(get(fin, "btn_next"));
		assertSame(App.igStage, App.transition.current);
		assertNotSame(lvl, App.igStage.lvl);
		// Next deals a new level with a full 120000 ms clock.
		assertEquals(120000, clock(App.igStage.lvl.HUD), 20);
		assertEquals(3, Values.TimeAttackProgress[0][1]);
	}

	/** Per difficulty: time added per word; a score above the record is a new record, an equal one is not. */
	@Test
	public void recordCoinsAndClock() {
		startTimeAttack("btn_easy");
		levelHUD h = App.igStage.lvl.HUD;
		h.timer = 120000;
		// getTime truncates to whole seconds: 75500 gives "01:15", and a negative timer gives
		// "0:0".
		assertEquals("02:00", h.getTime());
		h.timer = 75500;
		assertEquals("01:15", h.getTime());
		h.timer = -1;
		assertEquals("0:0", h.getTime());
		for (int d = 0; d < 3; d++) {
			Values.diff_selected = d;
			for (int run = 0; run < 2; run++) {
				App.setStage(App.igStage);
				Play.frames(400);
				Level lvl = App.igStage.lvl;
				long t = lvl.HUD.debuttimer;
				lvl.HUD.addTime();
				// Each word adds 10000, 8000 and 6000 ms for easy, medium and hard.
				assertEquals(10000 - 2000 * d, lvl.HUD.debuttimer - t);
				int coins = Values.nb_coins;
				// Four words and the over flags force the level to end within the following second
				// of frames.
				lvl.HUD.nbValide = 4;
				lvl.givePoint = false;
				lvl.over = true;
				lvl.finlevel = 0;
				Play.frames(1000);
				assertSame(App.finlvltimeattack, App.transition.current);
				// The first run beats the empty record and earns 30 + 5d; the second only equals
				// it and earns 20 + 5d. For hard that is 40, then 30.
				assertEquals((run == 0 ? 30 : 20) + 5 * d, Values.nb_coins - coins);
				assertEquals(4, Values.TimeAttackProgress[0][d]);
				assertEquals(run == 0 ? "New record!" : "Time over!", text(App.finlvltimeattack, "lbl_title"));
			}
		}
	}

	@Test
	public void dictionnaire() throws Exception {
		Play.open();
		Dictionnaire d = new Dictionnaire();
		// epurate drops the text up to the first space: "12 chat" gives "chat", "a b c" gives "b
		// c", and text without a space is kept whole.
		assertEquals("chat", d.epurate("12 chat"));
		assertEquals("chat", d.epurate("chat"));
		assertEquals("b c", d.epurate("a b c"));
		for (int i = 0; i < Values.abreviations.length; i++) {
			Values.indexLangueSelected = i;
			d = new Dictionnaire();
			List<String> all = dico(Integer.MAX_VALUE);
			// Each language's dictionary is read whole, and 300 draws of each difficulty must come
			// from it.
			for (int n = 0; n < 300; n++) {
				String e = d.getEasyWord();
				assertTrue(e, e.length() <= 7 && all.contains(e));
				assertTrue(all.contains(d.getMediumWord()));
				assertTrue(all.contains(d.getHardWord()));
			}
		}
	}
}
