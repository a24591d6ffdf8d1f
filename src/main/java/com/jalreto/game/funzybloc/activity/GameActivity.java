/*
 * The game's Android activity, built on the engine's activity. onCreate starts the rate-prompt
 * manager and bumps its counter, initialises MMUSIA, shows the change log and starts ScoreManager,
 * which onDestroy stops again. The options menu adds two items, with ids 1 and 0, and
 * onOptionsItemSelected dispatches on those ids.
 */
package com.jalreto.game.funzybloc.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.jalreto.game.engine.ChangeLog;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.ScoreManager;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.funzybloc.AskForRateManager;
import com.jalreto.game.funzybloc.K;
import com.jalreto.game.funzybloc.R;
import com.jalreto.mmusia.MMUSIA;

public final class GameActivity extends com.jalreto.game.engine.GameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass is set up first, before Game.getContext() and Game.getParameters() are
		// read below.
		super.onCreate(savedInstanceState);
        AskForRateManager.start(this);
		AskForRateManager.increment(Game.getContext());
		MMUSIA mUsia = new MMUSIA();
		mUsia.Init(this, getString(R.string.res_mmusia), Game.getParameters().MMUSIA_REF_COMPLEMENT);
		new ChangeLog(this, K.LOG_CHANGELOG).show();
		ScoreManager.start(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ScoreManager.stop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, R.string.res_mmusia_menu).setIcon(R.drawable.mmusiaicon);
        menu.add(0, 0, 0, R.string.res_quit).setIcon(android.R.drawable.ic_menu_revert);
        return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids match onCreateOptionsMenu: 0 is the quit item and 1 is the MMUSIA item.
		switch (item.getItemId()) {
		case 0:
			// Back to the menu stage, or quit when already there
			if (StageManager.getStage() != 1)
				Game.setStage(1);
			else
				quit();
			break;
		case 1:
			MMUSIA.launch(this, 0);
			break;
		}
		// True is returned for every id, unknown ones included, so any selection is reported as
		// handled.
		return true;
	}
	
}
