package com.jalreto.game.funzybloc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jalreto.game.engine.Game;

/**
 * Store links to the publisher's other games, and the options screen.
 */
public final class Utils {

	// Placeholder publisher name for the store search.
	private static final String PUBLISHER = "Publisher";

	public static void showMoreGames(Context context) {
		showPublisher(context);
	}

	public static void showMarketPublisher(Context context) {
		showPublisher(context);
	}

	/**
	 * The options are the settings stage.
	 */
	public static void showOptions(Activity activity) {
		Game.setStage(7);
	}

	private static void showPublisher(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + PUBLISHER));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// No store installed: say so instead of failing.
		if (context.getPackageManager().resolveActivity(intent, 0) != null) {
			context.startActivity(intent);
		} else {
			Toast.makeText(context, R.string.res_no_market, Toast.LENGTH_SHORT).show();
		}
	}
}
