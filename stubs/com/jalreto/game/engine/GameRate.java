/* Stand-in for the engine library's GameRate: the paces of the frame loop. */
package com.jalreto.game.engine;

public enum GameRate {
	slowest(100), normal(40), faster(25);

	final int frameMs;

	GameRate(int frameMs) {
		this.frameMs = frameMs;
	}
}
