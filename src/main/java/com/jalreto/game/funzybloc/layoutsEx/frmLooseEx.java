/*
 * Slides the loss panel in from the right edge after it is shown and draws its heading with a
 * slowly rotating, tinted bitmap fill. show resets the slide, then onAction moves the panel until
 * the slide ends before letting the base panel handle actions. onRender restyles the heading paint
 * each frame before the base panel draws.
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
import com.jalreto.game.funzybloc.layouts.frmLoose;

public final class frmLooseEx extends frmLoose {

	private Matrix matrix = new Matrix();
	/**
	 * Built at construction, so the GFX_BACKEFFECT bitmap must be available when this object is created.
	 */
	private BitmapShader bs = new BitmapShader(Game.getBitmap(K.GFX_BACKEFFECT), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
	private ColorFilter fl = new PorterDuffColorFilter(Color.argb(0xFF, 0xFF, 0xDE, 0x00), PorterDuff.Mode.MULTIPLY);
	private float factor;

	public frmLooseEx() {
	}


	
	@Override
	public void show() {
		super.show();
		StageGame._finger.hide();
		Game.showAds();
		// Restarting at 0 makes every show replay the slide from the right edge.
		factor = 0;
	}

	@Override
	public void onAction() {
		if (this.visible) {
			// Steps of 0.12 reach 1 on the ninth call (0.96 after eight, then 1.08 clamped to 1),
			// so super.onAction runs only from the tenth call on.
			if (factor < 1f) {
				factor += 0.12f;
				if (factor > 1f) factor = 1f;
				setX((int)MathUtils.lerpDecelerate(Game.mBufferWidth, 0, factor));
			} else {
				super.onAction();
			}
		}
	}
	
	@Override
	public void onRender() {
		if (this.visible) {
			if (this.isReady()) {
				Bitmap bm = Game.getBitmap(K.GFX_BACKEFFECT);
				// The angle grows one degree per frame; pre-translating by half the bitmap size
				// turns it about its own centre before it is moved to the horizontal centre and
				// the heading's vertical middle.
				angle += 1f;
				matrix.reset();
				matrix.preTranslate(-bm.getWidth() / 2, -bm.getHeight() / 2);
				matrix.postRotate(angle);
				matrix.postTranslate(Game.mBufferCW, EGLabel1.getY() + EGLabel1.getHeight() / 2);
				bs.setLocalMatrix(matrix);
				// The paint is restyled every frame, before super.onRender draws the heading with
				// it.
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
