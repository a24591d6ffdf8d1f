package com.jalreto.game.funzybloc;

import com.jalreto.game.engine.InputStreamEx;

import java.io.IOException;

/**
 * One bloc of a level: column, row, kind (1 wall, 2 movable, 3 hole, 4 ball) and variant (the
 * tile art, 1-based).
 */
public final class InfoBloc
{
	public int x, y, c, t;

	public InfoBloc(InputStreamEx is) throws IOException
	{
		x = is.readByte();
		y = is.readByte();
		c = is.readByte();
		t = is.readByte();
	}
}
