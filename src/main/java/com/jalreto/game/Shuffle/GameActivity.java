package com.jalreto.game.Shuffle;

import android.app.Activity;
import android.os.Bundle;

import com.jalreto.game.engine.Game;

/**
 * The game: loads the saved state, values and bitmaps, makes the stages and runs the engine with
 * the Transition as its root, starting on Home.
 */
public final class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Game.init(this);
		Preferences.LoadPreferences(this);
		Game.setSoundEnable(Preferences.pref(this).getBoolean("Music", true));
		Values.loadValues();
		Values.loadBitmaps();
		App.createStages();
		App.setStage(App.home);
		Game.start(this, App.transition);
	}

	@Override
	public void onBackPressed() {
		App.transition.onBackButton();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Game.pause();
		Preferences.savePreferences(this);
		App.transition.call(6);
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.transition.call(7);
		// Back from a word's definition: the level goes on.
		if (App.transition.DefineOpen)
			App.transition.CloseDefine();
		Game.resume();
	}
}
