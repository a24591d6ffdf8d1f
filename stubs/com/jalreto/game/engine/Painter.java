/* Stand-in for the engine library's Painter (com.jalreto.game.engine): a text paint (fill plus optional outline) drawn into the game buffer. */
package com.jalreto.game.engine;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class Painter {
	private final Paint fill = new Paint();
	private final Paint stroke = new Paint();
	private float strokeWidth;

	public Painter() {
		fill.setAntiAlias(true);
		fill.setTextSize(20f);
		fill.setColor(Color.WHITE);
		stroke.setAntiAlias(true);
		stroke.setTextSize(20f);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setColor(Color.BLACK);
	}

	public void setFontSize(float size) {
		fill.setTextSize(size);
		stroke.setTextSize(size);
	}

	public void setFontBold(boolean bold) {
		Typeface tf = bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
		fill.setTypeface(tf);
		stroke.setTypeface(tf);
	}

	public void setFontAlign(Paint.Align align) {
		fill.setTextAlign(align);
		stroke.setTextAlign(align);
	}

	public void setFontColor(int color) {
		fill.setColor(color);
	}

	public void setStrokeWidth(float width) {
		strokeWidth = width;
		stroke.setStrokeWidth(width);
	}

	public void setStrokeColor(int color) {
		stroke.setColor(color);
	}

	public Paint getFillPaint() {
		return fill;
	}

	public void draw(String text, int x, int y) {
		if (text == null) return;
		if (strokeWidth > 0) Game.drawText(text, x, y, stroke);
		Game.drawText(text, x, y, fill);
	}
}
