/* Stand-in for the engine library's Keyboard: the back key (0) released this frame. */
package com.jalreto.game.engine.input;

public final class Keyboard {
	private static final boolean[] up = new boolean[1];

	public static boolean isUp(int key) {
		return up[key];
	}

	public static void setUp(int key, boolean value) {
		up[key] = value;
	}
}
