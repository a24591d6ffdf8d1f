/*
 * Shows the settings form and turns each toggle into a preference flip, then redraws the checkbox
 * icons. onAction waits until the layout reports ready, then handles at most one control per tick.
 * Every flip calls boundChecked so icons and version text match the stored values. Action ids
 * passed to call are handled in onCall: 0 opens the changelog and 1 shows a short toast.
 */
package com.jalreto.game.funzybloc;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.jalreto.game.engine.ChangeLog;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.funzybloc.layouts.frmSettings;

public final class StageSettings extends GameStage {

	private static frmSettings _layout;
	private static Bitmap _back;
	/**
	 * Sound toggles since the last controls toggle.
	 */
	private static int _soundToggles;
	
	@Override
	public void onInitialize() {
		_layout = new frmSettings();
		_back = Game.getBitmap(K.GFX_BACK);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.showAds();
		_layout.onEnter();
		// Icons are refreshed on each entry, since settings may have changed elsewhere.
		boundChecked();
	}

	@Override
	public void onBackButton() {
		Game.setStage(1);
	}
	
	/**
	 * Each checkbox shows GFX_CHECKBOX when its setting is on and GFX_CHECKBOXN when it is off.
	 */
	private void boundChecked() {
		_layout.lblVersion.setText(Game.getResString(R.string.res_version)+" "+Game.getAppVersionName());
		_layout.chkSound.setIcon((Game.getSoundEnable()) ? Game.getBitmap(K.GFX_CHECKBOX) : Game.getBitmap(K.GFX_CHECKBOXN));
		_layout.chkVibrate.setIcon((Game.getVibrateEnable()) ? Game.getBitmap(K.GFX_CHECKBOX) : Game.getBitmap(K.GFX_CHECKBOXN));
		_layout.chkAlias.setIcon((Game.getAntiAliasEnabled()) ? Game.getBitmap(K.GFX_CHECKBOX) : Game.getBitmap(K.GFX_CHECKBOXN));
		_layout.chkControls.setIcon((App.getInvCtrl()) ? Game.getBitmap(K.GFX_CHECKBOX) : Game.getBitmap(K.GFX_CHECKBOXN));
	}

	@Override
	public void onAction() {
		Ripple.onAction();
		
		_layout.onAction();
		
		// Clicks are ignored until the form reports ready.
		if (!_layout.isReady()) return;
		
		if (_layout.chkSound.onClick()) {
			Game.setSoundEnable(!Game.getSoundEnable());
			boundChecked();
			_soundToggles++;
		}
		else if (_layout.chkVibrate.onClick()) {
			Game.setVibrateEnable(!Game.getVibrateEnable());
			boundChecked();
		}
		else if (_layout.chkAlias.onClick()) {
			Game.setAntiAliasEnabled(!Game.getAntiAliasEnabled());
			boundChecked();
		}
		else if (_layout.chkControls.onClick()) {
			App.setInvCtrl(!App.getInvCtrl());
			boundChecked();
			// Reaching exactly 12 sound toggles before this controls toggle enables godMode and
			// triggers the toast. The counter is then cleared either way, so 11 or 13 toggles do
			// nothing.
			if (_soundToggles == (4*3)) {
				App.godMode = true;
				call(1);
			}
			_soundToggles = 0;
		}
		else if (_layout.btChangeLog.onClick) {
			call(0);
		}
	}

	@Override
	public boolean enterOnResume() {
		return false;
	}

	@Override
	public void onRender() {
		Game.drawBitmap(_back);
		_layout.onRender();
		Ripple.onRender();
	}

	@Override
	public void onCall(int actionId) {
		if (actionId==0) {
			// The changelog is built from K.LOG_CHANGELOG, and the argument true is passed to
			// show.
			new ChangeLog(Game.getContext(), K.LOG_CHANGELOG).show(true);
		}
		else if (actionId==1) {
			Toast.makeText(Game.getContext(), "Yeah!", Toast.LENGTH_SHORT).show();
		}
	}
}
