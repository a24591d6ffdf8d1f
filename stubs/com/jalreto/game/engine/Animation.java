/* Stand-in for the engine library's Animation (com.jalreto.game.engine): a value moving from one number to another over 10 frames after a delay, shaped by an interpolator. */
package com.jalreto.game.engine;

import com.jalreto.game.engine.interpolation.Interpolator;

public class Animation {
	private static final int FRAMES = 10;
	private final float from, to;
	private final Interpolator interpolator;
	private final int delay;
	private int frame;
	private boolean started;

	public Animation(float from, float to, Interpolator interpolator, int delayFrames) {
		this.from = from;
		this.to = to;
		this.interpolator = interpolator;
		this.delay = delayFrames;
	}

	public void start() {
		frame = 0;
		started = true;
	}

	public boolean hasFinish() {
		return started && frame >= delay + FRAMES;
	}

	public float getValue() {
		float t = MathUtils.minmax((frame - delay) / (float) FRAMES, 0f, 1f);
		if (interpolator != null) t = interpolator.get(t);
		return from + (to - from) * t;
	}

	/** Advances one frame. */
	public void onAction() {
		if (started && frame < delay + FRAMES) frame++;
	}
}
