/*
 * Runs the main menu: buttons slide in from the right, then wait for clicks, then slide out before
 * the next stage opens. The static pair frame and framestate drive every phase: 1 is slide-in, 2
 * is slide-out and 0 is idle. While framestate is not 0, onAction only advances doAnimation, so
 * buttons take no input mid-animation. A click that leaves the menu records a choice with
 * setChoice and starts slide-out. When slide-out completes, doAnimation reads that choice back to
 * pick the target stage.
 */
package com.jalreto.game.funzybloc;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.ImageButton;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageMenu extends GameStage {

	/**
	 * Choice ids are stored by setChoice on click and matched in the switch at the end of
	 * slide-out.
	 */
	private static final int _choice_play = 1;
	private static final int _choice_settings = 6;
	private static int ofsX;
	private static float frame;
	private static int framestate;

	private static Bitmap bmBack;
	private static Bitmap bmLogo;
	private static Button btnPlay;
	private static Button btnMoreGames;
	private static AppOfDayButton btnAppOfDay;
	private static ImageButton btnFacebook, btnShare, btnSettings;

	@Override
	public void onInitialize() {
		bmBack = Game.getBitmap(K.GFX_BACK);
		bmLogo = Game.getBitmap(K.GFX_LOGO);
		// Horizontal offset that centres the logo; onRender draws it at this x and y 60.
		ofsX = Game.centerX(bmLogo.getWidth());
		btnPlay = new Button(30, 180, 260, 50, false, Game.getResString(R.string.res_play), null, Game.getBitmap(K.GFX_BTN), Game.getBitmap(K.GFX_BTNDW), null);
		btnMoreGames = new Button(30, 250, 260, 50, false, Game.getResString(R.string.res_moregames), null, Game.getBitmap(K.GFX_BTN), Game.getBitmap(K.GFX_BTNDW), null);
		btnAppOfDay = new AppOfDayButton(30, 340, 48, 48);
		btnFacebook = new ImageButton(101, 340, 48, 48, null, Game.getBitmap(K.GFX_IC_FACEBOOK));
		btnShare = new ImageButton(172, 340, 48, 48, null, Game.getBitmap(K.GFX_IC_SHARE));
		btnSettings = new ImageButton(243, 340, 48, 48, null, Game.getBitmap(K.GFX_IC_SETTINGS));
		btnFacebook.setTextSize(14);
		btnShare.setTextSize(14);
		btnSettings.setTextSize(14);
	}

	@Override
	public boolean enterOnResume() {
		return false;
	}

	@Override
	public void onEnter() {
		// Restarts slide-in from frame 0, and the immediate doAnimation call places the buttons at
		// their off-screen start before the first render.
		super.onEnter();
		Game.showAds();
		framestate = 1;
		frame = 0;
		doAnimation();
	}

	@Override
	public void onBackButton() {
		// Back on this stage leaves the game rather than switching stage.
		Game.Quit();
	}

	@Override
	public void onAction() {
		// Ripple is updated even during animation, so it is not gated by framestate.
		Ripple.onAction();
		
		if (framestate != 0) {
			doAnimation();
		} else {
			btnPlay.onAction();
			btnMoreGames.onAction();
			btnAppOfDay.onAction();
			btnFacebook.onAction();
			btnShare.onAction();
			btnSettings.onAction();

			// The else-if chain handles at most one click per tick, and btnPlay has priority.
			if (btnPlay.onClick) {
				GoogleAnalytics.track("play");
				setChoice(_choice_play);
				// Switching to state 2 starts slide-out, and from the next tick onAction stops
				// polling buttons.
				framestate = 2;
				frame = 0;
			}

			else if (btnMoreGames.onClick) {
				GoogleAnalytics.track("othergames");
				// More games, Facebook and share act at once and do not start slide-out, so the
				// menu stays idle afterwards.
				Utils.showMoreGames(Game.getContext());
			}

			else if (btnFacebook.isClicked()) {
				GoogleAnalytics.track("facebook");
				com.jalreto.game.engine.Utils.showFacebookPage(Game.getContext());
			}

			else if (btnShare.isClicked()) {
				GoogleAnalytics.track("share");
				com.jalreto.game.engine.Utils.shareText(Game.getContext(), Game.getResString(R.string.res_recommend), null, Game.getResString(R.string.res_share_app));
			}

			else if (btnSettings.isClicked()) {
				GoogleAnalytics.track("settings");
				setChoice(_choice_settings);
				framestate = 2;
				frame = 0;
			}
		}
	}

	@Override
	public void onRender() {
		Game.drawBitmap(bmBack);
		Game.drawBitmap(bmLogo, ofsX, 60);
		btnPlay.onRender();
		btnMoreGames.onRender();
		btnAppOfDay.onRender();
		btnFacebook.onRender();
		btnShare.onRender();
		btnSettings.onRender();
		Ripple.onRender();
	}

	private void doAnimation() {
		if (framestate == 1) {
			// Each tick adds 0.1, so the slide lasts about ten ticks; once frame passes 1 it is
			// clamped to 1 so buttons land exactly on their resting x.
			frame += 0.100f;
			if (frame > 1) {
				framestate = 0;
				frame = 1;
			}
			// All buttons share one frame but start at different distances (320, 420, 620), so the
			// farther ones move faster and all arrive together.
			btnPlay.setX(MathUtils.lerpDecelerate(320, 30, frame));
			btnMoreGames.setX(MathUtils.lerpDecelerate(420, 30, frame));
			btnAppOfDay.setX(MathUtils.lerpDecelerate(620, 30, frame));
			btnFacebook.setX(MathUtils.lerpDecelerate(620, 101, frame));
			btnShare.setX(MathUtils.lerpDecelerate(620, 172, frame));
			btnSettings.setX(MathUtils.lerpDecelerate(620, 243, frame));
		} else if (framestate == 2) {
			frame += 0.100f;
			if (frame > 1) {
				framestate = 0;
				frame = 1;
				// Only the two recorded choices leave the stage; framestate is set back to 1 so a
				// later return begins with slide-in.
				switch (getChoice()) {
				case _choice_play:
					Game.setStage(5);
					framestate = 1;
					frame = 0;
					break;

				case _choice_settings:
					Game.setStage(7);
					framestate = 1;
					frame = 0;
					break;
				}
			}
			// Play and more games use an accelerating curve to x -260 and -360, while the icon row
			// decelerates to -560, all off the left edge.
			btnPlay.setX(MathUtils.lerpAccelerate(30, -260, frame));
			btnMoreGames.setX(MathUtils.lerpAccelerate(30, -360, frame));
			btnAppOfDay.setX(MathUtils.lerpDecelerate(30, -560, frame));
			btnFacebook.setX(MathUtils.lerpDecelerate(101, -560, frame));
			btnShare.setX(MathUtils.lerpDecelerate(172, -560, frame));
			btnSettings.setX(MathUtils.lerpDecelerate(243, -560, frame));
		}
	}
}
