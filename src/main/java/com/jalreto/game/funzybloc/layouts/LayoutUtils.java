/*
 * Layout hook used by every form; s returns its input unchanged.
 */
package com.jalreto.game.funzybloc.layouts;

public final class LayoutUtils {
	public static int s(int v)
	{
		return v;
	}
}
