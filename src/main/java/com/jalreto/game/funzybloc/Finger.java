/*
 * Plays a looping-free tutorial animation of a finger sprite: it presses down, slides right and
 * back, presses again, slides left and back, then drops off the bottom and disables itself.
 * onAction advances frame from 0 to 1 by speed on each call, and step picks which motion frame
 * drives; reaching 1 resets frame and moves to the next step. onRender draws the finger plus an
 * arrow hint during the two press-down steps.
 */
package com.jalreto.game.funzybloc;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;

public final class Finger extends GameObject {
	private Bitmap im = Game.getBitmap(K.GFX_FINGER);
	private Bitmap larrow = Game.getBitmap(K.GFX_LARROW);
	private Bitmap rarrow = Game.getBitmap(K.GFX_RARROW);
	private int sw = im.getWidth(), sh = im.getHeight();
	private float speed = 0.1f;
	private float frame = 0;

	/**
	 * Indexes the motion phases listed below; only onAction advances it.
	 */
	private int step = 0;
	
	/**
	 * 0 : Press down (right arrow shown)
	 * 1 : Center to Right
	 * 2 : Right to Center
	 * 3 : Press down (left arrow shown)
	 * 4 : Center to Left
	 * 5 : Left to Center
	 * 6 : Center to Under
	 */

	public Finger() {
		this.x = Game.centerX(sw);
		this.y = Game.mBufferHeight - sh;
		show();
	}

	@Override
	public void onAction() {
		if (enabled) {
			// Clamping frame to exactly 1 lets the equality checks in each case detect the end of
			// a phase despite float rounding, so each phase lasts about ten calls at speed 0.1.
			if (frame != 1) {
				frame += speed ;
				if (frame > 1)
					frame = 1;
			}

			switch (step) {
			case 0: // PRESS DOWN
			case 3: // PRESS DOWN = BIS
				// Both press steps lower the finger by 40 pixels, which the slide steps keep as
				// their starting height.
				this.x = Game.centerX(sw);
				this.y = Game.mBufferHeight - sh
						+ MathUtils.lerpDecelerate(0, 40, frame);
				if (frame == 1) {
					frame = 0;
					step++;
				}
				break;
			case 1: // CENTER TO RIGHT
				this.x = Game.centerX(sw) + MathUtils.lerpDecelerate(0, 100, frame);
				this.y = Game.mBufferHeight - sh + 40;
				if (frame == 1) {
					frame = 0;
					step++;
				}
				break;
			case 2: // CENTER FROM RIGHT
				this.x = Game.centerX(sw) + MathUtils.lerpDecelerate(100, 0, frame);
				this.y = Game.mBufferHeight - sh
						+ MathUtils.lerpDecelerate(40, 0, frame);
				if (frame == 1) {
					frame = 0;
					step++;
				}
				break;
			case 4: // CENTER TO LEFT
				this.x = Game.centerX(sw) + MathUtils.lerpDecelerate(0, -100, frame);
				this.y = Game.mBufferHeight - sh + 40;
				if (frame == 1) {
					frame = 0;
					step++;
				}
				break;
			case 5: // CENTER FROM LEFT
				this.x = Game.centerX(sw) + MathUtils.lerpDecelerate(-100, 0, frame);
				this.y = Game.mBufferHeight - sh
						+ MathUtils.lerpDecelerate(40, 0, frame);
				if (frame == 1) {
					frame = 0;
					step++;
				}
				break;

			case 6: // CENTER TO BOTTOM
				this.x = Game.centerX(sw);
				// Lowering by the full sprite height leaves the finger entirely below the buffer
				// bottom when frame reaches 1.
				this.y = Game.mBufferHeight - sh + MathUtils.lerpAccelerate(0, sh, frame);
				if (frame == 1) {
					frame = 0;
					step++;
					// With enabled false, onAction and onRender both stop, so the finger freezes
					// off screen.
					enabled = false;
				}

				break;

			}
			

		}
	}

	@Override
	public void onRender() {
		if (visible && enabled) {
			Game.drawBitmap(im, (int) this.x, (int) this.y);
			switch (step) {
			case 0:
				Game.drawBitmap(rarrow, Game.mBufferWidth - 50
						- larrow.getWidth(), 370);
				break;
			case 3:
				Game.drawBitmap(larrow, 50, 370);
				break;
			}

		}
	}

}
