/*
 * Drives world 1 levels through screen taps and checks the outcomes. A win records moves and score
 * and unlocks the next level, a move on level 4 loses, and Retry resets the move count. Back asks
 * before quitting, a short swipe makes no move, and the tutorial finger shows on each world's
 * first five levels.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.*;

import com.jalreto.game.engine.GameObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PuzzlePlayTest extends GameDriver {
	private static boolean shown(String form) throws Exception {
		return ((GameObject) stageGame(form)).isVisible();
	}

	/** Menu, Challenge, World 1, then the level list row. */
	private InfoWorld openLevel(int row) {
		openWorlds();
		tap(160, 75);
		// Level rows are 50 px apart from y 75, so row 3 is tapped at y 225.
		tap(160, 75 + 50 * row);
		frames(25);
		return App.getPack().get(0);
	}

	private void move(boolean right) {
		// The two move buttons sit at the bottom corners; each tap gets 10 frames to play out.
		tap(right ? 276 : 44, 404);
		frames(10);
	}

	@Test
	public void winSavesTheRecordUnlocksTheNextLevelThenNextAndRetry() throws Exception {
		launch();
		InfoWorld w = openLevel(0);
		move(false);
		frames(15);
		assertTrue(shown("_frmWin"));
		InfoLevel lv = w.get(0);
		assertTrue(lv.done);
		assertEquals(1, lv.moves);
		assertTrue(lv.score > 0);
		assertEquals(lv.score + "", ((com.jalreto.game.funzybloc.layoutsEx.frmWinEx) stageGame("_frmWin")).lblScore.getText());
		assertTrue(w.get(1).unlocked);
		assertSame(w.get(1), App.getLastLevel());
		tap(160, 300);
		assertSame(w.get(1), stageGame("_level"));
		frames(20);
		swipe(100, 300, 200, 300);
		frames(10);
		move(true);
		frames(15);
		assertTrue(shown("_frmWin"));
		tap(160, 372);
		assertFalse(shown("_frmWin"));
		assertEquals(0, stageGame("_gameMoves"));
	}

	@Test
	public void aBlocOnABallLosesRetryReplaysBackGoesToTheList() throws Exception {
		launch();
		// Level 4 is unlocked by hand so that its row opens the level.
		App.getPack().get(0).get(3).unlocked = true;
		InfoWorld w = openLevel(3);
		move(true);
		assertTrue(shown("_frmLoose"));
		assertFalse(w.get(3).done);
		frames(10);
		tap(160, 372);
		assertFalse(shown("_frmLoose"));
		assertEquals(0, stageGame("_gameMoves"));
		frames(20);
		move(true);
		assertTrue(shown("_frmLoose"));
		back();
		assertEquals(4, stage());
	}

	@Test
	public void swipesRotateOnlyPast30pxAndInvertedControlsSwapThem() throws Exception {
		launch();
		App.setInvCtrl(true);
		openLevel(0);
		// A 25 px swipe leaves the move count at 0; the 100 px swipe after it wins level 1.
		swipe(100, 300, 125, 300);
		frames(10);
		assertEquals(0, stageGame("_gameMoves"));
		swipe(100, 300, 200, 300);
		frames(25);
		assertTrue(shown("_frmWin"));
	}

	@Test
	public void backAsksToQuit() throws Exception {
		launch();
		openLevel(0);
		back();
		assertTrue(StageGame.dialog.isVisible());
		tap(160, 295);
		assertTrue(ShadowLog.getLogsForTag("stub").stream().anyMatch(l -> l.msg.startsWith("MMUSIA.launchBeforeExit")));
		tap(227, 235);
		assertFalse(StageGame.dialog.isVisible());
		assertEquals(2, stage());
		back();
		tap(92, 235);
		assertEquals(4, stage());
	}

	@Test
	public void theTutorialFingerShowsOnTheFirstFiveLevelsOfAWorld() {
		launch();
		// Each case is {world, level, 1 if the finger shows}: levels 0 and 4 show it in both
		// worlds, levels 5 and 9 do not.
		int[][] cases = { { 0, 0, 1 }, { 0, 4, 1 }, { 0, 5, 0 }, { 1, 4, 1 }, { 1, 9, 0 } };
		App.gameMode = 1;
		for (int[] c : cases) {
			App.setLastLevel(App.getPack().get(c[0]).get(c[1]));
			com.jalreto.game.engine.Game.setStage(2);
			assertEquals(c[1] + "", c[2] == 1, StageGame._finger.isVisible());
		}
	}
}
