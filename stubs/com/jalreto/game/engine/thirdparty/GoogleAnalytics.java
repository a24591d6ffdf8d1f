/* Stand-in for the engine library's GoogleAnalytics wrapper (com.jalreto.game.engine.thirdparty): only logs the tracked page names. */
package com.jalreto.game.engine.thirdparty;

import android.util.Log;

public final class GoogleAnalytics {
	public static void track(String page) {
		Log.i("stub", "GoogleAnalytics.track " + page);
	}

	public static void trackAndDispatch(String page) {
		Log.i("stub", "GoogleAnalytics.trackAndDispatch " + page);
	}
}
