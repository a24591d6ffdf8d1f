/*
 * Checks what launching shows: the menu stage with a stub log starting MMUSIA.Init, and the
 * what's-new dialog only on the first launch. It also checks that the rate prompt appears from the
 * third launch on, until the player taps Yes or ticks never ask again and taps No.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class StartTest extends GameDriver {
	@Test
	public void mainActivityOpensTheGameOnTheMenu() {
		launch();
		frames(5);
		assertEquals(1, stage());
		assertTrue(StageManager.getCurrent() instanceof StageMenu);
		assertTrue(ShadowLog.getLogsForTag("stub").stream().anyMatch(l -> l.msg.startsWith("MMUSIA.Init")));
		AlertDialog log = alert();
		assertEquals(game.getString(R.string.res_whatnew), shadowOf(log).getTitle());
		launch();
		// A second launch shows no new change log, so the latest alert is still the first one.
		assertSame(log, alert());
	}

	@Test
	public void ratePromptFromTheThirdLaunchUntilYesOrNeverAsk() {
		assertNull(launchRate());
		assertNull(launchRate());
		launchRate().findViewById(R.id.btnAskNo).performClick();
		Dialog d = launchRate();
		((CheckBox) d.findViewById(R.id.chkNeverAskAgain)).setChecked(true);
		d.findViewById(R.id.btnAskNo).performClick();
		assertFalse(d.isShowing());
		assertNull(launchRate());
		// Clearing the preferences forgets never-ask; on the third launch after that, Yes shows
		// the res_no_market toast and ends the prompts.
		PreferenceManager.getDefaultSharedPreferences(game).edit().clear().commit();
		launchRate();
		launchRate();
		launchRate().findViewById(R.id.btnAskYes).performClick();
		assertEquals(game.getString(R.string.res_no_market), ShadowToast.getTextOfLatestToast());
		assertNull(launchRate());
	}

	/** Launches again; the rate prompt this launch showed, or null. */
	private Dialog launchRate() {
		// Only dialogs shown after this count belong to the new launch, and the rate prompt is the
		// one that holds btnAskYes.
		int n = ShadowDialog.getShownDialogs().size();
		launch();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (Dialog d : shown.subList(n, shown.size()))
			if (d.findViewById(R.id.btnAskYes) != null)
				return d;
		return null;
	}
}
