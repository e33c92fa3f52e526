/*
 * Checks which sound requests the game logs under the "Sound" tag, with count tallying them by
 * message prefix. sounds plays a Challenge level from start to end screen, then turns sound off
 * from the pause screen and checks that no more requests appear and that the setting survives a
 * restart. oneSoundPer100ms calls the sound helper directly to show that requests closer than 100
 * ms to the last one played are dropped.
 */
package com.jalreto.game.Shuffle.objets;

import static org.junit.Assert.*;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Play;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The sounds asked of the engine (coin 199, move 203, bonus 200, good job 198). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundTest {
	/**
	 * The match is on the message prefix, so "play" counts every request together and "play 203"
	 * only that one.
	 */
	static long count(String msg) {
		return ShadowLog.getLogsForTag("Sound").stream().filter(l -> l.msg.startsWith(msg)).count();
	}

	@Test
	public void sounds() throws Exception {
		Play.save("showTuto", false);
		Play p = Play.start();
		p.tap(TimeAttackTest.get(App.home, "btn_play"));
		Level lvl = App.igStage.lvl;
		// Frames run in 500 ms steps until the tutorial and its hand are gone, so the taps that
		// follow reach the level.
		while (lvl.showtuto || Values.showhand)
			Play.frames(500);
		assertEquals(0, count("play 200"));
		p.tap(lvl.HUD.btn_letters);
		assertEquals(1, count("play 200"));
		// The baseline is taken before solving, so the check below only needs the solving drags to
		// add at least one more.
		long moves = count("play 203");
		for (Word w : lvl.words)
			if (!w.completed)
				TimeAttackTest.solve(p, w);
		assertTrue(count("play 203") > moves);
		assertEquals(1, count("play 198"));
		Play.frames(3000);
		assertSame(App.finlvlchallenge, App.transition.current);
		assertTrue(count("play 199") > 1);
		// sound off from the pause screen: nothing more is asked for, and it stays off after a restart
		p.tap(TimeAttackTest.get(App.finlvlchallenge, "btn_next"));
		p.back();
		p.tap(TimeAttackTest.get(App.pauseScreen, "btn_sound"));
		p.tap(TimeAttackTest.get(App.pauseScreen, "btn_resume"));
		// A false gotHover means the pause overlay has closed, so the baseline below is taken with
		// the level running again.
		assertFalse(App.transition.gotHover);
		long all = count("play");
		TimeAttackTest.solve(p, App.igStage.lvl.words.get(0));
		p.tap(App.igStage.lvl.HUD.btn_hint);
		Play.frames(5000);
		assertEquals(all, count("play"));
		// The engine flag is forced back on after teardown, so a false read after Play.open can
		// only come from the saved setting.
		p.game.pause().stop().destroy();
		Game.setSoundEnable(true);
		Play.open();
		assertFalse(Game.getSoundEnable());
	}

	@Test
	public void oneSoundPer100ms() {
		Play.open();
		// Trace: after this move and 150 ms, n counts it, and a second move passes (n + 1). The
		// coin comes 0 ms later and the bonus 50 ms later, so both are refused and the total stays
		// n + 1. Good job comes 110 ms after the last played sound and passes.
		App.soundH.playMove();
		Play.frames(150);
		long n = count("play");
		App.soundH.playMove();
		assertEquals(n + 1, count("play 203"));
		App.soundH.playCoin();
		Play.frames(50);
		App.soundH.playBonus();
		assertEquals(n + 1, count("play"));
		Play.frames(60);
		App.soundH.playGoodJob();
		assertEquals(1, count("play 198"));
	}
}
