/* Stand-in for the engine library's InputStreamEx: a big-endian data stream. */
package com.jalreto.game.engine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamEx extends DataInputStream {
	public InputStreamEx(InputStream in) {
		super(in);
	}

	public int[] readInt(int n) throws IOException {
		int[] r = new int[n];
		for (int i = 0; i < n; i++)
			r[i] = readInt();
		return r;
	}
}
