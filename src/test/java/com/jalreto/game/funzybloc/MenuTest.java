/*
 * Taps each menu button. More games toasts that no store is found, the app-of-day button logs its
 * launch, the next button starts a view intent, share starts a chooser around a send intent, and
 * settings opens stage 7. Back from settings and from mode stage 5 returns to the menu, and back
 * on the menu finishes the activity.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends GameDriver {
	@Test
	public void menuButtonsAndBack() {
		launch();
		frames(15);
		tap(160, 275);
		assertEquals(game.getString(R.string.res_no_market), ShadowToast.getTextOfLatestToast());
		tap(54, 364);
		assertTrue(ShadowLog.getLogsForTag("stub").stream().anyMatch(l -> l.msg.startsWith("MMUSIA.launch")));
		tap(125, 364);
		assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
		tap(196, 364);
		Intent share = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		tap(267, 364);
		frames(30);
		assertEquals(7, stage());
		back();
		frames(30);
		tap(160, 205);
		frames(30);
		assertEquals(5, stage());
		back();
		frames(30);
		assertFalse(game.isFinishing());
		back();
		assertTrue(game.isFinishing());
	}
}
