/* Stand-in for the online leaderboard service (com.jalreto.game.funzybloc.manager.ScoreloopManager):
 * keeps the submitted scores per mode in memory and serves the best of them. */
package com.jalreto.game.funzybloc.manager;

import com.jalreto.game.engine.ScoreItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ScoreloopManager {

	private static final HashMap<Integer, List<Integer>> scores = new HashMap<Integer, List<Integer>>();

	public static void submitScore(int mode, int score) {
		List<Integer> list = scores.get(mode);
		if (list == null) {
			list = new ArrayList<Integer>();
			scores.put(mode, list);
		}
		list.add(score);
	}

	public static class BestScoresRetreiver {
		private int mode;
		private int count;
		private ScoreItem[] results;

		public BestScoresRetreiver(int mode, int count, Object listener) {
			this.mode = mode;
			this.count = count;
		}

		public void retreive() {
			List<Integer> sorted = new ArrayList<Integer>();
			List<Integer> list = scores.get(mode);
			if (list != null)
				sorted.addAll(list);
			// Best first.
			Collections.sort(sorted, Collections.reverseOrder());
			int n = Math.min(count, sorted.size());
			results = new ScoreItem[n];
			for (int i = 0; i < n; i++) {
				ScoreItem e = new ScoreItem();
				e.sUser = "Player";
				e.score = sorted.get(i);
				e.sScore = String.valueOf(e.score);
				results[i] = e;
			}
		}

		public boolean isReady() {
			return results != null;
		}

		public ScoreItem[] getResults() {
			return results;
		}
	}
}
