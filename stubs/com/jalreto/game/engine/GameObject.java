/* Stand-in for the engine library's GameObject: a positioned thing that acts and renders each frame. */
package com.jalreto.game.engine;

import android.graphics.Bitmap;

public abstract class GameObject {
	public float x, y;
	public int w, h;
	public boolean visible, enabled, selected;
	public float angle;

	public void show() {
		visible = true;
		enabled = true;
	}

	public void hide() {
		visible = false;
		enabled = false;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean v) {
		if (v) show();
		else hide();
	}

	public void setX(float value) {
		x = value;
	}

	public void setY(float value) {
		y = value;
	}

	public float getY() {
		return y;
	}

	public void setW(int value) {
		w = value;
	}

	public void setH(int value) {
		h = value;
	}

	public void setWidth(int value) {
		w = value;
	}

	public void setHeight(int value) {
		h = value;
	}

	public int getWidth() {
		return w;
	}

	public int getHeight() {
		return h;
	}

	public Bitmap getBitmap(int id) {
		return Game.getBitmap(id);
	}

	public void onReset() {
	}

	public abstract void onAction();

	public abstract void onRender();
}
