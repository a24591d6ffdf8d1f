/* Stand-in for the engine library's VelocityTracker (com.jalreto.game.engine.input): speed of the recent touch points. */
package com.jalreto.game.engine.input;

import android.os.SystemClock;

public final class VelocityTracker {
	private static final int SIZE = 8;
	/** Points older than this (ms) before the newest one are ignored. */
	private static final long WINDOW = 200;
	private final int[] xs = new int[SIZE], ys = new int[SIZE];
	private final long[] ts = new long[SIZE];
	private int count, next;
	private float vx, vy;

	public static VelocityTracker obtain() {
		return new VelocityTracker();
	}

	public void addMovement(int x, int y) {
		xs[next] = x;
		ys[next] = y;
		ts[next] = SystemClock.uptimeMillis();
		next = (next + 1) % SIZE;
		if (count < SIZE) count++;
	}

	/** Velocity in px per units ms, from the oldest recent point to the newest. */
	public void computeCurrentVelocity(int units) {
		vx = vy = 0;
		if (count < 2) return;
		int last = (next + SIZE - 1) % SIZE;
		int first = last;
		for (int k = 1; k < count; k++) {
			int i = (last + SIZE - k) % SIZE;
			if (ts[last] - ts[i] > WINDOW) break;
			first = i;
		}
		long dt = ts[last] - ts[first];
		if (dt <= 0) return;
		vx = (xs[last] - xs[first]) * (float) units / dt;
		vy = (ys[last] - ys[first]) * (float) units / dt;
	}

	public float getXVelocity() {
		return vx;
	}

	public float getYVelocity() {
		return vy;
	}
}
