/*
 * Gates the in-game solution behind a cooldown stored in the default shared preferences, and shows
 * the dialogs around it. canAskSolution compares the time saved by setAskedSolutionDate with the
 * interval from getNextTime. hasSolution reads the per-level flag that the same call writes. Both
 * dialogs put the interval's hours into a string resource, and only the confirm dialog's Continue
 * button reaches StageGame.doSolution.
 */
package com.jalreto.game.funzybloc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.engine.DateTimeUtils;
import com.jalreto.game.engine.Game;

import java.util.Date;

public final class SolutionManager {
	/**
	 * Returns true in god mode, when no time was ever stored (0), or when the stored time is older
	 * than now minus the interval; a time exactly on the window's edge still counts as too recent.
	 */
	public static boolean canAskSolution() {
        if (App.godMode) return true;
		long lastHint = lastAskedSolution();
		if (lastHint != 0) {
			long nextTime = getNextTime();
			long currentTime = new Date().getTime();
			if (lastHint >= (currentTime - nextTime)) {
				return false;
			} else {
	            return true;
			}
		} else {
            return true;
		}
	}

	private static long getNextTime() {
		return DateTimeUtils.MakeTime(0, 1, 0, 0);
	}

	/**
	 * Replaces each {0} in the resource text with the given value, so "Wait {0} hours" with "24"
	 * becomes "Wait 24 hours".
	 */
	private static String getString(Context context, int resId, String format) {
		return context.getString(resId).replace("{0}", format);
	}

	private static long lastAskedSolution() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		return prefs.getLong("prefLastAskedSolution", 0);
	}

	/**
	 * Saving the current time restarts the cooldown, and the level is flagged under "prefsol" plus
	 * its id, such as prefsol7 for level 7; commit writes both synchronously.
	 */
	public static void setAskedSolutionDate(int levelId) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("prefLastAskedSolution", new Date().getTime());
		editor.putBoolean("prefsol" + String.valueOf(levelId), true);
		editor.commit();
	}

	public static boolean hasSolution(int levelId) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		return prefs.getBoolean("prefsol" + String.valueOf(levelId), false);
	}

	public static void doNoSolutionDialog() {
		AlertDialog.Builder d = new AlertDialog.Builder(Game.getContext());
		d.setIcon(android.R.drawable.ic_dialog_alert);
		d.setTitle(R.string.res_getthesolution);
		d.setMessage(getString(Game.getContext(), R.string.ask_a_hint_24h, "" + DateTimeUtils.getHours(getNextTime())));
		d.setPositiveButton(R.string.res_ok, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface arg0, final int arg1) {
			}
		});
		d.show();
	}

	public static void doSolutionDialog() {
		AlertDialog.Builder d = new AlertDialog.Builder(Game.getContext());
		d.setCancelable(true);
		d.setIcon(android.R.drawable.ic_dialog_alert);
		d.setTitle(R.string.res_getthesolution);
		d.setMessage(getString(Game.getContext(), R.string.ask_a_hint_warning, "" + DateTimeUtils.getHours(getNextTime())));
		d.setPositiveButton(R.string.res_continue, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface arg0, final int arg1) {
				StageGame.doSolution();
			}
		});
		d.setNegativeButton(R.string.res_cancel, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface arg0, final int arg1) {
			}
		});
		d.show();
	}
}
