/*
 * Keeps each level's best time, moves, score and unlock flag, cached lazily in a static array
 * sized by App.getLevelCount. get builds a record on first request, and the constructor loads any
 * saved file named "rec" plus the key. unlock and updateIfBetter change fields and then rewrite
 * the whole file.
 */
package com.jalreto.game.funzybloc.engine;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;
import com.jalreto.game.funzybloc.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

// Best result and lock state of a level, stored in a file per level.
public final class LevelRecord  {
	public int time = 0;
	public int score = 0;
	public int moves = 0;
	public int key;
	public boolean unlocked;
	
	private static LevelRecord[] records;

	public LevelRecord(int key) {
		this.key = key;
		// Level 0 defaults to unlocked; a saved file overrides this.
		this.unlocked = (this.key==0);		
		loadRecord(this);
	}
	
	public void unlock() {
		if (!this.unlocked) {
			this.unlocked = true;
			saveRecord(this);
		}
	}
	
	public static boolean hasLock(int key) {
		return !(get(key).unlocked);
	}
	
	public static LevelRecord get(int key) {
		if (records == null) {
			records = new LevelRecord[App.getLevelCount()];
			
		}
		// key must lie from 0 to the level count minus one, or the array access throws.
		LevelRecord r = records[key];
		if (r == null) {
			r = new LevelRecord(key);
			records[key] = r;
		}		
		return r;
	}
	
	public static boolean updateIfBetter(int key, int time, int moves, int score) {
		LevelRecord r = get(key);
		// Only a strictly higher score replaces the record: stored 500, new 500 returns false and
		// keeps the old time and moves.
		if (r.score < score) {
			r.moves = moves;
			r.time = time;
			r.score = score;
			saveRecord(r);
			return true;
		}
		return false;
	}

	private static void loadRecord(LevelRecord r) {
		try {
			File file = Game.getFile("rec" + r.key);
			// Without a file, the defaults from the constructor stay in place.
			if (file.exists()) {
				try (FileInputStream fs = new FileInputStream(file)) {
					InputStreamEx isx = new InputStreamEx(fs);
					r.unlocked = isx.readBoolean();
					r.time = isx.readInt();
					r.moves = isx.readInt();
					r.score = isx.readInt();
					isx.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void saveRecord(LevelRecord r) {
		try {
			File file = Game.getFile("rec" + r.key);
			try (FileOutputStream fs = new FileOutputStream(file)) {
				OutputStreamEx osx = new OutputStreamEx(fs);
				// Field order here must match the read order in loadRecord.
				osx.writeBoolean(r.unlocked);
				osx.writeInt(r.time);
				osx.writeInt(r.moves);
				osx.writeInt(r.score);
				osx.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
