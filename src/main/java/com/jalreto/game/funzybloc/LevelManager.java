/*
 * Hands out levels whose solution is long enough for a requested hardness. They come from a shared
 * static pool, which is refilled with every level of every world when no entry qualifies, so a
 * level that has been handed out comes back only after a rebuild.
 */
package com.jalreto.game.funzybloc;

import java.util.ArrayList;
import java.util.Collections;

public class LevelManager {
	private static ArrayList<InfoLevel> levels;
	
	// Hardness given to move taken.
	private final static byte[] HARDNESS = 
		{
		2,2,2,
		1,1,3,5,6,5,4,4,
		6,8,10,9,6,5,7,10,
		12,11,8,7,8,12,14,13,
		10,8,9,12,15,14,11,9,
		9,12,16,15,12,9,9,12,
		16,16,13,10,9,12,16,17,
		14,11,10,12,16,18,15,11,
		10,12,16,18,16,12,10,11,
		16,18,17,13,10,11,15,18,
		18,14,10,11,15,18,18,15,
		11,11,14,18,19,16,11,10,
		14,18,19,16,12,10,13,18,
		20
		};

	/**
	 * HARDNESS has 100 entries, so hardness must be 0 to 99. The result is still null if no level
	 * anywhere reaches the threshold.
	 */
	public static InfoLevel pickup(int hardness) {
		InfoLevel lv=pickupLevelFromcollection(hardness);
		if (lv == null) {
			rebuildLevelCollection();
			lv=pickupLevelFromcollection(hardness);
		}
		return lv;
	}

	private static InfoLevel pickupLevelFromcollection(int hardness) {
		if (levels!=null) {
			for (int i=0; i<levels.size(); i++) {
				InfoLevel lev = levels.get(i);
				// The pool is sorted ascending, so the first match has the shortest qualifying
				// solution; hardness 5 needs HARDNESS[5] = 3 moves.
				if (lev.getSolution().length>=HARDNESS[hardness]) {
					levels.remove(i);
					return lev;
				}
			}
		}
		return null;
	}
	
	static private void rebuildLevelCollection() {
		levels=new ArrayList<InfoLevel>();
		InfoLevel lv;
		int nWorld = App.getPack().getSize();
		for (int i=0; i<nWorld; i++) {
			InfoWorld world = App.getPack().get(i);
			int nLevel = world.getSize();
			for(int j=0; j<nLevel; j++) {
				lv = world.get(j);
				levels.add(lv);
			}
		}
		Collections.shuffle(levels);
		// Collections.sort is stable, so levels of equal solution length keep the random order
		// from the shuffle.
		Collections.sort(levels);
	}

}
