/*
 * Tests the splash and home screens. oneMove and logoSorts check that the logo animation turns any
 * scrambled title into SHUFRLE one letter move at a time, and that the letters settle in place.
 * Other tests check that the first Play opens the tutorial level and later ones open mode
 * selection. They also check the intents of the home and quit buttons, the mode selection route,
 * and which ads show on each screen along with the order of the Analytics log entries.
 */
package com.jalreto.game.Shuffle.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.GameActivity;
import com.jalreto.game.Shuffle.Main;
import com.jalreto.game.Shuffle.Play;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.Shuffle.objets.Word;
import com.jalreto.game.engine.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	/** True when b is a with one letter taken out and put back elsewhere. */
	static boolean oneMove(String a, String b) {
		// Tries every removal index i with every insertion index j, n² candidates. Example:
		// "HSUFRLE" with H removed and put back at 1 gives "SHUFRLE". Equal strings also pass,
		// through i == j.
		for (int i = 0; i < a.length(); i++)
			for (int j = 0; j < a.length(); j++) {
				StringBuilder s = new StringBuilder(a).deleteCharAt(i);
				if (s.insert(j, a.charAt(i)).toString().equals(b))
					return true;
			}
		return false;
	}

	/** Lets the logo run until it stops; checks each step moved one letter and the end is in order. */
	static void logoSorts(Home h) {
		List<String> seen = new ArrayList<String>();
		seen.add(h.randomTitre);
		// At most 200 steps of 50 ms, 10 s in all, while Animated holds; a title is recorded only
		// when it differs from the last one seen.
		for (int t = 0; t < 200 && h.Animated; t++) {
			Play.frames(50);
			if (!h.randomTitre.equals(seen.get(seen.size() - 1))) {
				assertTrue(seen + " then " + h.randomTitre, oneMove(seen.get(seen.size() - 1), h.randomTitre));
				seen.add(h.randomTitre);
			}
		}
		assertEquals(seen.toString(), "SHUFRLE", h.randomTitre);
		// seen holds the start as well, so at most 7 entries means at most 6 moves.
		assertTrue(seen.toString(), seen.size() <= 7);
		for (int i = 0; i < 7; i++)
			assertTrue(Math.abs(h.XAnimAct[i] - h.XAnimDestBase[i]) < 2);
	}

	@Test
	public void startShowsSplashThenHomeWithLogoUnscrambling() throws Exception {
		// The splash activity is built and set up; its content's first child must be an ImageView
		// that holds a bitmap.
		ActivityController<Main> splash = Robolectric.buildActivity(Main.class).setup();
		ImageView image = (ImageView) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		Play.frames(2500);
		// After 2500 ms of frames, the splash finishes and the next activity it started is
		// GameActivity.
		assertTrue(splash.get().isFinishing());
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		Play.open();
		assertSame(App.home, App.transition.current);
		logoSorts(App.home);
	}

	@Test
	public void logoSortsFromAnyShuffle() {
		Play.open();
		Home h = App.home;
		// The startup animation is let finish first so it cannot interfere with the starts set
		// below.
		for (int t = 0; t < 200 && h.Animated; t++)
			Play.frames(50);
		// Seed 7 makes the 12 shuffles the same on every run, added to four fixed starts including
		// the sorted title.
		Random r = new Random(7);
		List<String> starts = new ArrayList<String>();
		starts.add("ELRFUHS");
		starts.add("ESHUFRL");
		starts.add("HUFRLES");
		starts.add("SHUFRLE");
		for (int n = 0; n < 12; n++) {
			List<Character> c = new ArrayList<Character>();
			for (char ch : "SHUFRLE".toCharArray())
				c.add(ch);
			Collections.shuffle(c, r);
			StringBuilder s = new StringBuilder();
			for (char ch : c)
				s.append(ch);
			starts.add(s.toString());
		}
		for (String s : starts) {
			h.randomTitre = s;
			// Clearing nomorestep and setting Animated restarts the animation from the title just
			// set.
			h.nomorestep = false;
			h.Animated = true;
			// The sorted title gets only frames, and must stay unchanged.
			if (s.equals("SHUFRLE"))
				Play.frames(500);
			else
				logoSorts(h);
			assertEquals("SHUFRLE", h.randomTitre);
		}
	}

	@Test
	public void playFirstGameIsTutorialLevelThenModeSelection() {
		Values.showhand = false;
		Play p = Play.open();
		p.tap(App.home.btn_play);
		assertSame(App.igStage, App.transition.current);
		assertEquals(1, Values.modejeu_selected);
		assertEquals(0, Values.diff_selected);
		assertEquals(0, Values.packSelected);
		assertEquals(0, Values.levelSelected);
		List<?> words = Play.field(App.igStage.lvl, "words");
		Word w = (Word) words.get(0);
		// Takes the longest of the five words; on a tie the earlier word is kept.
		for (int i = 1; i < 5; i++)
			if (((Word) words.get(i)).word.length() > w.word.length())
				w = (Word) words.get(i);
		boolean handShown = false;
		// At most 400 steps of 50 ms, 20 s in all, until the word is completed with no move left.
		// The hand must appear at some point and be gone by the end.
		for (int t = 0; t < 400 && !((Boolean) Play.field(w, "completed") && w.countMove() == 0); t++) {
			Play.frames(50);
			handShown |= Values.showhand;
		}
		assertTrue(handShown);
		assertFalse(Values.showhand);
		StringBuilder s = new StringBuilder();
		for (Object l : (Object[]) Play.field(w, "letters"))
			s.append(Play.<String>field(l, "letter"));
		assertEquals(w.word, s.toString());

		// After a restart, Play leads to mode selection, which shows the first game was recorded.
		p = p.restart();
		p.tap(App.home.btn_play);
		assertSame(App.modeJeuSelection, App.transition.current);
	}

	@Test
	public void homeButtonsOpenShareStoreFacebookAndShop() {
		Play p = Play.open();
		p.tap(App.home.btn_share);
		Intent i = shadowOf(p.activity()).getNextStartedActivity();
		// Share opens a chooser wrapping an ACTION_SEND intent.
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		p.tap(App.home.btn_other);
		i = shadowOf(p.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market", i.getData().getScheme());
		p.tap(App.home.btn_facebook);
		i = shadowOf(p.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString(), i.getData().getHost().endsWith("facebook.com"));
		assertSame(App.home, App.transition.current);
		p.tap(App.home.btn_market);
		// Of the four buttons, only the market button changes screen.
		assertSame(App.shopfirst, App.transition.current);
	}

	@Test
	public void backOnHomeAsksToQuit() {
		Play p = Play.open();
		p.back();
		assertSame(App.quitScreen, App.transition.current);
		p.tap(App.quitScreen.btn_cancel);
		assertSame(App.home, App.transition.current);
		p.back();
		p.tap(App.quitScreen.btn_moreGames);
		Intent i = shadowOf(p.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market", i.getData().getScheme());
		// More games opens the store and leaves the activity running; only the confirm button
		// finishes it.
		assertFalse(p.activity().isFinishing());
		p.tap(App.quitScreen.btn_valide);
		assertTrue(p.activity().isFinishing());
	}

	@Test
	public void modeSelectionShowsCoinsAndLeadsOn() {
		Play.save("first_game_ever", false);
		Play.save("nbcoins", 123);
		Play p = Play.open();
		p.tap(App.home.btn_play);
		ModeJeuSelection m = App.modeJeuSelection;
		assertSame(m, App.transition.current);
		// The coin label shows the 123 saved before opening.
		assertEquals("123", m.lbl_coins.getText());
		p.tap(m.btn_challenge.btn_diff);
		assertSame(App.diffSelection, App.transition.current);
		assertEquals(1, Values.modejeu_selected);
		p.back();
		assertSame(m, App.transition.current);
		p.tap(m.btn_timeattack.btn_diff);
		assertSame(App.diffSelection, App.transition.current);
		assertEquals(2, Values.modejeu_selected);
		p.back();
		p.tap(m.btn_store.btn_diff);
		assertSame(App.shopfirst, App.transition.current);
		p.back();
		assertSame(m, App.transition.current);
		p.back();
		assertSame(App.home, App.transition.current);
	}

	static boolean flag(String name) {
		// Reads a static field of Game by name.
		return Play.field(Game.class, name);
	}

	static void ads(boolean banner, boolean square) {
		assertEquals("banner", banner, flag("bannerShown"));
		assertEquals("square", square, flag("squareShown"));
	}

	@Test
	public void screensSwitchAdsAndLogAnalytics() {
		Play.save("first_game_ever", false);
		Play p = Play.open();
		// Home shows no ad, the quit screen the square, the menus and level the banner, and pause
		// the square again.
		ads(false, false);
		p.back();
		ads(false, true);
		p.back();
		ads(false, false);
		p.tap(App.home.btn_play);
		ads(true, false);
		p.tap(App.modeJeuSelection.btn_timeattack.btn_diff);
		ads(true, false);
		p.tap(App.diffSelection.btn_easy.btn_diff);
		assertSame(App.igStage, App.transition.current);
		ads(true, false);
		p.back();
		assertSame(App.pauseScreen, App.transition.hover);
		ads(false, true);
		p.tap(App.pauseScreen.btn_resume);
		assertFalse(App.transition.gotHover);
		ads(true, false);
		p.back();
		p.tap(App.pauseScreen.btn_home);
		assertSame(App.home, App.transition.current);
		ads(false, false);

		String lg = Values.langues[Values.indexLangueSelected];
		// Every screen logs Enter and each tapped button logs its action; the menu and difficulty
		// entries include the selected language name.
		String[] want = { "Home/Enter", "Home/Back", "QuitScreen/Enter", "QuitScreen/No", "Home/Enter",
				"Home/Play", "ModeJeuSelection/Enter", "ModeJeuSelection/" + lg + "/TimeAttack",
				"DiffSelection/" + lg + "/TimeAttack/Enter", "DiffSelection/" + lg + "/TimeAttack/Easy",
				"Pause/Enter", "Pause/Resume", "Pause/Enter", "Pause/Home", "Home/Enter" };
		List<String> got = new ArrayList<String>();
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Analytics"))
			got.add(l.msg);
		assertEquals(Arrays.asList(want), got);
	}
}
