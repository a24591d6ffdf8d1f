/* Stand-in for the engine library's TouchScreen: the touch state of the current frame, in buffer coordinates. */
package com.jalreto.game.engine;

import android.view.MotionEvent;

import java.util.ArrayDeque;

public final class TouchScreen {
	public static int x, y, px;
	public static boolean eventDown, eventMoving, eventUp, pressed;
	private static final ArrayDeque<int[]> queue = new ArrayDeque<int[]>();

	static void push(int action, int x, int y) {
		queue.add(new int[] { action, x, y });
	}

	/** Takes the next event for this frame: a down, the moves in a row, or an up, one per frame. */
	static void next() {
		eventDown = eventMoving = eventUp = false;
		int[] e = queue.poll();
		if (e == null) return;
		while (e[0] == MotionEvent.ACTION_MOVE && !queue.isEmpty() && queue.peek()[0] == MotionEvent.ACTION_MOVE)
			e = queue.poll();
		x = e[1];
		y = e[2];
		switch (e[0]) {
		case MotionEvent.ACTION_DOWN:
			px = x;
			pressed = true;
			eventDown = true;
			break;
		case MotionEvent.ACTION_MOVE:
			eventMoving = true;
			break;
		default:
			pressed = false;
			eventUp = true;
			break;
		}
	}

	static void reset() {
		queue.clear();
		eventDown = eventMoving = eventUp = pressed = false;
	}
}
