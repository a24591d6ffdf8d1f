/*
 * Reaches level 1-1 through the menus and drives the hint dialog. Getting the solution after its
 * confirmation plays it to a win scored 0 and marked done. A second request inside the cooldown
 * shows the wait message instead. Retry resets the move count, and a solution already recorded for
 * the level replays without a confirmation.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

import org.junit.Test;

public class HintTest extends GameDriver {
	/** Menu, Challenge, World 1, Level 1-1. */
	private InfoLevel openFirstLevel() {
		launch();
		openWorlds();
		tap(160, 75);
		tap(160, 75);
		frames(25);
		return App.getPack().get(0).get(0);
	}

	/** Taps the hint button, then Get the solution. */
	private void askSolution() {
		tap(160, 34);
		// y 295 lies in the Get the solution button, which spans y 270 to 320.
		tap(160, 295);
		idle();
	}

	@Test
	public void theSolutionAfterItsConfirmIsPlayedToAZeroScoreWinThenTheCooldownBlocks() throws Exception {
		InfoLevel lv = openFirstLevel();
		askSolution();
		AlertDialog confirm = alert();
		assertEquals(Game.getResString(R.string.res_continue), confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		click(AlertDialog.BUTTON_POSITIVE);
		frames(60);
		assertTrue(((GameObject) stageGame("_frmWin")).isVisible());
		assertEquals(0, lv.score);
		assertTrue(lv.done);
		tap(160, 300);
		frames(20);
		askSolution();
		assertNotSame(confirm, alert());
		// The second request opens a new alert whose message has {0} replaced by 1.
		assertEquals(Game.getResString(R.string.ask_a_hint_24h).replace("{0}", "1"), shadowOf(alert()).getMessage());
	}

	@Test
	public void retryRestartsTheLevel() throws Exception {
		openFirstLevel();
		// One move to the right first, so retry has a count to clear.
		tap(276, 404);
		frames(10);
		tap(160, 34);
		assertTrue(((GameObject) stageGame("_dialog")).isVisible());
		// (92,235) falls inside the retry button, x 30 to 155 and y 210 to 260.
		tap(92, 235);
		assertFalse(((GameObject) stageGame("_dialog")).isVisible());
		assertEquals(0, stageGame("_gameMoves"));
	}

	@Test
	public void aSolutionAlreadyObtainedReplaysAtOnce() throws Exception {
		InfoLevel lv = openFirstLevel();
		// Recording the ask date under this level's key makes hasSolution true for it.
		SolutionManager.setAskedSolutionDate(lv.getKey());
		AlertDialog last = alert();
		askSolution();
		// The same alert object means no new confirmation was opened.
		assertSame(last, alert());
		frames(60);
		assertTrue(((GameObject) stageGame("_frmWin")).isVisible());
	}
}
