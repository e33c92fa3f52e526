// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

import java.io.InputStream;

/** Reads the game's data files, which ship as raw resources. */
public final class GamePak {
	public static InputStream getStream(int resId) {
		return Game.getContext().getResources().openRawResource(resId);
	}
}
