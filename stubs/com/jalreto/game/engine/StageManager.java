/* Stand-in for the engine library's StageManager: the stage table and the current stage. */
package com.jalreto.game.engine;

import android.util.SparseArray;

public final class StageManager {
	private static final SparseArray<GameStage> stages = new SparseArray<GameStage>();
	private static int current;

	public static void add(int id, GameStage stage) {
		stages.put(id, stage);
	}

	public static int getStage() {
		return current;
	}

	public static GameStage getCurrent() {
		return stages.get(current);
	}

	static void clear() {
		stages.clear();
		current = 0;
	}

	static void set(int id) {
		GameStage old = getCurrent();
		if (old != null) old.onLeave();
		current = id;
		GameStage s = stages.get(id);
		if (!s.initialized) {
			s.initialized = true;
			s.onInitialize();
		}
		s.onEnter();
	}
}
