// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

/**
 * A screen of the game. The engine calls onAction then onRender on the root stage every frame.
 */
public class GameStage {
	public void onEnter() {
	}

	public void onAction() {
	}

	public void onRender() {
	}

	public void onBackButton() {
	}

	public void onCall(int actionId) {
	}

	/** Sends an action to this stage. */
	public void call(int actionId) {
		onCall(actionId);
	}
}
