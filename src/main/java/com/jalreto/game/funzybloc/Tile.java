/*
 * Declares the tile-type ids, and each Tile holds two Bloc layers, high and low.
 */
package com.jalreto.game.funzybloc;

public final class Tile {
	
	public static final int TILE_WALL = 1;
	public static final int TILE_ROCK = 2;
	public static final int TILE_EXIT = 3;
	public static final int TILE_BALL = 4;
	
	public Bloc high;
	public Bloc low;
}
