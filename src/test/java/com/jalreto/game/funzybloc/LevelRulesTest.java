/*
 * Tests LevelManager.pickup on a pool set by reflection: it takes out the first level in list
 * order whose solution is long enough, and rebuilds the pool when it is null or nothing fits. It
 * also tests SolutionManager's one-hour cooldown and its bypass in god mode. Element rows are
 * drawn onto a recording canvas to see which state icon and whether the score appear.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** LevelManager's pick and rebuild, SolutionManager's cooldown and god mode, the level rows. */
public class LevelRulesTest extends GameDriver {
	private static InfoLevel lv(int world, int index) {
		return App.getPack().get(world).get(index);
	}

	@Test
	public void pickTakesTheFirstLongEnoughLevelOutAndRebuildsAnEmptyPool() throws Exception {
		Field f = LevelManager.class.getDeclaredField("levels");
		f.setAccessible(true);
		// solution lengths: 1-1 has 1 move, 1-7 has 5, 1-8 has 6, 3-10 has 20 (the only one)
		InfoLevel one = lv(0, 0), five = lv(0, 6), six = lv(0, 7), twenty = lv(2, 9);
		List<InfoLevel> pool = new ArrayList<>(Arrays.asList(one, six, five));
		f.set(null, pool);
		// Both six and five fit, but six comes first in the list, so the pick follows list order,
		// not length.
		assertSame(six, LevelManager.pickup(6)); // HARDNESS[6] = 5
		assertEquals(Arrays.asList(one, five), pool);
		assertSame(five, LevelManager.pickup(6));
		assertSame(one, LevelManager.pickup(3)); // HARDNESS[3] = 1
		assertTrue(pool.isEmpty());
		// Nothing in the pool fits 99, so the pool is rebuilt from all 30 levels and the 20-move
		// one is taken out, leaving 29.
		for (int i = 0; i < 2; i++) { // each pick of the only 20-move level finds the pool without it
			assertSame(twenty, LevelManager.pickup(99));
			pool = (List<InfoLevel>) f.get(null);
			assertEquals(29, pool.size());
			assertFalse(pool.contains(twenty));
		}
		// A null pool forces a rebuild; pickup(0) then returns a 2-move level. The field is set to
		// null again so later tests rebuild.
		f.set(null, null);
		assertEquals(2, LevelManager.pickup(0).getSolution().length); // sorted: the shortest that fits
		f.set(null, null);
	}

	@Test
	public void solutionWaitsAnHourAfterAskingExceptInGodMode() {
		assertTrue(SolutionManager.canAskSolution());
		SolutionManager.setAskedSolutionDate(7);
		assertTrue(SolutionManager.hasSolution(7));
		assertFalse(SolutionManager.canAskSolution());
		App.godMode = true;
		assertTrue(SolutionManager.canAskSolution());
		App.godMode = false;
		long hour = 3600000, now = System.currentTimeMillis();
		// Asks 59 and 61 minutes ago: only the older one allows a new request.
		for (long ago : new long[] { hour - 60000, hour + 60000 }) {
			// Writes straight to the key SolutionManager reads, to set an exact past time.
			PreferenceManager.getDefaultSharedPreferences(Game.getContext()).edit()
					.putLong("prefLastAskedSolution", now - ago).commit();
			assertEquals(ago > hour, SolutionManager.canAskSolution());
		}
	}

	@Test
	public void rowsDrawLockedUnlockedAndDoneWithScore() throws Exception {
		Game.setStage(4);
		StageSelectLevel.Element e = ((StageSelectLevel) StageManager.getCurrent()).new Element();
		e.lvl = lv(0, 3);
		e.lvl.score = 947;
		final List<Object> drawn = new ArrayList<>();
		Field f = Game.class.getDeclaredField("canvas");
		f.setAccessible(true);
		// This canvas records bitmaps and strings instead of painting, and is put into Game's
		// private canvas field.
		f.set(null, new Canvas(Game.getBuffer()) {
			@Override
			public void drawBitmap(Bitmap b, float x, float y, Paint p) {
				drawn.add(b);
			}

			@Override
			public void drawText(String s, float x, float y, Paint p) {
				drawn.add(s);
			}
		});
		String[] rows = new String[3];
		// Pass 0 is locked, 1 unlocked and not done, 2 done; only the done row should show bitmap
		// 20 and the text 947.
		for (int i = 0; i < 3; i++) {
			e.lvl.unlocked = i > 0;
			e.lvl.done = i > 1;
			drawn.clear();
			e.onRender();
			rows[i] = "";
			for (int id = 18; id <= 20; id++)
				if (drawn.contains(Game.getBitmap(id)))
					rows[i] += id + " ";
			rows[i] += drawn.contains("947");
		}
		assertArrayEquals(new String[] { "18 false", "19 false", "20 true" }, rows);
	}
}
