/* Stand-in for the engine library's ChangeLog (com.jalreto.game.engine): shows the change-log text from the data pack in an AlertDialog once per app version. */
package com.jalreto.game.engine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.funzybloc.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ChangeLog {
	private static final String KEY = "changelog_version";
	private final Context ctx;
	private final int packId;

	public ChangeLog(Context ctx, int packId) {
		this.ctx = ctx;
		this.packId = packId;
	}

	/** Shows the log if this app version has not shown it yet. */
	public void show() {
		show(false);
	}

	public void show(boolean force) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
		String version = String.valueOf(Game.getAppVersionName());
		if (!force && version.equals(p.getString(KEY, null))) return;
		p.edit().putString(KEY, version).apply();
		new AlertDialog.Builder(ctx)
			.setTitle(force ? R.string.res_changelog : R.string.res_whatnew)
			.setMessage(getText())
			.setPositiveButton(R.string.res_close, null)
			.show();
	}

	/** The pack resource as UTF-8, trailing zero bytes trimmed. */
	private String getText() {
		byte[] b;
		try {
			b = GamePak.getBytes(packId);
		} catch (IOException e) {
			return "";
		}
		if (b == null) return "";
		int n = b.length;
		while (n > 0 && b[n - 1] == 0) n--;
		return new String(b, 0, n, StandardCharsets.UTF_8);
	}
}
