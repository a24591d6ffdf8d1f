/* Stand-in for the engine library's Interpolator (com.jalreto.game.engine.interpolation): maps progress 0..1 to an eased value. */
package com.jalreto.game.engine.interpolation;

public interface Interpolator {
	float get(float t);
}
