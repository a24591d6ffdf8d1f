/* Stand-in for the engine library's GamePak: resources of the asset data.pak, laid out by offset and size tables. */
package com.jalreto.game.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GamePak {
	private static int[] offsets;
	private static int[] sizes;
	private static byte[] data;

	public static void setTables(int[] offsets, int[] sizes) {
		GamePak.offsets = offsets;
		GamePak.sizes = sizes;
		data = null;
	}

	static int count() {
		return offsets.length;
	}

	private static byte[] data() throws IOException {
		if (data == null) {
			InputStream in = Game.getContext().getAssets().open("data.pak");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[65536];
			int n;
			while ((n = in.read(b)) > 0)
				out.write(b, 0, n);
			in.close();
			data = out.toByteArray();
		}
		return data;
	}

	public static InputStreamEx getStreamEx(int id) throws IOException {
		return getStreamEx(id, 0);
	}

	/** A stream over resource id, starting offset bytes into it. */
	public static InputStreamEx getStreamEx(int id, int offset) throws IOException {
		return new InputStreamEx(new ByteArrayInputStream(data(), offsets[id] + offset, sizes[id] - offset));
	}

	public static byte[] getBytes(int id) throws IOException {
		byte[] r = new byte[sizes[id]];
		System.arraycopy(data(), offsets[id], r, 0, r.length);
		return r;
	}
}
