/*
 * Checks that state kept in Values, Preferences and the engine's sound flag survives closing and
 * reopening the game, and what a first start loads: default counts, locked levels and a language
 * taken from the device locale.
 */
package com.jalreto.game.Shuffle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.engine.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedTest {

	@Test
	public void everythingSavedComesBackAfterRestart() {
		Play p = Play.open();
		Values.nb_coins = 777;
		Values.nb_first = 2;
		Values.nb_hint = 3;
		Values.nb_letters = 4;
		Values.nb_words = 5;
		Values.indexLangueSelected = 7;
		Values.showTuto = false;
		Values.gameCount = 21;
		Game.setSoundEnable(false);
		Preferences.prefAsk4RateNeverAskAgain = true;
		// Progress cells cycle through -1, 0 and 1 and records run from 1 to 36, so a shifted or
		// swapped index shows up as a mismatch.
		int[][][][] progress = new int[12][3][3][40];
		int[][] records = new int[12][3];
		for (int i = 0; i < 12; i++)
			for (int j = 0; j < 3; j++) {
				records[i][j] = i * 3 + j + 1;
				for (int k = 0; k < 3; k++)
					for (int l = 0; l < 40; l++)
						progress[i][j][k][l] = (i + j + k + l) % 3 - 1;
			}
		for (int i = 0; i < 12; i++)
			for (int j = 0; j < 3; j++) {
				Values.TimeAttackProgress[i][j] = records[i][j];
				for (int k = 0; k < 3; k++)
					Values.progress[i][j][k] = progress[i][j][k].clone();
			}

		p.game.pause().stop().destroy();
		// what is on screen is forgotten; only the saved copy can bring it back
		Values.nb_coins = Values.nb_first = Values.nb_hint = Values.nb_letters = Values.nb_words = 0;
		Values.indexLangueSelected = 0;
		Values.showTuto = true;
		Values.gameCount = 0;
		// Nulling the arrays lets the assertions pass only if loading rebuilds them.
		Values.progress = null;
		Values.TimeAttackProgress = null;
		Game.setSoundEnable(true);
		Preferences.prefAsk4RateNeverAskAgain = false;
		Play.open();

		assertEquals(777, Values.nb_coins);
		assertEquals(2, Values.nb_first);
		assertEquals(3, Values.nb_hint);
		assertEquals(4, Values.nb_letters);
		assertEquals(5, Values.nb_words);
		assertEquals(7, Values.indexLangueSelected);
		assertFalse(Values.showTuto);
		assertEquals(21, Values.gameCount);
		assertFalse(Game.getSoundEnable());
		assertTrue(Preferences.prefAsk4RateNeverAskAgain);
		for (int i = 0; i < 12; i++) {
			assertArrayEquals(records[i], Values.TimeAttackProgress[i]);
			for (int j = 0; j < 3; j++)
				for (int k = 0; k < 3; k++)
					assertArrayEquals(progress[i][j][k], Values.progress[i][j][k]);
		}
	}

	@Test
	public void firstStartDefaultsAndLanguageFromDevice() {
		Locale was = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMAN);
			Play.open();
			// A fresh start gives 30 coins and one of each bonus.
			assertEquals(30, Values.nb_coins);
			for (int n : new int[] { Values.nb_first, Values.nb_hint, Values.nb_letters, Values.nb_words })
				assertEquals(1, n);
			assertEquals(7, Values.indexLangueSelected);
			assertTrue(Values.showTuto);
			assertTrue(Game.getSoundEnable());
			for (int i = 0; i < 12; i++)
				for (int j = 0; j < 3; j++) {
					assertEquals(0, Values.TimeAttackProgress[i][j]);
					// Only level 0 of the first pack of each language and difficulty is open (0);
					// every other level is -1.
					for (int k = 0; k < 3; k++)
						for (int l = 0; l < 40; l++)
							assertEquals(k == 0 && l == 0 ? 0 : -1, Values.progress[i][j][k][l]);
				}
			// a saved index out of range falls back to the device language, an unknown one to 0
			Play.save("langueindex", 12);
			Locale.setDefault(Locale.KOREAN);
			Play.open();
			// Korean matches no language entry, so the index falls back to 0.
			assertEquals(0, Values.indexLangueSelected);
			Locale.setDefault(new Locale("fi"));
			Play.open();
			// The out-of-range 12 is still saved, so Finnish comes from the locale again, at index
			// 10.
			assertEquals(10, Values.indexLangueSelected);
		} finally {
			// The default locale is process-wide; restoring it keeps later tests from seeing
			// German or Finnish.
			Locale.setDefault(was);
		}
	}
}
