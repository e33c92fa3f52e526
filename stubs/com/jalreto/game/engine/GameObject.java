// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

/**
 * A thing on screen: position and size in buffer units, and the two calls of a frame.
 */
public class GameObject {
	public float x, y;
	public int w, h;

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	public void hide() {
	}

	public void onAction() {
	}

	public void onRender() {
	}
}
