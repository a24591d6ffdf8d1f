package com.jalreto.game.funzybloc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

import org.junit.Test;

public class HintTest extends GameDriver {
	private static Object get(String name) throws Exception {
		java.lang.reflect.Field f = StageGame.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Menu, Challenge, World 1, Level 1-1. */
	private InfoLevel openFirstLevel() {
		launch();
		frames(30);
		tap(160, 205);
		frames(20);
		tap(160, 225);
		frames(30);
		tap(160, 75);
		tap(160, 75);
		frames(25);
		return App.getPack().get(0).get(0);
	}

	/** Taps the hint button, then Get the solution. */
	private void askSolution() {
		tap(160, 34);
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
		assertTrue(((GameObject) get("_frmWin")).isVisible());
		assertEquals(0, lv.score);
		assertTrue(lv.done);
		tap(160, 300);
		frames(20);
		askSolution();
		assertNotSame(confirm, alert());
		assertEquals(Game.getResString(R.string.ask_a_hint_24h).replace("{0}", "1"), shadowOf(alert()).getMessage());
	}

	@Test
	public void retryRestartsTheLevel() throws Exception {
		openFirstLevel();
		tap(276, 404);
		frames(10);
		tap(160, 34);
		assertTrue(((GameObject) get("_dialog")).isVisible());
		tap(92, 235);
		assertFalse(((GameObject) get("_dialog")).isVisible());
		assertEquals(0, get("_gameMoves"));
	}

	@Test
	public void aSolutionAlreadyObtainedReplaysAtOnce() throws Exception {
		InfoLevel lv = openFirstLevel();
		SolutionManager.setAskedSolutionDate(lv.getKey());
		AlertDialog last = alert();
		askSolution();
		assertSame(last, alert());
		frames(60);
		assertTrue(((GameObject) get("_frmWin")).isVisible());
	}
}
