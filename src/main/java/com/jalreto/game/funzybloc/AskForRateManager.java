/*
 * Counts launches in the default shared preferences and shows a rating dialog on each start call
 * once two launches are stored, until a never flag is written. The existing comment implies start
 * runs before increment on each launch. Yes always writes the flag and opens the store page. No
 * writes the flag only when the box is ticked, so a plain No leaves the dialog to come back on the
 * next launch.
 */
package com.jalreto.game.funzybloc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * Asks for a store rating once the game has been launched a few times, until the user agrees or
 * ticks never ask again.
 */
public final class AskForRateManager {

	private static final String PREF_LAUNCHES = "prefRateLaunches";
	private static final String PREF_NEVER = "prefRateNever";
	// start runs before increment, so 2 stored launches means the third launch.
	private static final int MIN_LAUNCHES = 2;

	public static void start(final Activity activity) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Either check alone skips the dialog: with 0 or 1 stored launches nothing shows, and once
		// the flag is set nothing shows again whatever the count.
		if (prefs.getBoolean(PREF_NEVER, false) || prefs.getInt(PREF_LAUNCHES, 0) < MIN_LAUNCHES)
			return;

		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.ask4rate);
		dialog.setTitle(R.string.app_name);
		final CheckBox chkNever = (CheckBox) dialog.findViewById(R.id.chkNeverAskAgain);
		Button btnYes = (Button) dialog.findViewById(R.id.btnAskYes);
		Button btnNo = (Button) dialog.findViewById(R.id.btnAskNo);
		btnYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The flag is written before the store is opened, so every later start returns
				// early.
				neverAskAgain(prefs);
				dialog.dismiss();
				com.jalreto.game.engine.Utils.showMarketUpdate(activity, R.string.res_no_market);
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The box is read at click time, so ticking it and then pressing Yes is still
				// covered by Yes writing the flag.
				if (chkNever.isChecked())
					neverAskAgain(prefs);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public static void increment(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Read and write are separate steps; each call adds one, so a first run stores 1.
		prefs.edit().putInt(PREF_LAUNCHES, prefs.getInt(PREF_LAUNCHES, 0) + 1).commit();
	}

	private static void neverAskAgain(SharedPreferences prefs) {
		prefs.edit().putBoolean(PREF_NEVER, true).commit();
	}
}
