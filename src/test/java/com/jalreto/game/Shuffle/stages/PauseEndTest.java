/*
 * Tests the pause screen and the end of a Challenge level. level saves preferences so that a
 * chosen level is open and skips the first-game tutorial, then go reaches the level by touch
 * through every menu; finish solves it and waits for the next stage. The tests check pause actions
 * and what they persist across a restart, the coin count-up and rate prompt on the end screen, and
 * what happens after the last level or a replay.
 */
package com.jalreto.game.Shuffle.stages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Play;
import com.jalreto.game.Shuffle.Preferences;
import com.jalreto.game.Shuffle.R;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.Shuffle.objets.ChallengeTest;
import com.jalreto.game.engine.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The pause screen and the end of a Challenge level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseEndTest {
	/**
	 * Opens the game with prefs saved first (not the first game, tutorial off, the pack and level
	 * open, then the given key, value pairs) and goes to that Challenge level by touch.
	 */
	public static Play level(int diff, int pack, int level, Object... prefs) {
		// Example: level(0, 0, 7) saves langue0diff0pack0level0 and langue0diff0pack0level7 as 0,
		// so both are open.
		String k = "langue0diff" + diff + "pack" + pack + "level";
		Play.save("first_game_ever", false, "showTuto", false, k + 0, 0, k + level, 0);
		Play.save(prefs);
		// The tutorial hand is turned off before the game opens.
		Values.showhand = false;
		Play p = Play.open();
		go(p, diff, pack, level);
		return p;
	}

	/** From Home, by touch: Play, Challenge, the difficulty, the pack, the level. */
	public static void go(Play p, int diff, int pack, int level) {
		p.tap(App.home.btn_play);
		p.tap(App.modeJeuSelection.btn_challenge.btn_diff);
		DiffSelection d = App.diffSelection;
		// 0 picks easy, 1 medium, and any other value hard.
		p.tap((diff == 0 ? d.btn_easy : diff == 1 ? d.btn_medium : d.btn_hard).btn_diff);
		p.tap(App.packSelection.btn_levels[pack].btn_diff);
		p.tap(App.levelSelection.btn_levels[level]);
	}

	/** Taps Home on the pause screen. */
	public static void tapHome(Play p) {
		p.tap(App.pauseScreen.btn_home);
	}

	static SharedPreferences prefs() {
		return Preferences.pref(RuntimeEnvironment.getApplication());
	}

	static String started(Play p) {
		// The data of the latest intent the activity started, which the tests compare to store
		// links.
		return shadowOf(p.activity()).getNextStartedActivity().getDataString();
	}

	/** Solves the level on screen by touch and lets frames run until the next stage shows. */
	static void finish(Play p) {
		ChallengeTest.solveLevel(p);
		// At most 300 frames of 16 ms, about 4.8 s, until the level stage is left.
		for (int t = 0; t < 300 && App.transition.current == App.igStage; t++)
			Play.frames(16);
	}

	@Test
	public void pause() {
		Play p = level(0, 0, 7);
		ChallengeTest.slideLeft(p, 0);
		p.back();
		assertSame(App.pauseScreen, App.transition.hover);
		p.tap(App.pauseScreen.btn_resume);
		assertFalse(App.transition.gotHover);
		// The state after the first slide; the second slide must change it, and that changed state
		// is what must come back after the restart.
		String before = ChallengeTest.shown();
		ChallengeTest.slideLeft(p, 1);
		String saved = ChallengeTest.shown();
		assertNotEquals(before, saved);
		p.back();
		p.tap(App.pauseScreen.btn_sound);
		assertFalse(Game.getSoundEnable());
		p.tap(App.pauseScreen.btn_moregames);
		assertEquals(p.activity().getString(R.string.more_games_url), started(p));
		tapHome(p);
		assertSame(App.home, App.transition.current);
		p = p.restart();
		// Sound off is saved under "Music", and the restarted engine reads it back as off.
		assertFalse(prefs().getBoolean("Music", true));
		assertFalse(Game.getSoundEnable());
		go(p, 0, 0, 7);
		assertEquals(saved, ChallengeTest.shown());
	}

	@Test
	public void endOfLevel() {
		// A saved gameCount of 19 sets up the rate prompt that appears on this level end.
		Play p = level(0, 0, 39, "gameCount", 19);
		finish(p);
		FinLevelChallenge f = App.finlvlchallenge;
		assertSame(f, App.transition.current);
		List<String> shown = new ArrayList<>();
		// Records each new coin label value as it counts up, until no added coins remain.
		for (int t = 0; t < 300 && (shown.isEmpty() || Values.lastaddedcoins > 0); t++) {
			if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(f.lbl_coins.getText()))
				shown.add(f.lbl_coins.getText());
			Play.frames(16);
		}
		shown.add(f.lbl_coins.getText());
		// The label must step through every value from 30 to 45, one coin at a time, 16 values in
		// all.
		for (int c = 30; c <= 45; c++)
			assertEquals("" + c, shown.get(c - 30));
		assertEquals(45, Values.nb_coins);
		assertNotNull(f.btn_ask4rate);
		p.tap(f.btn_ask4rate);
		assertEquals("market://details?id=" + p.activity().getPackageName(), started(p));
		p.tap(f.btn_shop);
		assertSame(App.shopfirst, App.transition.hover);
		p.back();
		assertFalse(App.transition.gotHover);
		// Level 39 ends pack 0, so Next opens pack 1, level 0, and saves that level as open (0).
		p.tap(f.btn_next);
		assertSame(App.igStage, App.transition.current);
		assertEquals(1, Values.packSelected);
		assertEquals(0, Values.levelSelected);
		assertEquals(0, prefs().getInt("langue0diff0pack1level0", -1));
		p = p.restart();
		// Tapping the rate button saved the never-ask-again preference, so the next level end
		// shows no rate button.
		assertTrue(prefs().getBoolean("prefAsk4RateNeverAskAgain", false));
		go(p, 0, 1, 0);
		finish(p);
		assertSame(App.finlvlchallenge, App.transition.current);
		assertNull(App.finlvlchallenge.btn_ask4rate);
	}

	@Test
	public void levelEnd_lastLevelGoesHome_replayEarnsNothing() {
		// Pack 2, level 39 ends the last pack, so finishing it goes home. Level 7 of pack 0 is
		// saved as done, to test a replay.
		Play p = level(0, 2, 39, "langue0diff0pack0level7", 1);
		finish(p);
		assertSame(App.home, App.transition.current);
		assertEquals(45, Values.nb_coins);
		go(p, 0, 0, 7);
		finish(p);
		assertSame(App.finlvlchallenge, App.transition.current);
		// Replaying a level that is already done adds no coins.
		assertEquals(45, Values.nb_coins);
		p.tap(App.finlvlchallenge.btn_next);
		assertEquals(8, Values.levelSelected);
		assertSame(App.igStage, App.transition.current);
		p.restart();
		assertEquals(45, Values.nb_coins);
		// The level finished first is saved as done (1), and the coins stay at 45.
		assertEquals(1, Values.progress[0][0][2][39]);
	}
}
