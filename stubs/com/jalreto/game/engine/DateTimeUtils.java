/* Stand-in for the engine library's DateTimeUtils (com.jalreto.game.engine): builds and splits durations in ms. */
package com.jalreto.game.engine;

public final class DateTimeUtils {
	public static long MakeTime(int days, int hours, int minutes, int seconds) {
		return ((((days * 24L) + hours) * 60L + minutes) * 60L + seconds) * 1000L;
	}

	public static long getHours(long ms) {
		return ms / 3600000L;
	}
}
