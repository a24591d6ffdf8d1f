/*
 * Shows the end-of-world screen, which offers rating the game or moving on to the next pack.
 * onEnter works out the next level once and shows the next-pack button only if there is one.
 * onAction then uses that cached level.
 */
package com.jalreto.game.funzybloc;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.game.funzybloc.layouts.frmEndWorld;

public final class StageEndWorld extends GameStage {

	private frmEndWorld layout = new frmEndWorld();

	private InfoLevel next;
	
	@Override
	public void onEnter() {
		super.onEnter();
		layout.onEnter();
		
		// When the last level ends its world, this falls back to the first level of the following
		// world; if both are null, the button is hidden.
		next = App.getLastLevel().getNext();
		if (next == null) {
			InfoWorld nextWorld = App.getLastLevel().getWorld().getNext();
			if (nextWorld != null) {
				next = nextWorld.get(0);
			}
		}
		layout.btnNextPack.setVisible(next != null);
	}

	@Override
	public void onLeave() {		
		super.onLeave();
		layout.onLeave();
	}

	@Override
	public void onBackButton() {
		Game.setStage(3);
	}

	@Override
	public void onAction() {
		layout.onAction();
		if (layout.isReady()) {
			if (layout.btnRate.onClick == true) {
				GoogleAnalytics.trackAndDispatch("rate");
				// Go to the market site
				com.jalreto.game.engine.Utils.showMarketUpdate(Game.getContext(), R.string.res_no_market);
			} else if (layout.btnNextPack.onClick == true) {
				// Guards against a click when no next level was found.
				if (next != null) {
					next.unlocked = true;
					next.save();
					GoogleAnalytics.trackAndDispatch("nextpack");
					App.setLastLevel(next);
					Game.setStage(2);
				}
			}			
		}
	}

	@Override
	public void onRender() {
		layout.onRender();
	}

}
