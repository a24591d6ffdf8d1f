/*
 * Empties ScoreloopManager's score map and opens high-score stage 9 with filter 2, expecting no
 * rows, and checks that back leads to mode stage 5. It then submits 10, 30 and 20 and expects the
 * rows best first.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.assertEquals;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.ScoreItem;
import com.jalreto.game.funzybloc.engine.StageHighScores;
import com.jalreto.game.funzybloc.manager.ScoreloopManager;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

public class HallOfFameTest extends GameDriver {
	@Test
	public void leaderboardBestFirstOrNoData() throws Exception {
		launch();
		((Map<?, ?>) field(ScoreloopManager.class, "scores")).clear();
		App.gameFilter = 2;
		Game.setStage(9);
		frames(3);
		assertEquals(0, ((ScoreItem[]) field(StageHighScores.class, "_data")).length);
		back();
		assertEquals(5, stage());
		ScoreloopManager.submitScore(0, 10);
		ScoreloopManager.submitScore(0, 30);
		ScoreloopManager.submitScore(0, 20);
		Game.setStage(9);
		frames(3);
		String order = "";
		for (ScoreItem e : (ScoreItem[]) field(StageHighScores.class, "_data"))
			order += e.sScore + " ";
		assertEquals("30 20 10 ", order);
	}

	private static Object field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// Static fields only, since the target is null.
		return f.get(null);
	}
}
