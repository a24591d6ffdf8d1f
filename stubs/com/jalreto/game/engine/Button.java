/* Stand-in for the engine library's Button (com.jalreto.game.engine): a touch button with up/down backgrounds, icon, centred text, click sound and an optional x animation. */
package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

public class Button extends GameObject {
	/** True on the frame a press that started on the button is released on it. */
	public boolean onClick;
	protected final Painter painter = new Painter();
	protected String text;
	protected Bitmap icon;
	protected Bitmap bmUp;
	protected Bitmap bmDown;
	protected boolean ninePatch;
	protected Sound sound;
	protected Animation animation;
	/** A press started on the button and is not released yet. */
	protected boolean down;
	/** Game.tick of the last click, so a button whose onAction stops running reports it no longer. */
	private long clickTick = -1;

	public Button() {
		visible = true;
		enabled = true;
		painter.setFontAlign(Paint.Align.CENTER);
		painter.setFontColor(Color.WHITE);
	}

	public Button(int x, int y, int w, int h, boolean ninePatch, String text, Bitmap icon, Bitmap up, Bitmap down, Sound sound) {
		this();
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.ninePatch = ninePatch;
		this.text = text;
		this.icon = icon;
		this.bmUp = up;
		this.bmDown = down;
		this.sound = sound;
	}

	public boolean getClickAndRelease() {
		return onClick && clickTick == Game.tick;
	}

	/** The focused variants are accepted but not used (no focus navigation here). */
	public void setBackgrounds(Bitmap up, Bitmap upFocused, Bitmap down, Bitmap downFocused) {
		bmUp = up;
		bmDown = down;
	}

	public void setText(int resId) {
		text = Game.getResString(resId);
	}

	public void setText(String value) {
		text = value;
	}

	public void setTextColor(int color) {
		painter.setFontColor(color);
	}

	public void setTextSize(int size) {
		painter.setFontSize(size);
	}

	public void setNinePatch(boolean value) {
		ninePatch = value;
	}

	public void setSound(Sound value) {
		sound = value;
	}

	public void setIcon(Bitmap value) {
		icon = value;
	}

	/** The animation drives x; x takes its start value at once. */
	public void setAnimation(Animation value) {
		animation = value;
		if (value != null) x = value.getValue();
	}

	public Animation getAnimation() {
		return animation;
	}

	public void moveTo(float nx, float ny) {
		setX(nx);
		setY(ny);
	}

	protected boolean contains(int tx, int ty) {
		return tx >= x && tx < x + w && ty >= y && ty < y + h;
	}

	@Override
	public void onAction() {
		onClick = false;
		if (animation != null) {
			animation.onAction();
			x = animation.getValue();
		}
		if (!visible || !enabled) {
			down = false;
			return;
		}
		boolean inside = contains(TouchScreen.x, TouchScreen.y);
		if (TouchScreen.eventDown) down = inside;
		if (TouchScreen.eventUp) {
			if (down && inside) {
				onClick = true;
				clickTick = Game.tick;
				if (sound != null) sound.play();
			}
			down = false;
		} else if (!TouchScreen.pressed && !TouchScreen.eventDown) {
			down = false;
		}
	}

	@Override
	public void onRender() {
		if (!visible || !enabled) return;
		Bitmap bg = (down && bmDown != null) ? bmDown : bmUp;
		if (bg != null) {
			if (w > 0 && h > 0 && (ninePatch || bg.getWidth() != w || bg.getHeight() != h))
				Game.drawBitmap9(bg, (int) x, (int) y, w, h, null);
			else
				Game.drawBitmap(bg, (int) x, (int) y);
		}
		if (icon != null)
			Game.drawBitmap(icon, (int) x + (w - icon.getWidth()) / 2, (int) y + (h - icon.getHeight()) / 2);
		drawText((int) y + h / 2);
	}

	/** Draws the text centred on x + w / 2, vertically centred on cy. */
	protected void drawText(int cy) {
		if (text == null || text.length() == 0) return;
		Paint.FontMetrics fm = painter.getFillPaint().getFontMetrics();
		painter.draw(text, (int) x + w / 2, (int) (cy - (fm.ascent + fm.descent) / 2f));
	}
}
