/*
 * Animates the win panel: each show slides it in from the right edge, and its heading is filled
 * with a tinted bitmap that turns a little every frame. onAction drives the slide and hands
 * control to frmWin's widgets only once it has finished. isAnimating reports whether the slide is
 * still running.
 */
package com.jalreto.game.funzybloc.layoutsEx;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.funzybloc.K;
import com.jalreto.game.funzybloc.StageGame;
import com.jalreto.game.funzybloc.layouts.frmWin;

public final class frmWinEx extends frmWin {

	private Matrix matrix = new Matrix();
	/**
	 * Built at construction, so the GFX_BACKEFFECT bitmap must be available when this object is created.
	 */
	private BitmapShader bs = new BitmapShader(Game.getBitmap(K.GFX_BACKEFFECT), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
	private ColorFilter fl = new PorterDuffColorFilter(Color.argb(0xFF, 0xFF, 0xDE, 0x00), PorterDuff.Mode.MULTIPLY);
	private float factor;

	public frmWinEx() {
	}

	
	@Override
	public void show() {
		super.show();
		StageGame._finger.hide();
		Game.showAds();
		// Reset so each show replays the slide and isAnimating turns true again.
		factor = 0;
	}

	@Override
	public void onAction() {
		if (this.visible) {
			// With steps of 0.12 the slide ends on the ninth call (1.08 clamped to 1) while x
			// eases from mBufferWidth down to 0; later calls go to frmWin.
			if (factor < 1f) {
				factor += 0.12f;
				if (factor > 1f) factor = 1f;
				setX((int)MathUtils.lerpDecelerate(Game.mBufferWidth, 0, factor));
			} else {
				super.onAction();
			}
		}
	}
	
	/**
	 * Also true before the first show, since factor starts at the float default of 0.
	 */
	public boolean isAnimating() {
		return (factor < 1f);
	}

	@Override
	public void onRender() {
		if (this.visible) {
			if (this.isReady()) {
				Bitmap bm = Game.getBitmap(K.GFX_BACKEFFECT);
				// Rebuilds the shader matrix from scratch each frame: centre the bitmap on the
				// origin, rotate it by angle in degrees, then move it to the heading's centre.
				angle += 1f;
				matrix.reset();
				matrix.preTranslate(-bm.getWidth() / 2, -bm.getHeight() / 2);
				matrix.postRotate(angle);
				matrix.postTranslate(Game.mBufferCW, EGLabel1.getY() + EGLabel1.getHeight() / 2);
				bs.setLocalMatrix(matrix);
				// These settings go onto EGLabel1's fill paint before super.onRender draws the
				// heading with them.
				EGLabel1.getPainter().getFillPaint().setFilterBitmap(true);
				EGLabel1.getPainter().getFillPaint().setColorFilter(fl);
				EGLabel1.getPainter().getFillPaint().setShader(bs);
				EGLabel1.getPainter().setFontBold(true);
				EGLabel1.getPainter().setStrokeWidth(2f);
				EGLabel1.getPainter().setStrokeColor(Color.WHITE);
			}
			super.onRender();
		}
	}
	
}
