/* Stand-in for the maker's cross-promotion service (com.jalreto.mmusia.MMUSIA): only logs the calls. */
package com.jalreto.mmusia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class MMUSIA {
	public MMUSIA() {
	}

	public void Init(Activity activity, String ref, String complement) {
		Log.i("stub", "MMUSIA.Init " + ref + complement);
	}

	public static void launch(Context ctx, int ref) {
		Log.i("stub", "MMUSIA.launch " + ref);
	}

	public static void launchBeforeExit(Context ctx, int ref) {
		Log.i("stub", "MMUSIA.launchBeforeExit " + ref);
	}
}
