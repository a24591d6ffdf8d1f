/*
 * Opens settings from the menu and checks them through drawn pixels and engine state. Tapping all
 * four checkboxes turns sound, vibrate and anti-aliasing off and inverted controls on, and the
 * change survives a relaunch. The about entry opens the change log, the version label shows the
 * package version, and a run of taps turns on god mode.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalreto.game.engine.Game;
import com.jalreto.game.funzybloc.layouts.frmSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class SettingsTest extends GameDriver {
	@Test
	public void togglesFlipShowAndPersist() {
		openSettings();
		assertEquals("1110", icons());
		for (int r = 0; r < 4; r++)
			tap(264, 108 + 60 * r);
		assertFalse(Game.getSoundEnable() || Game.getVibrateEnable() || Game.getAntiAliasEnabled());
		assertTrue(App.getInvCtrl());
		assertEquals("0001", icons());
		back();
		openSettings();
		assertEquals("0001", icons());
	}

	@Test
	public void aboutVersionAndGodMode() throws Exception {
		openSettings();
		tap(160, 360);
		assertEquals(game.getString(R.string.res_changelog), shadowOf(alert()).getTitle());
		Field f = StageSettings.class.getDeclaredField("_layout");
		f.setAccessible(true);
		String name = game.getPackageManager().getPackageInfo(game.getPackageName(), 0).versionName;
		assertEquals(game.getString(R.string.res_version) + " " + name, ((frmSettings) f.get(null)).lblVersion.getText());
		// Twelve taps on the first row, then one on the fourth row (108 + 3 * 60 = 288), turn god
		// mode on.
		for (int i = 0; i < 12; i++)
			tap(264, 108);
		tap(264, 288);
		assertTrue(App.godMode);
		assertEquals("Yeah!", ShadowToast.getTextOfLatestToast());
	}

	/** A new launch, then the settings icon of the menu. */
	private void openSettings() {
		launch();
		frames(30);
		tap(267, 364);
		frames(30);
	}

	/** Each checkbox as drawn: 1 for the "on" icon (bitmap 8), 0 else. */
	private static String icons() {
		String s = "";
		for (int r = 0; r < 4; r++)
			s += Game.getBuffer().getPixel(246, 90 + 60 * r) == Game.getBitmap(8).getPixel(6, 6) ? "1" : "0";
		return s;
	}
}
