/*
 * Launch splash passing GameActivity, an image file and two numbers.
 */
package com.jalreto.game.Shuffle;

import com.jalreto.game.engine.SplashActivity;

public final class Main extends SplashActivity {
	public Main() {
		super(GameActivity.class, "magmamobilegames.png", 400, 2000);
	}
}
