/* Stand-in for the engine library's FadeInOut (com.jalreto.game.engine): a full-screen black overlay fading out after fadeIn(). */
package com.jalreto.game.engine;

import android.graphics.Paint;

public final class FadeInOut {
	private static final Paint paint = new Paint();
	/** Percent of opacity lost per frame: speed 10 fades in 10 frames. */
	private static int speed = 10;
	/** Remaining opacity in percent. */
	private static int level;

	public static void setSpeed(int value) {
		speed = value > 0 ? value : 1;
	}

	public static void fadeIn() {
		level = 100;
	}

	public static boolean isFading() {
		return level > 0;
	}

	public static void onAction() {
		if (level > 0) level = Math.max(0, level - speed);
	}

	public static void onRender() {
		if (level > 0) {
			paint.setColor((level * 255 / 100) << 24);
			Game.drawPaint(paint);
		}
	}
}
