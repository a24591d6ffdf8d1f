/* Stand-in for the engine library's MathUtils (com.jalreto.game.engine): interpolation, clamping and random helpers. */
package com.jalreto.game.engine;

import java.util.Random;

public final class MathUtils {
	private static final Random random = new Random();

	public static float lerpLinear(float a, float b, float t) {
		return a + (b - a) * t;
	}

	public static float lerpDecelerate(float a, float b, float t) {
		return lerpLinear(a, b, 1f - (1f - t) * (1f - t));
	}

	public static float lerpAccelerate(float a, float b, float t) {
		return lerpLinear(a, b, t * t);
	}

	public static int maxi(int a, int b) {
		return a > b ? a : b;
	}

	public static int min(int a, int b) {
		return a < b ? a : b;
	}

	public static int minmax(int v, int lo, int hi) {
		return v < lo ? lo : (v > hi ? hi : v);
	}

	public static float minmax(float v, float lo, float hi) {
		return v < lo ? lo : (v > hi ? hi : v);
	}

	/** 0..n-1. */
	public static int randomi(int n) {
		return n <= 0 ? 0 : random.nextInt(n);
	}

	public static boolean PtInRect(int l, int t, int r, int b, int x, int y) {
		return x >= l && x < r && y >= t && y < b;
	}
}
