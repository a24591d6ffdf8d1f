/* Stand-in for the engine library's OutputStreamEx: a big-endian data stream. */
package com.jalreto.game.engine;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class OutputStreamEx extends DataOutputStream {
	public OutputStreamEx(OutputStream out) {
		super(out);
	}
}
