/* Stand-in for the engine library's ImageButton (com.jalreto.game.engine): a button drawn as its icon stretched to its rect, with optional text under it. */
package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class ImageButton extends Button {
	private static final Paint pressedPaint = new Paint();

	static {
		pressedPaint.setAlpha(160);
	}

	public ImageButton() {
		super();
	}

	public ImageButton(int x, int y, int w, int h, String text, Bitmap icon) {
		super(x, y, w, h, false, text, icon, null, null, null);
	}

	/** The click of this frame. */
	public boolean onClick() {
		return onClick;
	}

	public boolean isClicked() {
		return onClick;
	}

	@Override
	public void onRender() {
		if (!visible || !enabled) return;
		if (icon != null) {
			if (w > 0 && h > 0)
				Game.drawBitmap9(icon, (int) x, (int) y, w, h, down ? pressedPaint : null);
			else
				Game.drawBitmap(icon, (int) x, (int) y);
		}
		Paint.FontMetrics fm = painter.getFillPaint().getFontMetrics();
		drawText((int) (y + h + (fm.descent - fm.ascent) / 2f));
	}
}
