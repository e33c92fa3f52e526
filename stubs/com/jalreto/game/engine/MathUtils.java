// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

/**
 * Interpolation from a to b, with t clamped to 0..1.
 */
public final class MathUtils {
	private static float clamp(float t) {
		return t < 0 ? 0 : (t > 1 ? 1 : t);
	}

	public static float lerpLinear(float a, float b, float t) {
		return a + (b - a) * clamp(t);
	}

	/** Starts slow and speeds up. */
	public static float lerpAccelerate(float a, float b, float t) {
		t = clamp(t);
		return a + (b - a) * t * t;
	}

	/** Starts fast and slows down. */
	public static float lerpDecelerate(float a, float b, float t) {
		t = 1 - clamp(t);
		return a + (b - a) * (1 - t * t);
	}
}
