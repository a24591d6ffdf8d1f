/* Stand-in for the engine library's ScoreManager (com.jalreto.game.engine): local high scores per mode, kept in the default SharedPreferences. */
package com.jalreto.game.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScoreManager {
	public enum Sorting { ascending, descending }

	/** The result of getScores(). */
	public static final class Scores {
		private final ScoreItem[] items;

		Scores(ScoreItem[] items) {
			this.items = items;
		}

		public ScoreItem[] toArray() {
			return items;
		}
	}

	private static final String KEY = "scores_";
	private static SharedPreferences prefs;
	private static Sorting sorting = Sorting.descending;
	private static int mode;
	private static int pageSize = 10;

	public static void start(Context ctx) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public static void stop() {
		prefs = null;
	}

	private static SharedPreferences prefs() {
		return prefs != null ? prefs : PreferenceManager.getDefaultSharedPreferences(Game.getContext());
	}

	public static void setSort(Sorting value) {
		sorting = value;
	}

	public static void setMode(int value) {
		mode = value;
	}

	public static void setPageSize(int value) {
		pageSize = value;
	}

	public static void submitScore(int mode, int score) {
		SharedPreferences p = prefs();
		String old = p.getString(KEY + mode, "");
		p.edit().putString(KEY + mode, old.isEmpty() ? String.valueOf(score) : old + "," + score).apply();
	}

	/** The scores of the current mode, sorted, at most pageSize of them. */
	public static Scores getScores() {
		List<Integer> list = new ArrayList<Integer>();
		for (String s : prefs().getString(KEY + mode, "").split(",")) {
			if (!s.isEmpty()) list.add(Integer.valueOf(s));
		}
		Collections.sort(list);
		if (sorting == Sorting.descending) Collections.reverse(list);
		int n = Math.min(list.size(), Math.max(0, pageSize));
		ScoreItem[] items = new ScoreItem[n];
		for (int i = 0; i < n; i++) {
			ScoreItem e = new ScoreItem();
			e.score = list.get(i);
			e.sScore = String.valueOf(e.score);
			e.sUser = "You";
			items[i] = e;
		}
		return new Scores(items);
	}
}
