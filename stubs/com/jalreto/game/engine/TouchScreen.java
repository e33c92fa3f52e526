// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

import java.util.ArrayDeque;

/**
 * The touch of the current frame, in buffer units. eventDown, eventMoving and eventUp last one
 * frame; pressed holds while a finger is down. The view queues its events and each frame takes at
 * most one, so a quick tap is a down frame, then an up frame.
 */
public final class TouchScreen {
	public static int x, y;
	public static boolean eventDown, eventMoving, eventUp, pressed;

	private static final ArrayDeque<float[]> queue = new ArrayDeque<float[]>();
	static final int DOWN = 0, MOVE = 1, UP = 2;

	public static boolean isInRect(float rx, float ry, float rw, float rh) {
		return x >= rx && x < rx + rw && y >= ry && y < ry + rh;
	}

	static void queue(int type, float bx, float by) {
		queue.add(new float[] { type, bx, by });
	}

	/** Hands the next queued event to this frame. */
	static void next() {
		float[] e = queue.poll();
		if (e == null)
			return;
		x = (int) e[1];
		y = (int) e[2];
		eventDown = e[0] == DOWN;
		eventMoving = e[0] == MOVE;
		eventUp = e[0] == UP;
		pressed = !eventUp;
	}

	/** Ends the frame's one-frame flags. */
	static void endFrame() {
		eventDown = false;
		eventMoving = false;
		eventUp = false;
	}

	static void clear() {
		queue.clear();
		endFrame();
		pressed = false;
	}
}
