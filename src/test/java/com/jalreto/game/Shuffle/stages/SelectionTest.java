/*
 * Tests the language menu and the difficulty, pack and level selection screens. Each test adds
 * saved level states to one preference editor, and toModes commits them and opens mode selection.
 * The tests then check the percentages or records shown on the bars, the icons drawn in a captured
 * frame, the toast when a locked entry is tapped, and where each tap leads.
 */
package com.jalreto.game.Shuffle.stages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Play;
import com.jalreto.game.Shuffle.Preferences;
import com.jalreto.game.Shuffle.R;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.Shuffle.utils.ButtonDeroulant;
import com.jalreto.game.Shuffle.utils.DiffButton;
import com.jalreto.game.Shuffle.utils.MenuDeroulant;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The language menu, difficulty, pack and level selection, their % and icons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionTest {
	/**
	 * Each test gets its own editor, which marks the first game as played and selects language 0;
	 * nothing is written until toModes commits it.
	 */
	private final SharedPreferences.Editor prefs = Preferences.pref(RuntimeEnvironment.getApplication()).edit()
			.putBoolean("first_game_ever", false).putInt("langueindex", 0);

	/** Sets levels from..to-1 of a pack to a state (1 done, 0 open, -1 locked). */
	private void levels(int lang, int diff, int pack, int from, int to, int state) {
		for (int l = from; l < to; l++)
			prefs.putInt("langue" + lang + "diff" + diff + "pack" + pack + "level" + l, state);
	}

	/** Opens the game with the prefs set and goes from Home to mode selection. */
	private Play toModes() {
		prefs.commit();
		Play p = Play.open();
		p.tap(App.home.btn_play);
		assertSame(App.modeJeuSelection, App.transition.current);
		return p;
	}

	/** The figure shown on a bar (its % or record). */
	private static String shown(DiffButton b) {
		return ((Label) Play.field(b, "lbl_Complement")).getText();
	}

	/** Whether the frame shows this art at x, y (tested at a point inside it, clear of any text). */
	private static boolean drawn(Bitmap frame, Bitmap art, float x, float y) {
		// Samples one point at half the art's width and one eighth of its height from the top-left
		// x, y, and requires an exact pixel match with the art.
		int dx = art.getWidth() / 2, dy = art.getHeight() / 8;
		return frame.getPixel((int) x + dx, (int) y + dy) == art.getPixel(dx, dy);
	}

	private static void assertToast() {
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.res_locked_rule),
				ShadowToast.getTextOfLatestToast());
	}

	/** Opens a screen's language menu by its title and picks a language. */
	private static void pick(Play p, MenuDeroulant md, int lang) {
		p.tap((GameObject) Play.field(md, "tittle"));
		assertTrue(md.deroule);
		p.tap(((ButtonDeroulant[]) Play.field(md, "btn_tab"))[lang]);
		assertEquals(lang, Values.indexLangueSelected);
	}

	@Test
	public void languageMenu() {
		levels(0, 0, 0, 0, 13, 1); // English easy: 13 of 120 done
		levels(2, 0, 0, 0, 5, 1); // Italian easy: 5 of 120 done
		Play p = toModes();
		MenuDeroulant md = App.modeJeuSelection.md;
		p.tap((GameObject) Play.field(md, "tittle"));
		assertTrue(md.deroule);
		ButtonDeroulant[] items = Play.field(md, "btn_tab");
		String[] names = new String[items.length];
		for (int i = 0; i < items.length; i++)
			names[i] = items[i].getLabel().getText();
		assertArrayEquals(Values.langues, names);
		// Tapping outside the open menu closes it without choosing a language or leaving the
		// screen.
		p.tap(20, 300); // outside: closes, nothing chosen, no mode started
		assertFalse(md.deroule);
		assertSame(App.modeJeuSelection, App.transition.current);
		assertEquals(0, Values.indexLangueSelected);

		p.tap(App.modeJeuSelection.btn_challenge.btn_diff);
		DiffSelection d = App.diffSelection;
		// 13 of 120 is 10.8%, shown as "10%", so the figure is truncated; Italian's 5 of 120
		// (4.2%) shows as "4%".
		assertEquals("10%", shown(d.btn_easy));
		// The arrow opens the menu as well as the title.
		p.tap((GameObject) Play.field(d.md, "btn_arrow"));
		assertTrue(d.md.deroule);
		p.tap(((ButtonDeroulant[]) Play.field(d.md, "btn_tab"))[2]);
		assertEquals(2, Values.indexLangueSelected);
		assertFalse(d.md.deroule);
		assertEquals("4%", shown(d.btn_easy));
		assertEquals("Italiano", ((Button) Play.field(d.md, "tittle")).getLabel().getText());

		// on the pack and level screens a new language leads back to its difficulties
		p.tap(d.btn_easy.btn_diff);
		// Choosing a language on the pack screen leads back to difficulty selection, whose figure
		// shows language 0 again.
		pick(p, App.packSelection.md, 0);
		assertSame(d, App.transition.current);
		assertEquals("10%", shown(d.btn_easy));
		p.tap(d.btn_easy.btn_diff);
		p.tap(App.packSelection.btn_levels[0].btn_diff);
		assertSame(App.levelSelection, App.transition.current);
		pick(p, App.levelSelection.md, 2);
		assertSame(d, App.transition.current);
		assertEquals("4%", shown(d.btn_easy));

		p.restart();
		assertEquals(2, Values.indexLangueSelected);
	}

	@Test
	public void difficulties() {
		levels(0, 0, 0, 0, 13, 1); // easy: 13 of 120 done (10.8%)
		levels(0, 1, 0, 0, 1, 0); // medium: only open ones
		levels(0, 2, 0, 0, 40, 1); // hard: 80 of 120 done (66.7%)
		levels(0, 2, 1, 0, 40, 1);
		prefs.putInt("recordlangue0diff1", 37).putInt("recordlangue1diff1", 99);
		Play p = toModes();
		p.tap(App.modeJeuSelection.btn_challenge.btn_diff);
		DiffSelection d = App.diffSelection;
		assertSame(d, App.transition.current);
		assertEquals("10%", shown(d.btn_easy));
		assertEquals("0%", shown(d.btn_medium));
		// 80 of 120 done is 66.7%, shown as "66%".
		assertEquals("66%", shown(d.btn_hard));
		p.tap(d.btn_medium.btn_diff);
		assertSame(App.packSelection, App.transition.current);
		assertEquals(1, Values.diff_selected);

		p.back();
		p.back();
		p.tap(App.modeJeuSelection.btn_timeattack.btn_diff);
		assertSame(d, App.transition.current);
		// In time attack the bars show records: "0" with none saved, and 37 for medium; language
		// 1's record of 99 is not shown.
		assertEquals("0", shown(d.btn_easy));
		assertEquals("37", shown(d.btn_medium));
		p.tap(d.btn_hard.btn_diff);
		// In time attack, a difficulty leads straight to the level.
		assertSame(App.igStage, App.transition.current);
		assertEquals(2, Values.modejeu_selected);
		assertEquals(2, Values.diff_selected);
	}

	@Test
	public void packs() throws Exception {
		levels(0, 2, 0, 0, 40, 1); // pack 1 done
		levels(0, 2, 1, 0, 7, 1); // pack 2 open, 7 of 40 done (17.5%)
		levels(0, 2, 1, 7, 8, 0);
		Play p = toModes();
		p.tap(App.modeJeuSelection.btn_challenge.btn_diff);
		p.tap(App.diffSelection.btn_hard.btn_diff);
		PackSelector ps = App.packSelection;
		assertSame(ps, App.transition.current);
		assertEquals(3, ps.btn_levels.length);
		assertEquals("100%", shown(ps.btn_levels[0]));
		// 7 of 40 is 17.5%, shown as "17%".
		assertEquals("17%", shown(ps.btn_levels[1]));
		assertEquals("0%", shown(ps.btn_levels[2]));
		Bitmap f = p.shot("packs");
		Bitmap[] icons = { Values.text_icn_packdone, Values.text_icn_packunlock, Values.text_icn_packlock };
		// x is the left edge of the centred green bar; pack i must show only icon i: done, open
		// and locked in turn.
		int x = (Values.screen_width - Values.text_barreVerte.getWidth()) / 2;
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				assertEquals("pack " + i + " icon " + j, i == j, drawn(f, icons[j], x, ps.btn_levels[i].btn_diff.y));

		// The locked pack shows the rule toast and the screen stays.
		p.tap(ps.btn_levels[2].btn_diff);
		assertToast();
		assertSame(ps, App.transition.current);
		p.tap(ps.btn_levels[1].btn_diff);
		assertSame(App.levelSelection, App.transition.current);
		assertEquals(1, Values.packSelected);
	}

	@Test
	public void levels() throws Exception {
		levels(0, 1, 0, 0, 40, 1);
		levels(0, 1, 1, 0, 7, 1); // levels 1-7 done (17.5%), 8 open, the rest locked
		levels(0, 1, 1, 7, 8, 0);
		Play p = toModes();
		p.tap(App.modeJeuSelection.btn_challenge.btn_diff);
		p.tap(App.diffSelection.btn_medium.btn_diff);
		p.tap(App.packSelection.btn_levels[1].btn_diff);
		LevelSelector ls = App.levelSelection;
		assertSame(ls, App.transition.current);
		assertEquals("17%", shown(ls.btn_diff));
		assertEquals(40, ls.btn_levels.length);
		Bitmap f = p.shot("levels");
		for (int i = 0; i < 40; i++) {
			assertEquals("" + (i + 1), ls.btn_levels[i].getLabel().getText());
			// Levels 1 to 7 use the done art, level 8 the open art, and the rest the locked art.
			Bitmap bg = i < 7 ? Values.text_btn_done : i == 7 ? Values.text_btn_dispo : Values.text_btn_lock;
			assertTrue("level " + (i + 1), drawn(f, bg, ls.btn_levels[i].x, ls.btn_levels[i].y));
		}

		// Index 8, labelled 9, is locked: the toast shows and the screen stays.
		p.tap(ls.btn_levels[8]);
		assertToast();
		assertSame(ls, App.transition.current);
		// The difficulty bar on the level screen leads back to pack selection.
		p.tap(ls.btn_diff.btn_diff);
		assertSame(App.packSelection, App.transition.current);
		p.tap(App.packSelection.btn_levels[1].btn_diff);
		p.tap(ls.btn_levels[7]);
		assertSame(App.igStage, App.transition.current);
		assertEquals(1, Values.packSelected);
		assertEquals(7, Values.levelSelected);
		assertEquals(1, Values.modejeu_selected);
	}
}
