/* Stand-in for the engine library's GameArray: a pool of game objects reused between levels. */
package com.jalreto.game.engine;

public abstract class GameArray<T extends GameObject> {
	public T[] array;
	public int total;

	public GameArray(int size) {
		array = createArray(size);
	}

	public abstract T[] createArray(int size);

	public abstract T createObject();

	public T allocate() {
		T o = array[total];
		if (o == null) {
			o = createObject();
			array[total] = o;
		}
		total++;
		o.show();
		o.selected = false;
		o.onReset();
		return o;
	}

	public void clear() {
		total = 0;
	}

	public void onRender() {
		for (int i = 0; i < total; i++)
			if (array[i].visible) array[i].onRender();
	}
}
