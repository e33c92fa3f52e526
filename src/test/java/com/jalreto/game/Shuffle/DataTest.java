/*
 * Reads back the build's word data through Robolectric's resources and asserts that every Time
 * attack dictionary and every Challenge pack holds only playable words, in the sizes the generator
 * writes.
 */
package com.jalreto.game.Shuffle;

import static org.junit.Assert.*;

import android.content.res.Resources;

import com.jalreto.game.Shuffle.objets.Pack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** The word data the build makes: Time attack dictionaries and Challenge packs hold only playable words. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataTest {
	static final Pattern TILE = Pattern.compile("\\p{L}\\p{InCombiningDiacriticalMarks}*");

	/** Letters only, 2 to 10 tiles as Word splits them, at least 2 different tiles, lower case. */
	static void playable(String w) {
		assertNotNull(w);
		Matcher m = TILE.matcher(w);
		Set<String> tiles = new HashSet<>();
		int n = 0, end = 0;
		while (m.find()) {
			// Each tile must begin where the previous one ended, so any character outside a tile,
			// such as a digit or a space, fails here; the later end check catches trailing ones.
			assertEquals(w, end, m.start());
			end = m.end();
			tiles.add(m.group());
			n++;
		}
		assertTrue(w, end == w.length() && n >= 2 && n <= 10 && tiles.size() >= 2);
		assertEquals(w.toLowerCase(), w);
	}

	@Test
	public void dictionariesAndPacks() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String[] ab = { "en", "fr", "it", "nl", "el", "pt", "es", "de", "da", "ru", "fi", "ar" };
		int[] min = { 10000, 10000, 6600, 5000, 4000, 2500, 1000, 1000, 1000, 1000, 1000, 1000 };
		// The dictionary languages must be exactly those of Values.abreviations, in any order.
		assertEquals(new HashSet<>(Arrays.asList(ab)), new HashSet<>(Arrays.asList(Values.abreviations)));
		for (int i = 0; i < ab.length; i++) {
			List<String> lines = new BufferedReader(new InputStreamReader(
					res.getAssets().open("dicos/shuffle_" + ab[i] + ".txt"), "UTF-8")).lines().collect(Collectors.toList());
			assertTrue(ab[i] + " " + lines.size(), lines.size() >= min[i]);
			// A set of the same size as the list means no line repeats.
			assertEquals(ab[i], lines.size(), new HashSet<>(lines).size());
			lines.forEach(DataTest::playable);
		}
		// per language 9 packs from its first id: 3 easy (5 words a level), 3 hard (15), 3 medium (10)
		for (int id = 81; id <= 197; id++) {
			Pack pack;
			// R.raw fields are read by name through reflection, since the ids are only known here
			// as _81 to _197.
			try (ObjectInputStream in = new ObjectInputStream(res.openRawResource(R.raw.class.getField("_" + id).getInt(null)))) {
				pack = (Pack) in.readObject();
			}
			// Ids run in groups of nine per language, ordered easy, hard, medium; for _125,
			// (125-81)%9 is 8, 8/3 is 2, so 10 words a level.
			int words = new int[] { 5, 15, 10 }[(id - 81) % 9 / 3];
			for (int l = 0; l < 40; l++) {
				String[] level = pack.getLevel(l);
				assertEquals("_" + id, words, level.length);
				assertEquals("_" + id, words, new HashSet<>(Arrays.asList(level)).size());
				Arrays.stream(level).forEach(DataTest::playable);
			}
		}
	}
}
