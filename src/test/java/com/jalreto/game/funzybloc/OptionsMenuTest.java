/*
 * Builds the options menu on a RoboMenu. Item 1 logs the cross-promotion launch. Item 0 acts like
 * back: from mode stage 5 it returns to the menu, and on the menu it finishes the activity.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

public class OptionsMenuTest extends GameDriver {
	@Test
	public void moreAppsAndQuitItems() {
		launch();
		frames(15);
		Menu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		game.onOptionsItemSelected(menu.findItem(1));
		assertTrue(ShadowLog.getLogsForTag("stub").stream().anyMatch(l -> l.msg.startsWith("MMUSIA.launch")));
		tap(160, 205);
		frames(30);
		game.onOptionsItemSelected(menu.findItem(0));
		assertEquals(1, stage());
		assertFalse(game.isFinishing());
		game.onOptionsItemSelected(menu.findItem(0));
		assertTrue(game.isFinishing());
	}
}
