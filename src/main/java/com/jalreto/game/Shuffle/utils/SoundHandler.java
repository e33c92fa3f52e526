/*
 * Loads four engine sounds once and plays them on request, with all four play methods sharing one
 * throttle so that at most one sound starts per 100 ms window.
 */
package com.jalreto.game.Shuffle.utils;

import android.os.SystemClock;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Sound;

public final class SoundHandler extends GameObject {
	/**
	 * Elapsed-realtime milliseconds of the last accepted play; zero means nothing has played yet.
	 */
	private long previous = 0;
	public Sound coin = null;
	public Sound move = null;
	public Sound bonus = null;
	public Sound goodjob = null;
	public static boolean playingSpeed = false;

	public SoundHandler() {
		coin = Game.getSound(199);
		move = Game.getSound(203);
		bonus = Game.getSound(200);
		goodjob = Game.getSound(198);
	}

	@Override
	public void onRender() {

	}

	@Override
	public void onAction() {

	}

	// Returns true when the call comes within 100 ms of the last accepted one.
	private boolean tooSoon() {
		long now = SystemClock.elapsedRealtime();
		if (previous == 0) {
			previous = now;
			return false;
		}
		// A call exactly 100 ms later is still rejected, and rejected calls keep previous
		// unchanged: calls at 1000, 1060 and 1120 accept 1000 and 1120.
		final boolean finished = ((now - previous) > 100);
		if (finished) {
			previous = now;
		}
		return !finished;
	}

	public void playCoin() {
		// The throttle is shared, so a coin right after a move is skipped too.
		if (tooSoon())
			return;
		coin.playMulti();
	}

	public void playMove() {
		if (tooSoon())
			return;
		move.playMulti();
	}

	public void playBonus() {
		if (tooSoon())
			return;
		bonus.play();
	}

	public void playGoodJob() {
		if (tooSoon())
			return;
		goodjob.play();
	}
}
