/*
 * A board bloc whose pixel position maps to a 24-pixel grid that starts at (16, 96). How it is
 * drawn depends on StageGame's shared static state, checked in order: capture, then the falling
 * mode, then the normal view. defPos sets both the position and the falling target (fx, fy),
 * getCol and getRow map a position back to the grid, and createArray builds the pooled GameArray
 * of blocs.
 */
package com.jalreto.game.funzybloc;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameArray;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;

/**
 * A bloc of the board, drawn from the state of StageGame (capture, mode, frame, exit animation).
 */
public final class Bloc extends GameObject {

	public Bitmap bm1, bm2;
	/**
	 * Target of the falling animation; defPos makes it equal to x and y, so a bloc given no new
	 * target does not move while falling.
	 */
	public float fx, fy;
	public int type;
	public boolean squeeze, fix;
	public boolean falling;

	@Override
	public void onReset() {
		// Only these two flags are cleared; bitmaps, type, fix and position keep their last values
		// until the caller sets them again.
		squeeze = false;
		falling = false;
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		if (StageGame.capt) {
			// The offsets undo the board origin, so cell (0, 0), which sits at x 16 and y 96, is
			// drawn at (0, 0) of StageGame.draw.
			StageGame.draw.drawBitmap(bm1, (int) x - 16, (int) y - 96, null);
		} else if (StageGame.mode == StageGame.MODE_FALLING && !fix) {
			// Position between the start (x, y) and the target (fx, fy) by StageGame.frame; blocs
			// with fix set skip this branch and draw at x, y.
			int lx = (int) MathUtils.lerpLinear(x, fx, StageGame.frame);
			int ly = (int) MathUtils.lerpLinear(y, fy, StageGame.frame);
			if (type == Tile.TILE_BALL && falling) {
				// Adding 12, half a cell, centres bm2 on the cell whatever its size: a
				// 30-pixel-wide bm2 is drawn at lx - 3.
				Game.drawBitmap(bm2, lx + 12 - (bm2.getWidth() >> 1), ly
						+ 12 - (bm2.getHeight() >> 1));
			} else {
				Game.drawBitmap(bm1, lx, ly);
			}
		} else {
			if (type == Tile.TILE_EXIT) {
				Game.drawBitmap(StageGame.vortex, (int) x, (int) y);
				// Drawn with StageGame.anim at the cell centre, layered between the vortex below
				// and the border above.
				Game.drawBitmap(bm1, (int) x + 12, (int) y + 12, StageGame.anim, null);
				Game.drawBitmap(StageGame.border, (int) x, (int) y);
			} else {
				Game.drawBitmap(bm1, (int) x, (int) y);
			}
		}
	}

	public void defPos(int nx, int ny) {
		// Example: column 2, row 3 gives x 64 and y 168.
		x = nx * 24 + 16;
		y = ny * 24 + 96;
		fx = x;
		fy = y;
	}

	public static final GameArray<Bloc> createArray(int size) {
		return new GameArray<Bloc>(size) {

			@Override
			public Bloc[] createArray(int size) {
				return new Bloc[size];
			}

			@Override
			public Bloc createObject() {
				return new Bloc();
			}

		};
	}

	public int getCol() {
		// Inverse of defPos, truncated: x 75 gives (75 - 16) / 24 = 2.45, so column 2.
		return (int) ((x - 16f) / 24f);
	}

	public int getRow() {
		return (int) ((y - 96f) / 24f);
	}
}
