/*
 * Runs the game-mode picker with the same frame/framestate slide-in, idle and slide-out scheme as
 * the main menu. A click or the back key stores a choice and starts slide-out. When slide-out
 * ends, doAnimation sets App.gameMode to match the choice and switches stage.
 */
package com.jalreto.game.funzybloc;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageMode extends GameStage {

	private static int ofsX;
	private static float frame;
	private static int framestate;

	private static Bitmap bmBack;
	private static Bitmap bmLogo;
	private static Bitmap bmBtn;
	private static Bitmap bmBtnDw;
	private static Button btnChallenge;
	private static Button btnTimeAttack;

	@Override
	public void onInitialize() {
		bmBack = Game.getBitmap(K.GFX_BACK);
		bmLogo = Game.getBitmap(K.GFX_LOGO);
		bmBtn = Game.getBitmap(K.GFX_BTN);
		bmBtnDw = Game.getBitmap(K.GFX_BTNDW);
		btnChallenge = new Button(30, 200, 260, 50, false, Game.getResString(R.string.res_challenge), null, bmBtn, bmBtnDw, null);
		btnTimeAttack = new Button(30, 260, 260, 50, false, Game.getResString(R.string.res_modetime), null, bmBtn, bmBtnDw, null);
		ofsX = Game.centerX(bmLogo.getWidth());
	}

	@Override
	public boolean enterOnResume() {
		return false;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.showAds();
		// Resets the mode to 0 on every entry, so a mode only exists once a choice below sets one.
		App.gameMode = 0;
		framestate = 1;
		frame = 0;
		doAnimation();
	}

	@Override
	public void onBackButton() {
		// Back is honoured only when idle, so it cannot interrupt an animation already running.
		if (framestate == 0) {
			// Choice 0 means going back; it still runs slide-out and ends in stage 1.
			setChoice(0);
			framestate = 2;
			frame = 0;
		}
	}

	@Override
	public void onAction() {
		Ripple.onAction();
		
		if (framestate != 0) {
			doAnimation();
		} else {
			btnChallenge.onAction();
			btnTimeAttack.onAction();

			if (btnChallenge.onClick) {
				GoogleAnalytics.track("puzzle");
				setChoice(1);
				framestate = 2;
				frame = 0;
			}

			else if (btnTimeAttack.onClick) {
				GoogleAnalytics.track("timeattack");
				setChoice(2);
				framestate = 2;
				frame = 0;
			}
		}
	}

	@Override
	public void onRender() {
		Game.drawBitmap(bmBack);
		Game.drawBitmap(bmLogo, ofsX, 60);
		btnChallenge.onRender();
		btnTimeAttack.onRender();
		Ripple.onRender();
	}

	private void doAnimation() {
		if (framestate == 1) {
			frame += 0.100f;
			// Same timing as the menu: roughly ten ticks at 0.1 each, then frame is clamped to 1
			// and the stage goes idle.
			if (frame > 1) {
				framestate = 0;
				frame = 1;
			}
			btnChallenge.setX(MathUtils.lerpDecelerate(320, 30, frame));
			btnTimeAttack.setX(MathUtils.lerpDecelerate(420, 30, frame));
		} else if (framestate == 2) {
			frame += 0.100f;
			if (frame > 1) {
				framestate = 0;
				frame = 1;
				switch (getChoice()) {
				case 1:
					// The mode is written just before the stage switch, so the next stage sees 1
					// for challenge or 2 for time attack.
					App.gameMode = 1;
					Game.setStage(3);
					break;

				case 2:
					App.gameMode = 2;
					Game.setStage(2);
					break;
					
				case 3:
					App.gameFilter = 2;
					Game.setStage(9);
					break;

				case 0:
					Game.setStage(1);
					break;
				}
			}
			btnChallenge.setX(MathUtils.lerpAccelerate(30, -260, frame));
			btnTimeAttack.setX(MathUtils.lerpAccelerate(30, -360, frame));
		}
	}
}
