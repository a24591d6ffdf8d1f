/* Stand-in for the engine library's TimeCounter (com.jalreto.game.engine.animations): flips alt once per period of uptime. */
package com.jalreto.game.engine.animations;

import android.os.SystemClock;

public class TimeCounter {
	public boolean alt;
	private int period;
	private long last;

	/** initial: non-zero starts with alt true. */
	public void start(int periodMs, int initial) {
		period = periodMs;
		alt = initial != 0;
		last = SystemClock.uptimeMillis();
	}

	public void cycle() {
		long now = SystemClock.uptimeMillis();
		if (period > 0 && now - last >= period) {
			alt = !alt;
			last = now;
		}
	}
}
