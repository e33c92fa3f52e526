/*
 * Hosts one play session: each entry builds a new Level for the selected difficulty and shows the
 * banner; frames go to the level once ready.
 */
package com.jalreto.game.Shuffle.stages;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.Shuffle.objets.Level;
import com.jalreto.game.engine.AdMask;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public final class InGameStage extends GameStage {

	boolean ready = false;
	public Level lvl;

	@Override
	public void onEnter() {
		ready = false;
		lvl = new Level(Values.diff_selected);
		Game.hideSquare();
		Game.showBanner();
		super.onEnter();
		ready = true;
	}

	@Override
	public void onAction() {
		if (ready) {
			lvl.onAction();
		}
	}


	@Override
	public void onRender() {
		if (ready) {
			lvl.onRender();
			AdMask.onRender();
		}
	}

	@Override
	public void onBackButton() {
		// Saves the level on every back press; with the HUD's showbp set, the press only calls
		// unclick, otherwise it pauses under the pause overlay.
		if (lvl != null)
			lvl.saveLevelConfiguration();
		if (lvl.HUD.showbp) {
			lvl.HUD.unclick();
		} else {

			lvl.HUD.pause();
			App.setHover(App.pauseScreen);
		}
	}

	public void returnFromHover() {
		lvl.HUD.restart();
		Game.hideSquare();
		Game.showBanner();
	}

	@Override
	public void onCall(int actionId) {
		// Id 4 resets the level and, in time attack, also restarts the HUD.
		if (actionId == 3)
			returnFromHover();
		if (actionId == 4) {
			lvl.resetDefine();
		}
		if (actionId == 4 && Values.modejeu_selected == Values.modejeu_timeattack) {
			lvl.restartHud();
		}
		if (actionId == 6) {
		lvl.HUD.pause(); 
		}
		if (actionId == 7) {
		lvl.HUD.restart(); 
		}
		super.onCall(actionId);
	}
}
