/* Stand-in for the engine library's TextUtils (com.jalreto.game.engine): formats a duration as m:ss. */
package com.jalreto.game.engine;

public final class TextUtils {
	public static String getFormatTime(long ms) {
		if (ms < 0) ms = 0;
		long s = ms / 1000;
		long sec = s % 60;
		return (s / 60) + (sec < 10 ? ":0" : ":") + sec;
	}
}
