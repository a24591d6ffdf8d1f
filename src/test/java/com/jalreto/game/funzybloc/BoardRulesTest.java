/*
 * Tests StageGame's private static rules through reflection on levels built in memory, then runs
 * frames until the board settles and inspects the tile grid. level encodes col, row and kind
 * triples into the bytes InfoLevel reads. play enters the game stage and starts the level, and
 * rotate does what an arrow does and then settles. The checks cover the rotation mapping, falls
 * onto blocs and holes, a squeezed last ball, the score formula and how records are replaced and
 * saved.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.*;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;

/** StageGame's rules on boards built from bytes: rotation, falls, squeeze, score and records. */
public class BoardRulesTest extends GameDriver {
	/**
	 * Lookup is by exact parameter type, so primitive parameters need boolean.class or int.class;
	 * invoke with a null target works only because these methods are static.
	 */
	private static Object call(String name, Class<?> type, Object arg) throws Exception {
		Method m = StageGame.class.getDeclaredMethod(name, type);
		m.setAccessible(true);
		return m.invoke(null, arg);
	}

	/** Col, row, kind triples; index 99 is past the world's end, so the level has no next. */
	private static InfoLevel level(int... b) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bytes);
		// Layout is a short bloc count, four bytes per bloc with the variant fixed at 1, then one
		// zero byte; 9 ints give a count of 3.
		d.writeShort(b.length / 3);
		for (int i = 0; i < b.length; i += 3)
			d.write(new byte[] { (byte) b[i], (byte) b[i + 1], (byte) b[i + 2], 1 });
		d.writeByte(0);
		return new InfoLevel(App.getPack().get(0), new InputStreamEx(new ByteArrayInputStream(bytes.toByteArray())), 99);
	}

	private static void play(InfoLevel lv) throws Exception {
		// The stage is entered only once, so later plays in the same test reuse the running stage
		// and only call playLevel.
		if (StageManager.getStage() != 2) {
			App.gameMode = 1;
			Game.setStage(2);
		}
		call("playLevel", InfoLevel.class, lv);
	}

	private static void settle() {
		// Thirty frames are taken as enough for every fall in these boards to finish.
		for (int i = 0; i < 30; i++)
			StageManager.getCurrent().onAction();
	}

	/** As the arrows do: left calls actionRotate(true), right actionRotate(false). */
	private static void rotate(boolean left) throws Exception {
		call("actionRotate", boolean.class, left);
		settle();
	}

	private static Bloc at(int x, int y) throws Exception {
		// Each cell's high field holds the bloc standing there, or null when the cell is empty.
		return ((Tile[][]) stageGame("tbl"))[x][y].high;
	}

	private static boolean shown(String form) throws Exception {
		return ((GameObject) stageGame(form)).isVisible();
	}

	@Test
	public void leftMapsXyTo11MinusYXAndRightMapsXyToY11MinusX() throws Exception {
		// Left rotation sends (0,0) to (11,0), at x 11*24+16 = 280, and (3,1) to (10,3). The ball
		// goes from (5,11) to (0,5) and falls to (0,11). Two right turns bring the walls to (0,11)
		// and (1,8) and leave the ball at (11,11); each rotation counts as one move, so three in
		// all.
		play(level(0, 0, 1, 3, 1, 1, 5, 11, 4));
		settle();
		Bloc a = at(0, 0), b = at(3, 1), ball = at(5, 11);
		rotate(true);
		assertSame(a, at(11, 0));
		assertSame(b, at(10, 3));
		assertEquals(280f, a.x, 0);
		assertSame(ball, at(0, 11));
		rotate(false);
		rotate(false);
		assertSame(a, at(0, 11));
		assertSame(b, at(1, 8));
		assertSame(ball, at(11, 11));
		assertEquals(3, stageGame("_gameMoves"));
	}

	@Test
	public void blocsStopOnBlocsAndAboveHolesBallsDropIntoHolesWallsStay() throws Exception {
		play(level(2, 0, 2, 2, 5, 1, // movable over a wall
				4, 0, 2, 4, 8, 3, // movable over a hole
				6, 0, 4, 6, 4, 3, 6, 8, 3, // ball over two holes
				8, 0, 4, 8, 5, 4, 8, 6, 1, // ball over a ball on a wall
				10, 2, 1)); // wall in mid-air
		// Before settling, the ball already sits in the cell of the upper hole. Afterwards that
		// cell is empty and the ball is hidden, so it dropped into that hole and not into the one
		// below.
		Bloc ball = at(6, 4);
		assertEquals(4, ball.type);
		settle();
		assertNull(at(2, 0));
		assertEquals(2, at(2, 4).type);
		assertEquals(2, at(4, 7).type);
		assertNull(at(6, 4));
		assertFalse(ball.isVisible());
		assertEquals(4, at(8, 4).type);
		assertEquals(4, at(8, 5).type);
		assertEquals(1, at(10, 2).type);
		assertFalse(shown("_frmLoose") || shown("_frmWin"));
	}

	@Test
	public void aBlocFallingOnTheLastBallSqueezesItAndLoses() throws Exception {
		// The movable bloc at (3,0) lands on the only ball, which rests on the wall at (3,7), and
		// takes its cell; the loss form shows and the level stays not done.
		InfoLevel lv = level(3, 0, 2, 3, 6, 4, 3, 7, 1);
		play(lv);
		settle();
		assertEquals(2, at(3, 6).type);
		assertTrue(shown("_frmLoose"));
		assertFalse(shown("_frmWin"));
		assertFalse(lv.done);
	}

	@Test
	public void scoreIsThousandLessTimeAndMovesButNeverBelowOne() throws Exception {
		Method m = StageGame.class.getDeclaredMethod("computeScore", int.class, int.class);
		m.setAccessible(true);
		// 6000 ms and 1 move give 947. A long time or 40 moves would go below one, so the score is
		// held at 1.
		assertEquals(1000, m.invoke(null, 0, 0));
		assertEquals(947, m.invoke(null, 6000, 1));
		assertEquals(1, m.invoke(null, 300000, 0));
		assertEquals(1, m.invoke(null, 0, 40));
	}

	@Test
	public void aWinReplacesOnlyTheWorseRecordsAndSavesThem() throws Exception {
		int[] board = { 1, 5, 4, 1, 6, 1, 10, 5, 3 }; // the left arrow turns the ball over the hole
		InfoLevel lv = level(board);
		for (int run = 0; run < 2; run++) {
			play(lv);
			settle();
			// Run 0 seeds a slow time and a low score, and the win replaces them along with the
			// moves. Run 1 seeds 5 moves, which give way to 1, while time 1 and score 999 beat the
			// win and stay.
			lv.moves = run == 0 ? 0 : 5;
			lv.time = run == 0 ? 10000000 : 1;
			lv.score = run == 0 ? 2 : 999;
			// Waiting 6000 ms before the move makes the measured time 6000 and the score 947.
			sleep(6000);
			rotate(true);
			assertTrue(shown("_frmWin"));
			assertTrue(lv.done);
			assertEquals(1, lv.moves);
			assertEquals(run == 0 ? 6000 : 1, lv.time);
			assertEquals(run == 0 ? 947 : 999, lv.score);
		}
		// Reading the same bytes again loads the saved records, so the asserts see what was stored
		// after both runs.
		InfoLevel saved = level(board);
		assertTrue(saved.done);
		assertEquals(1, saved.moves);
		assertEquals(1, saved.time);
		assertEquals(999, saved.score);
	}
}
