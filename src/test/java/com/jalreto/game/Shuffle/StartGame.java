package com.jalreto.game.Shuffle;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the game in its host, Robolectric, from the launcher activity, lets Home run for
 * a few seconds and saves the last frame. Run with: mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void start() throws Exception {
		Play p = Play.start();
		Play.frames(5000);
		assertSame(App.home, App.transition.current);
		p.shot("start");
		System.out.println("Last frame saved: " + new File("target/frames/start.png").getAbsolutePath());
	}
}
