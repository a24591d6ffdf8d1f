/* Stand-in for the engine library's Utils (com.jalreto.game.engine): opens the market page, a social page, or a share chooser. */
package com.jalreto.game.engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class Utils {
	private static final String FACEBOOK_PAGE = "https://www.facebook.com/example";

	/** Opens this app's market page; toasts noMarketResId when no market app can open it. */
	public static void showMarketUpdate(Context ctx, int noMarketResId) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (ctx.getPackageManager().resolveActivity(i, 0) != null) {
			ctx.startActivity(i);
			return;
		}
		Toast.makeText(ctx, noMarketResId, Toast.LENGTH_SHORT).show();
	}

	public static void showFacebookPage(Context ctx) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_PAGE));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	public static void shareText(Context ctx, String title, String subject, String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (subject != null) send.putExtra(Intent.EXTRA_SUBJECT, subject);
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(chooser);
	}
}
