/*
 * Plays the tenth level of world 1 by its own solution and follows the end-of-world stage 8. With
 * no store, its rating button toasts and the stage stays; next pack starts world 2's first level,
 * unlocked and recorded as the last level. The second test checks that the last world hides next
 * pack and that back returns to the world list.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.*;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.funzybloc.layouts.frmEndWorld;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EndWorldTest extends GameDriver {
	@Test
	public void nextAfterTheLastLevelEndsTheWorldThenRateAndNextPack() {
		launch();
		InfoLevel last = App.getPack().get(0).get(9);
		last.unlocked = true;
		App.setLastLevel(last);
		openWorlds();
		tap(160, 75);
		tap(160, 405);
		frames(25);
		for (boolean right : last.getSolution()) {
			// Each solution step taps the right arrow at x 276 or the left arrow at x 44.
			tap(right ? 276 : 44, 404);
			frames(10);
		}
		frames(15);
		// The win form's button leads to stage 8 because this was the world's last level.
		tap(160, 300);
		assertEquals(8, stage());
		frames(25);
		tap(160, 320);
		assertEquals(Game.getResString(R.string.res_no_market), ShadowToast.getTextOfLatestToast());
		assertEquals(8, stage());
		tap(160, 368);
		assertEquals(2, stage());
		InfoLevel first = App.getPack().get(1).get(0);
		assertTrue(first.unlocked);
		assertSame(first, App.getLastLevel());
	}

	@Test
	public void afterTheLastWorldThereIsNoNextPackAndBackGoesToTheWorlds() throws Exception {
		launch();
		InfoWorld w = App.getPack().get(App.getPack().getSize() - 1);
		App.setLastLevel(w.get(w.getSize() - 1));
		Game.setStage(8);
		// layout is private to StageEndWorld, so it is read by reflection from the current stage.
		java.lang.reflect.Field f = StageEndWorld.class.getDeclaredField("layout");
		f.setAccessible(true);
		assertFalse(((frmEndWorld) f.get(StageManager.getCurrent())).btnNextPack.isVisible());
		back();
		assertEquals(3, stage());
	}
}
