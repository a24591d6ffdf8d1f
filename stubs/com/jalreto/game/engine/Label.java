/* Stand-in for the engine library's Label (com.jalreto.game.engine): a text widget aligned in its rect, with optional word wrap. */
package com.jalreto.game.engine;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class Label extends GameObject {
	private final Painter painter = new Painter();
	private String text = "";
	/** 0 centre, 1 left, 2 right. */
	private int gravity;
	private boolean wordWrap;

	public Label() {
		visible = true;
		enabled = true;
		painter.setFontAlign(Paint.Align.LEFT);
	}

	public void setText(int resId) {
		setText(Game.getResString(resId));
	}

	public void setText(String value) {
		text = (value == null) ? "" : value;
	}

	public String getText() {
		return text;
	}

	public void setColor(int color) {
		painter.setFontColor(color);
	}

	public void setSize(int size) {
		painter.setFontSize(size);
	}

	public void setGravity(int value) {
		gravity = value;
	}

	public void setWordWrap(boolean value) {
		wordWrap = value;
	}

	public Painter getPainter() {
		return painter;
	}

	/** The set width, or the measured text width when none was set. */
	@Override
	public int getWidth() {
		if (w > 0) return w;
		return (int) Math.ceil(painter.getFillPaint().measureText(text));
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		if (!visible) return;
		Paint p = painter.getFillPaint();
		List<String> lines = getLines(p);
		Paint.FontMetrics fm = p.getFontMetrics();
		float lh = fm.descent - fm.ascent;
		float top = y + (h - lh * lines.size()) / 2f - fm.ascent;
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			float lx = x;
			if (w > 0) {
				float lw = p.measureText(line);
				if (gravity == 0) lx = x + (w - lw) / 2f;
				else if (gravity == 2) lx = x + w - lw;
			}
			painter.draw(line, (int) lx, (int) (top + i * lh));
		}
	}

	/** Splits on new lines and, with word wrap, breaks lines between words to fit w. */
	private List<String> getLines(Paint p) {
		List<String> lines = new ArrayList<String>();
		for (String para : text.split("\n", -1)) {
			if (!wordWrap || w <= 0 || p.measureText(para) <= w) {
				lines.add(para);
				continue;
			}
			String line = "";
			for (String word : para.split(" ")) {
				String next = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && p.measureText(next) > w) {
					lines.add(line);
					line = word;
				} else {
					line = next;
				}
			}
			lines.add(line);
		}
		return lines;
	}
}
