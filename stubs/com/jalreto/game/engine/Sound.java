/* Stand-in for the engine library's sound: one pack sound loaded in a SoundPool, silent when sound is off. */
package com.jalreto.game.engine;

import android.media.SoundPool;

public final class Sound {
	private final SoundPool pool;
	private final int soundId;

	Sound(SoundPool pool, int soundId) {
		this.pool = pool;
		this.soundId = soundId;
	}

	public void play() {
		if (Game.getSoundEnable()) {
			pool.play(soundId, 1f, 1f, 0, 0, 1f);
		}
	}
}
