/* Stand-in for the engine library's OvershootInterpolator (com.jalreto.game.engine.interpolation): goes past the end then settles (tension 2). */
package com.jalreto.game.engine.interpolation;

public class OvershootInterpolator implements Interpolator {
	private static final float TENSION = 2f;

	@Override
	public float get(float t) {
		t -= 1f;
		return t * t * ((TENSION + 1f) * t + TENSION) + 1f;
	}
}
