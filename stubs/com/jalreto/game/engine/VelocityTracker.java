// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

import android.os.SystemClock;

import java.util.ArrayDeque;

/**
 * Speed of a finger from the points it went through in the last 100 ms.
 */
public final class VelocityTracker {
	private static final long WINDOW = 100;
	private final ArrayDeque<double[]> points = new ArrayDeque<double[]>();
	private float yVelocity;

	public static VelocityTracker obtain() {
		return new VelocityTracker();
	}

	public void addMovement(float x, float y) {
		long now = SystemClock.elapsedRealtime();
		points.add(new double[] { y, now });
		while (now - points.peekFirst()[1] > WINDOW)
			points.poll();
	}

	/** Velocity in buffer units per the given number of milliseconds. */
	public void computeCurrentVelocity(int units) {
		yVelocity = 0;
		if (points.size() < 2)
			return;
		double[] first = points.peekFirst(), last = points.peekLast();
		double dt = last[1] - first[1];
		if (dt <= 0)
			return;
		yVelocity = (float) ((last[0] - first[0]) * units / dt);
	}

	public float getYVelocity() {
		return yVelocity;
	}
}
