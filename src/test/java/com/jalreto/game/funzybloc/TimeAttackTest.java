/*
 * Starts a time-attack run from the menu after clearing LevelManager's static level pool, then
 * checks the run's clock and score. The first level has a two-move solution, and a minute of fake
 * time shows 3:59. A win adds the level score to the run total and serves another level. When the
 * budget runs out the run is lost, and Retry there starts a fresh run with 300000 ms and no levels
 * counted.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.*;

import com.jalreto.game.engine.GameObject;
import com.jalreto.game.funzybloc.layoutsEx.frmWinEx;

import org.junit.Test;

public class TimeAttackTest extends GameDriver {
	/** A clean level pool, then Menu, Time attack. */
	private InfoLevel startRun() throws Exception {
		java.lang.reflect.Field pool = LevelManager.class.getDeclaredField("levels");
		pool.setAccessible(true);
		// The pool is static, so it is set to null to keep levels from an earlier test from
		// carrying over.
		pool.set(null, null);
		launch();
		frames(30);
		tap(160, 205);
		frames(20);
		tap(160, 285);
		frames(30);
		return (InfoLevel) stageGame("_level");
	}

	@Test
	public void levelsComeByHardnessTheBudgetCountsDownAndScoresAddUp() throws Exception {
		InfoLevel lv = startRun();
		assertEquals(2, stage());
		assertEquals(2, App.gameMode);
		assertEquals(2, lv.getSolution().length);
		sleep(60000);
		assertEquals("3:59", stageGame("_txtTimer"));
		for (boolean right : lv.getSolution()) {
			tap(right ? 276 : 44, 404);
			frames(10);
		}
		frames(15);
		frmWinEx win = (frmWinEx) stageGame("_frmWin");
		assertTrue(win.isVisible());
		assertFalse(win.btnRetry.isVisible());
		int score = (Integer) stageGame("_gameScore");
		assertTrue(score > 0);
		assertEquals(score, App.gameScore);
		// The win label shows the run total before this level, 0, plus this level's score.
		assertEquals("0+" + score, win.lblScore.getText());
		assertEquals(1, App.gameLvlCount);
		assertTrue(App.gameTime < 240000);
		tap(160, 300);
		InfoLevel next = (InfoLevel) stageGame("_level");
		assertNotSame(lv, next);
		assertTrue(next.getSolution().length >= 2);
	}

	@Test
	public void theRunIsLostWhenTheBudgetRunsOut() throws Exception {
		startRun();
		sleep(300000);
		assertTrue(((GameObject) stageGame("_frmLoose")).isVisible());
		assertFalse(((GameObject) stageGame("_btnLeft")).isVisible());
		assertEquals(0, App.gameTime);
		back();
		assertEquals(5, stage());
	}

	@Test
	public void retryAfterTheBudgetRunsOutStartsANewRun() throws Exception {
		startRun();
		sleep(300000);
		frames(30);
		tap(160, 370);
		frames(30);
		assertFalse(((GameObject) stageGame("_frmLoose")).isVisible());
		assertEquals(300000L, App.gameTime);
		assertEquals(0, App.gameLvlCount);
	}
}
