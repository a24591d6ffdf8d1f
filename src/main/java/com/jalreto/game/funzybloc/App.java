package com.jalreto.game.funzybloc;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.Sound;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.funzybloc.engine.StageHighScores;

/**
 * Sets the engine going (parameters, pack tables, stages, sounds) and holds the game state shared
 * by the stages.
 */
public final class App extends Application {

	private static final String PREF_WORLD = "prefLastWorld";
	private static final String PREF_LEVEL = "prefLastLevel";
	private static final String PREF_INVCTRL = "prefInvCtrl";

	public static boolean godMode;
	/** 1 puzzle, 2 time attack. */
	public static int gameMode;
	public static int gameFilter;
	public static int gameScore;
	/** Time attack budget left, in ms. */
	public static long gameTime;
	public static int gameLvlCount;
	public static int gameLevel;

	public static Sound sndRotate, sndClung, sndBounce, sndSqueeze, sndWin, sndSelect;

	private static InfoPack pack;

	@Override
	public void onCreate() {
		super.onCreate();
		Game.init(this);
		Game.getParameters().MMUSIA_REF_COMPLEMENT = "game";
		Game.getParameters().DEFAULT_BUTTON_SOUND = K.SFX_CLICK;
		GamePak.setTables(K.OFFSETS, K.SIZES);
		pack = new InfoPack();

		StageManager.add(1, new StageMenu());
		StageManager.add(2, new StageGame());
		StageManager.add(3, new StageSelectWorld());
		StageManager.add(4, new StageSelectLevel());
		StageManager.add(5, new StageMode());
		StageManager.add(7, new StageSettings());
		StageManager.add(8, new StageEndWorld());
		StageManager.add(9, new StageHighScores());

		sndRotate = Game.getSound(K.SFX_ROTATE);
		sndClung = Game.getSound(K.SFX_CLUNG);
		sndBounce = Game.getSound(K.SFX_BOUNCE);
		sndSqueeze = Game.getSound(K.SFX_SQUEEZE);
		sndWin = Game.getSound(K.SFX_WIN);
		sndSelect = Game.getSound(K.SFX_SELECT);

		// Statics outlive the Application when one JVM creates it again (tests).
		godMode = false;
		gameMode = 0;
		gameFilter = 0;
		gameScore = 0;
		gameTime = 0;
		gameLvlCount = 0;
		gameLevel = 0;

		Game.setStage(1);
	}

	public static InfoPack getPack() {
		return pack;
	}

	/**
	 * Level count of the whole pack, for the older classes that number levels across worlds.
	 */
	public static int getLevelCount() {
		int n = 0;
		for (int i = 0; i < pack.getSize(); i++)
			n += pack.get(i).getSize();
		return n;
	}

	/**
	 * On a first run nothing is stored: the first level of the first world, unlocked and saved.
	 */
	public static InfoLevel getLastLevel() {
		SharedPreferences prefs = getPrefs();
		if (!prefs.contains(PREF_WORLD)) {
			InfoLevel lv = pack.get(0).get(0);
			lv.unlocked = true;
			lv.save();
			setLastLevel(lv);
			return lv;
		}
		return pack.get(prefs.getInt(PREF_WORLD, 0)).get(prefs.getInt(PREF_LEVEL, 0));
	}

	public static void setLastLevel(InfoLevel lv) {
		getPrefs().edit()
			.putInt(PREF_WORLD, lv.getWorld().getIndex())
			.putInt(PREF_LEVEL, lv.getIndex())
			.commit();
	}

	public static boolean getInvCtrl() {
		return getPrefs().getBoolean(PREF_INVCTRL, false);
	}

	public static void setInvCtrl(boolean inverted) {
		getPrefs().edit().putBoolean(PREF_INVCTRL, inverted).commit();
	}

	private static SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(Game.getContext());
	}
}
