/* Stand-in for the engine library's AnticipateInterpolator (com.jalreto.game.engine.interpolation): backs up first then moves forward (tension 2). */
package com.jalreto.game.engine.interpolation;

public class AnticipateInterpolator implements Interpolator {
	private static final float TENSION = 2f;

	@Override
	public float get(float t) {
		return t * t * ((TENSION + 1f) * t - TENSION);
	}
}
