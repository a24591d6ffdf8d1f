/* Stand-in for the engine library's UIList (com.jalreto.game.engine.ui): a vertical, drag-scrolled list of adapter rows clipped to its rect, with tap-to-select and an optional slide bar. */
package com.jalreto.game.engine.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public class UIList extends GameObject {
	/** A press moving this far (px) is a drag, not a tap. */
	private static final int TAP_SLOP = 10;

	public interface UIAdapter {
		int getCount();
		Object getItem(int position);
		long getItemId(int position);
		int getItemWidth(int position);
		int getItemHeight(int position);
		int getMaxHeight();
		GameObject getItemUI(int position, GameObject cache, UIList adapter);
	}

	public interface OnItemClickListener {
		void onItemClick(int position, UIList list);
	}

	/** Scroll position marker; placed by the list on its right edge. */
	public static class UISlideBar extends GameObject {
		private final Paint paint = new Paint();

		public UISlideBar() {
			paint.setColor(0x80FFFFFF);
		}

		@Override
		public void onAction() {
		}

		@Override
		public void onRender() {
			if (visible) Game.drawBox((int) x, (int) y, (int) x + w, (int) y + h, paint);
		}
	}

	private UIAdapter adapter;
	private OnItemClickListener listener;
	private UISlideBar slideBar;
	private GameObject[] rows = new GameObject[0];
	private float scroll;
	private boolean tracking, moved;
	private int startX, startY, lastY;
	/** Row under a press that has not turned into a drag, or -1. */
	private int pressedRow = -1;

	public void setSlideBar(UISlideBar bar) {
		slideBar = bar;
	}

	public void setList(UIAdapter value) {
		adapter = value;
		rows = new GameObject[0];
		pressedRow = -1;
		tracking = false;
		clampScroll();
	}

	public UIAdapter getList() {
		return adapter;
	}

	public void setOnItemClickListener(OnItemClickListener value) {
		listener = value;
	}

	public void clearScroll() {
		scroll = 0;
	}

	/** Scrolls the least needed for row index to be fully visible. */
	public void setPosition(int index) {
		if (adapter == null || adapter.getCount() == 0) return;
		if (index < 0) index = 0;
		if (index >= adapter.getCount()) index = adapter.getCount() - 1;
		int top = rowTop(index);
		int bottom = top + adapter.getItemHeight(index);
		if (top < scroll) scroll = top;
		else if (bottom > scroll + h) scroll = bottom - h;
		clampScroll();
	}

	private int rowTop(int index) {
		int top = 0;
		for (int i = 0; i < index; i++) top += adapter.getItemHeight(i);
		return top;
	}

	private int maxScroll() {
		return adapter == null ? 0 : Math.max(0, adapter.getMaxHeight() - h);
	}

	private void clampScroll() {
		scroll = Math.max(0, Math.min(scroll, maxScroll()));
	}

	/** The row at buffer y ty, or -1. */
	private int rowAt(int ty) {
		float cy = ty - y + scroll;
		int top = 0;
		for (int i = 0, n = adapter.getCount(); i < n; i++) {
			int rh = adapter.getItemHeight(i);
			if (cy >= top && cy < top + rh) return i;
			top += rh;
		}
		return -1;
	}

	private boolean contains(int tx, int ty) {
		return tx >= x && tx < x + w && ty >= y && ty < y + h;
	}

	@Override
	public void onAction() {
		if (!visible || !enabled || adapter == null) return;
		int tx = TouchScreen.x, ty = TouchScreen.y;
		if (TouchScreen.eventDown) {
			tracking = contains(tx, ty);
			moved = false;
			startX = tx;
			startY = lastY = ty;
			pressedRow = tracking ? rowAt(ty) : -1;
		}
		if (!tracking) return;
		if (TouchScreen.eventMoving) {
			scroll += lastY - ty;
			lastY = ty;
			clampScroll();
			if (Math.abs(tx - startX) >= TAP_SLOP || Math.abs(ty - startY) >= TAP_SLOP) {
				moved = true;
				pressedRow = -1;
			}
		}
		if (TouchScreen.eventUp) {
			int row = pressedRow;
			tracking = false;
			pressedRow = -1;
			if (!moved && Math.abs(ty - startY) < TAP_SLOP && row >= 0 && row == rowAt(ty) && listener != null)
				listener.onItemClick(row, this);
		} else if (!TouchScreen.pressed && !TouchScreen.eventDown) {
			tracking = false;
			pressedRow = -1;
		}
		markSelected();
	}

	/** Marks the pressed row's cached GameObject selected, the others not. */
	private void markSelected() {
		for (int i = 0; i < rows.length; i++)
			if (rows[i] != null) rows[i].selected = (i == pressedRow);
	}

	@Override
	public void onRender() {
		if (!visible || adapter == null) return;
		int n = adapter.getCount();
		if (rows.length != n) {
			GameObject[] next = new GameObject[n];
			System.arraycopy(rows, 0, next, 0, Math.min(n, rows.length));
			rows = next;
		}
		clampScroll();
		Canvas canvas = Game.getCanvas();
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		float top = y - scroll;
		for (int i = 0; i < n; i++) {
			int rh = adapter.getItemHeight(i);
			if (top + rh > y && top < y + h) {
				GameObject o = adapter.getItemUI(i, rows[i], this);
				rows[i] = o;
				if (o != null) {
					o.x = x;
					o.y = top;
					o.w = adapter.getItemWidth(i);
					o.h = rh;
					o.selected = (i == pressedRow);
					o.onRender();
				}
			}
			top += rh;
		}
		canvas.restore();
		if (slideBar != null) {
			int max = maxScroll();
			if (max > 0) {
				slideBar.show();
				slideBar.x = x + w - slideBar.w;
				slideBar.y = y + (h - slideBar.h) * scroll / max;
				slideBar.onRender();
			} else {
				slideBar.hide();
			}
		}
	}
}
