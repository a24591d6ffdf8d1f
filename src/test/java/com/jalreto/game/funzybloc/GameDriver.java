/*
 * Base class for the Robolectric tests. launch starts MainActivity, builds GameActivity from the
 * intent it started, keeps the game view and drains the main looper. Touches are given in
 * game-buffer coordinates, scaled to the view and dispatched to it. frames advances the looper
 * until Game.tick has moved on by the count asked. The other helpers read StageGame statics and
 * the latest dialog.
 */
package com.jalreto.game.funzybloc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.funzybloc.activity.GameActivity;
import com.jalreto.game.funzybloc.activity.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Starts the program as the host does and plays it as a user: taps, swipes, back, frames. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameDriver {
	protected GameActivity game;
	private View view;

	protected void launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The intent MainActivity started is used to build GameActivity, so the game runs with the
		// same extras as a real handoff.
		Intent next = shadowOf(main).getNextStartedActivity();
		game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
		// Every touch goes to the first child of the content frame.
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void frames(int n) {
		// Counting engine ticks rather than time makes n frames mean n ticks however long each
		// takes; 5 ms steps keep the overshoot small, and the loop never ends if the tick stops
		// advancing.
		long end = Game.tick + n;
		while (Game.tick < end)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		idle();
	}

	protected static void sleep(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected static int stage() {
		return StageManager.getStage();
	}

	private void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Scales buffer to view pixels; for example, x 160 on a 320-wide buffer shown in a
		// 640-wide view becomes 320.
		MotionEvent e = MotionEvent.obtain(t, t, action, x * view.getWidth() / (float) Game.mBufferWidth,
				y * view.getHeight() / (float) Game.mBufferHeight, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Three frames let the engine handle the tap before the next step.
		frames(3);
	}

	protected void swipe(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// A frame after each event lets the engine see the down, a move halfway along and the up
		// as separate inputs.
		frames(1);
		touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
		frames(1);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(2);
	}

	protected void back() {
		game.onBackPressed();
		frames(2);
	}

	/** Menu, Play, Challenge: the world list. */
	protected void openWorlds() {
		frames(30);
		tap(160, 205);
		frames(20);
		tap(160, 225);
		frames(30);
	}

	/** A private static field of StageGame. */
	protected static Object stageGame(String name) throws Exception {
		// getDeclaredField finds private fields, and get(null) works only because they are static.
		java.lang.reflect.Field f = StageGame.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	protected static AlertDialog alert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static void click(int button) {
		alert().getButton(button).performClick();
		idle();
	}
}
