/* Stand-in for the engine library's ManagedBitmap (com.jalreto.game.engine.tmp): a bitmap fetched through Game on first use and dropped by free(). */
package com.jalreto.game.engine.tmp;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;

public class ManagedBitmap {
	private final int id;
	private Bitmap bitmap;

	public ManagedBitmap(int id) {
		this.id = id;
	}

	public Bitmap getBitmap() {
		if (bitmap == null) bitmap = Game.getBitmap(id);
		return bitmap;
	}

	/** Drops the reference only: Game keeps its own cache of the bitmap. */
	public void free() {
		bitmap = null;
	}
}
