/* Stand-in for the engine library's parameters, which the Application fills in at start. */
package com.jalreto.game.engine;

public final class GameParameters {
	public String MMUSIA_REF_COMPLEMENT = "";
	public int DEFAULT_BUTTON_SOUND;
}
