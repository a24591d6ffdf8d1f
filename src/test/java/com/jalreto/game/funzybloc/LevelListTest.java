/*
 * Checks the world list, stage 3, and the level list, stage 4. A world row opens that world's
 * levels and moves the last level into it. Level rows draw distinct icons for done, unlocked and
 * locked levels, plus the score of a done level. A locked level opens the unlock dialog, while an
 * unlocked one starts in puzzle mode.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.*;

import com.jalreto.game.engine.Dialog;
import com.jalreto.game.engine.Game;

import org.junit.Test;

public class LevelListTest extends GameDriver {
	/** The colour of a level row's state icon as drawn. */
	private static int icon(int row) {
		// Rows are 50 px apart from y 75, and x 28 is inside each row's state icon.
		return Game.getBuffer().getPixel(28, 75 + 50 * row) & 0xFFFFFF;
	}

	@Test
	public void aWorldRowOpensTheLevelsOfThatWorldShowingLockedUnlockedAndDone() {
		launch();
		openWorlds();
		InfoWorld w = App.getPack().get(0);
		assertEquals(3, stage());
		tap(160, 125);
		assertEquals(4, stage());
		// The row at y 125 is the second world, so the last level moves there.
		assertSame(App.getPack().get(1), App.getLastLevel().getWorld());
		back();
		assertEquals(3, stage());
		w.get(0).done = true;
		w.get(0).score = 777;
		w.get(1).unlocked = true;
		tap(160, 75);
		assertSame(w.get(0), App.getLastLevel());
		// Row 0 is done, row 1 unlocked and row 2 still locked, and each draws its own icon
		// colour.
		assertEquals(0xF0BE28, icon(0));
		assertEquals(0x32AA50, icon(1));
		assertEquals(0xC83232, icon(2));
		boolean score = false;
		// The score counts as drawn if any pixel of its colour appears right of row 0's text.
		for (int x = 210; x < 260; x++)
			for (int y = 55; y < 95; y++)
				score |= (Game.getBuffer().getPixel(x, y) & 0xFFFFFF) == 0xFFFF00;
		assertTrue(score);
	}

	@Test
	public void aLockedLevelShowsTheUnlockDialogAnUnlockedOneIsPlayed() throws Exception {
		launch();
		openWorlds();
		InfoWorld w = App.getPack().get(0);
		tap(160, 75);
		java.lang.reflect.Field f = StageSelectLevel.class.getDeclaredField("dialog");
		f.setAccessible(true);
		Dialog unlock = (Dialog) f.get(null);
		tap(160, 125);
		assertTrue(unlock.isVisible());
		// Closing the unlock dialog keeps stage 4, and row 0 then starts the game.
		tap(160, 305);
		assertFalse(unlock.isVisible());
		assertEquals(4, stage());
		tap(160, 75);
		assertEquals(2, stage());
		assertEquals(1, App.gameMode);
		assertSame(w.get(0), App.getLastLevel());
	}
}
