// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

import android.util.Log;

/**
 * A sound of the engine's pack, by index. The stand-in plays nothing: it logs each sound asked for
 * while sound is on, and nothing while it is off.
 */
public final class Sound {
	private final int index;

	Sound(int index) {
		this.index = index;
	}

	public void play() {
		if (Game.getSoundEnable())
			Log.i("Sound", "play " + index);
	}

	/** Plays over any sound of the same index that is still playing. */
	public void playMulti() {
		play();
	}
}
