/* Stand-in for the engine library's Dialog (com.jalreto.game.engine): a modal in-game box with a message and one or two buttons; getResult() reports the button clicked this frame. */
package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

public class Dialog extends GameObject {
	private static final int TOP = 130, BOTTOM = 350;
	private final Paint shadowPaint = new Paint();
	private final Paint panelPaint = new Paint();
	private final boolean shadow;
	private final Bitmap icon;
	private final Label label = new Label();
	private final Button btn1;
	private final Button btn2;
	private int result;

	public Dialog(String message, String btn1Text, String btn2Text, boolean shadow, Bitmap icon, Bitmap btnUp, Bitmap btnDown) {
		this.shadow = shadow;
		this.icon = icon;
		shadowPaint.setColor(0x80000000);
		panelPaint.setColor(0xC0202020);
		label.setText(message);
		label.setColor(Color.WHITE);
		label.setWordWrap(true);
		label.setX(30);
		label.setY(TOP + 60);
		label.setW(260);
		label.setH(80);
		if (btn2Text == null) {
			btn1 = new Button(60, 280, 200, 50, true, btn1Text, null, btnUp, btnDown, null);
			btn2 = null;
		} else {
			btn1 = new Button(30, 280, 125, 50, true, btn1Text, null, btnUp, btnDown, null);
			btn2 = new Button(165, 280, 125, 50, true, btn2Text, null, btnUp, btnDown, null);
		}
	}

	@Override
	public void show() {
		super.show();
		result = 0;
	}

	public void dissmiss() {
		result = 0;
		hide();
	}

	/** 1 first button, 2 second button, 0 none (this frame). */
	public int getResult() {
		return result;
	}

	@Override
	public void onAction() {
		result = 0;
		if (!visible || !enabled) return;
		btn1.onAction();
		if (btn1.onClick) {
			result = 1;
			hide();
			return;
		}
		if (btn2 != null) {
			btn2.onAction();
			if (btn2.onClick) {
				result = 2;
				hide();
			}
		}
	}

	@Override
	public void onRender() {
		if (!visible) return;
		if (shadow) Game.drawPaint(shadowPaint);
		Game.drawBox(10, TOP, Game.mBufferWidth - 10, BOTTOM, panelPaint);
		if (icon != null) Game.drawBitmap(icon, Game.centerX(icon.getWidth()), TOP + 10);
		label.onRender();
		btn1.onRender();
		if (btn2 != null) btn2.onRender();
	}
}
