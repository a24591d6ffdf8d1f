package com.jalreto.game.funzybloc;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.ImageButton;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.MMUSIA;

/**
 * Menu icon of the app of the day; a click opens the cross-promotion service.
 */
public final class AppOfDayButton extends ImageButton {

	public AppOfDayButton(int x, int y, int w, int h) {
		super(x, y, w, h, null, Game.getBitmap(K.GFX_IC_EMPTY));
	}

	@Override
	public void onAction() {
		super.onAction();
		if (isClicked()) {
			MMUSIA.launch(Game.getContext(), 0);
			GoogleAnalytics.track("appoftheday");
		}
	}
}
