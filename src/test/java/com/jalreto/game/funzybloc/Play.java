/*
 * Starts MainActivity, follows the intent it starts into GameActivity, then turns each script line
 * into touch, key, menu or dialog input and advances the main looper until the engine's frame
 * counter moves. After launch and after every command, report prints the current stage and only
 * what is new since the last report: an unseen dialog, a new toast, started intents and new log
 * lines under the tag "stub". The fields lastDialog, toasts and logs carry that progress between
 * reports, while game and view are set once in play and then used by touch and report.
 */
package com.jalreto.game.funzybloc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.funzybloc.activity.GameActivity;
import com.jalreto.game.funzybloc.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start harness: does the host's part (Robolectric stands for the device), then plays a script
 * of one command a line (tap, swipe, back, menu, frames, sleep, dialog, shot) and prints what the
 * program shows after each. Run with -Dtest=Play -Dplay=FILE.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private GameActivity game;
	private View view;
	private Dialog lastDialog;
	/**
	 * Counts of toasts and "stub" log lines already printed, so report prints each one only once.
	 */
	private int toasts, logs;

	@Test
	public void play() throws Exception {
		String file = System.getProperty("play");
		// Without -Dplay the script is empty and the run only prints the state after launch.
		List<String> script = file == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(file));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The game activity is built from the very intent MainActivity started, so it sees the
		// same extras.
		Intent next = shadowOf(main).getNextStartedActivity();
		System.out.println("started " + next.getComponent().getShortClassName());
		game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		report();
		for (String line : script) {
			String[] a = line.trim().split("\\s+");
			if (a[0].isEmpty() || a[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			switch (a[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
				touch(MotionEvent.ACTION_UP, a[1], a[2]);
				frames(3);
				break;
			case "swipe":
				touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
				frames(1);
				// Four moves at quarter steps: for swipe 100 300 200 300 they land at x 125, 150,
				// 175 and 200, one frame apart.
				for (int i = 1; i <= 4; i++) {
					touch(MotionEvent.ACTION_MOVE, mid(a[1], a[3], i), mid(a[2], a[4], i));
					frames(1);
				}
				touch(MotionEvent.ACTION_UP, a[3], a[4]);
				frames(2);
				break;
			case "back":
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				frames(2);
				break;
			case "menu":
				shadowOf(game).clickMenuItem(Integer.parseInt(a[1]));
				frames(1);
				break;
			case "frames":
				frames(Integer.parseInt(a[1]));
				break;
			case "sleep":
				// Seconds may be fractional: sleep 1.5 idles the looper for 1500 ms of fake time.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(a[1]) * 1000)));
				break;
			case "dialog":
				clickDialog(a[1]);
				frames(1);
				break;
			case "shot":
				FileOutputStream out = new FileOutputStream(a[1]);
				Game.getBuffer().compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				System.out.println("  wrote " + a[1]);
				break;
			default:
				System.out.println("  unknown command");
			}
			report();
		}
	}

	private static String mid(String from, String to, int i) {
		int f = Integer.parseInt(from);
		// Step i of 4 from from to to, truncated: from 100 to 200 at i 1 gives 100 + 100 * 1 / 4 =
		// 125.
		return String.valueOf(f + (Integer.parseInt(to) - f) * i / 4);
	}

	private void touch(int action, String x, String y) {
		long t = SystemClock.uptimeMillis();
		// Script coordinates are in engine buffer pixels and are scaled to view pixels: on a view
		// twice the buffer width, x 160 becomes 320.
		float vx = Float.parseFloat(x) * view.getWidth() / Game.mBufferWidth;
		float vy = Float.parseFloat(y) * view.getHeight() / Game.mBufferHeight;
		MotionEvent e = MotionEvent.obtain(t, t, action, vx, vy, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void frames(int n) {
		long end = Game.tick + n;
		// Idles 5 ms at a time until the tick has gone up by n, giving up after n * 100 steps (n *
		// 500 ms of fake time) if no frames run.
		for (int i = 0; Game.tick < end && i < n * 100; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
	}

	private static void clickDialog(String which) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			System.out.println("  no dialog on screen");
			return;
		}
		if (d instanceof AlertDialog) {
			// Any word other than positive or negative picks the neutral button.
			int b = which.equals("positive") ? AlertDialog.BUTTON_POSITIVE
					: which.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
			((AlertDialog) d).getButton(b).performClick();
		} else {
			// A dialog with its own layout: its buttons in layout order stand for positive, negative.
			List<TextView> buttons = new ArrayList<TextView>();
			collect(d.getWindow().getDecorView(), buttons, true);
			// Any word but positive picks the second button found; a layout with fewer buttons
			// throws IndexOutOfBoundsException.
			buttons.get(which.equals("positive") ? 0 : 1).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void collect(View v, List<TextView> out, boolean buttonsOnly) {
		// Depth-first in layout order; only the view's own visibility is checked, so a visible
		// child of a hidden group is still collected.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE
				&& (!buttonsOnly || v instanceof android.widget.Button)) out.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out, buttonsOnly);
	}

	private void report() {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("stage " + StageManager.getStage() + " "
				+ (StageManager.getCurrent() == null ? "-" : StageManager.getCurrent().getClass().getName()
						.replace("com.jalreto.game.funzybloc.", "")));
		Dialog d = ShadowDialog.getLatestDialog();
		// lastDialog keeps a dialog that stays on screen from being printed again on every later
		// report.
		if (d != null && d != lastDialog && d.isShowing()) {
			lastDialog = d;
			StringBuilder s = new StringBuilder("  dialog:");
			if (d instanceof AlertDialog) {
				s.append(" title=\"").append(shadowOf((AlertDialog) d).getTitle()).append("\" message=\"")
						.append(shadowOf((AlertDialog) d).getMessage()).append("\" buttons=");
				for (int b : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL })
					if (((AlertDialog) d).getButton(b).getVisibility() == View.VISIBLE)
						s.append("[").append(((AlertDialog) d).getButton(b).getText()).append("]");
			} else {
				List<TextView> texts = new ArrayList<TextView>();
				collect(d.getWindow().getDecorView(), texts, false);
				for (TextView t : texts)
					s.append(t instanceof android.widget.Button ? " [" : " \"").append(t.getText())
							.append(t instanceof android.widget.Button ? "]" : "\"");
			}
			System.out.println(s);
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Drains both queues: activities started by the game activity and those started through
		// the application context.
		for (Intent i = shadowOf(game).getNextStartedActivity(); i != null; i = shadowOf(game).getNextStartedActivity())
			printIntent(i);
		for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
				i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
			printIntent(i);
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("stub");
		// logs is the index of the first unprinted entry and persists between reports.
		for (; logs < items.size(); logs++)
			System.out.println("  log: " + items.get(logs).msg);
		if (game.isFinishing()) System.out.println("  activity finished");
	}

	private static void printIntent(Intent i) {
		// For a chooser, the wrapped intent's action and text are printed instead of the chooser's
		// own text.
		Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
		System.out.println("  intent: action=" + i.getAction() + " data=" + i.getData()
				+ (inner != null ? " chooser of action=" + inner.getAction() : "")
				+ " text=" + (inner != null ? inner : i).getStringExtra(Intent.EXTRA_TEXT));
	}
}
