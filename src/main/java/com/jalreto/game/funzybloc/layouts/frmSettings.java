/*
 * Settings screen drawn over a background bitmap. A title sits at the top, four caption labels are
 * paired with four checkbox ImageButtons in rows, and an about button and a version label sit
 * below them. onEnter builds every control and sets ready. onAction and onRender forward to each
 * control in declaration order only while ready is set, and onLeave frees the background. This
 * class sets each checkbox icon to K.GFX_CHECKBOXN and never changes it, and it reads or writes no
 * setting value itself. The layout leans on a 24-unit margin and 48-unit rows.
 */
package com.jalreto.game.funzybloc.layouts;

import android.graphics.Color;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.ImageButton;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.tmp.ManagedBitmap;
import com.jalreto.game.funzybloc.K;
import com.jalreto.game.funzybloc.R;

public final class frmSettings extends GameObject {
    /** THEMES **/
	public ManagedBitmap EGImage0;
    /** CONTROlS **/
	public Label EGLabel1;
	public Button btChangeLog;
	public Label EGLabel3;
	public Label EGLabel4;
	public Label EGLabel5;
	public Label EGLabel6;
	public ImageButton chkSound;
	public ImageButton chkVibrate;
	public ImageButton chkAlias;
	public ImageButton chkControls;
	public Label lblVersion;
    /** VARIABLES **/
	private boolean ready;
	/**
	 * True only between onEnter and onLeave, while the controls exist and the background is
	 * loaded.
	 */
	public boolean isReady() {
		return ready;
	}
    /** CONSTRUCTOR & HANDLERS **/
	public void onEnter() {
		/** THEMES LOADING **/
		EGImage0 = new ManagedBitmap(K.GFX_BACK);
		/** CONTROLS INITIALIZATION **/
		EGLabel1 = new Label();
        EGLabel1.setX(LayoutUtils.s(24));
        EGLabel1.setY(LayoutUtils.s(24));
        EGLabel1.setW(LayoutUtils.s(276));
        EGLabel1.setH(LayoutUtils.s(48));
        EGLabel1.setColor(Color.WHITE);
        EGLabel1.setSize(LayoutUtils.s(22));
        EGLabel1.setText(R.string.res_settings);
        EGLabel1.setGravity(0);
		btChangeLog = new Button();
        // Shows res_about text; it sits at 336, below the last row, which ends at 264 + 48 = 312.
        btChangeLog.setX(LayoutUtils.s(30));
        btChangeLog.setY(LayoutUtils.s(336));
        btChangeLog.setW(LayoutUtils.s(260));
        btChangeLog.setH(LayoutUtils.s(48));
        btChangeLog.setTextColor(Color.WHITE);
        btChangeLog.setTextSize(LayoutUtils.s(20));
        btChangeLog.setBackgrounds(getBitmap(K.GFX_BTN), null, getBitmap(K.GFX_BTNDW), null);
        btChangeLog.setNinePatch(true);
        btChangeLog.setText(R.string.res_about);
        // A sound is attached only when the configured default button sound id is nonzero.
        if (Game.getParameters().DEFAULT_BUTTON_SOUND != 0)
			btChangeLog.setSound(Game.getSound(Game.getParameters().DEFAULT_BUTTON_SOUND));
		EGLabel3 = new Label();
        // Each caption shares its y with one checkbox. The rows are 84, 144, 204 and 264, 60
        // apart, and with 48-high controls that leaves 12 between rows.
        EGLabel3.setX(LayoutUtils.s(24));
        EGLabel3.setY(LayoutUtils.s(84));
        EGLabel3.setW(LayoutUtils.s(96));
        EGLabel3.setH(LayoutUtils.s(48));
        EGLabel3.setColor(Color.WHITE);
        EGLabel3.setSize(LayoutUtils.s(18));
        EGLabel3.setText(R.string.res_sound);
        EGLabel3.setGravity(1);
		EGLabel4 = new Label();
        EGLabel4.setX(LayoutUtils.s(24));
        EGLabel4.setY(LayoutUtils.s(144));
        EGLabel4.setW(LayoutUtils.s(96));
        EGLabel4.setH(LayoutUtils.s(48));
        EGLabel4.setColor(Color.WHITE);
        EGLabel4.setSize(LayoutUtils.s(18));
        EGLabel4.setText(R.string.res_vibrate);
        EGLabel4.setGravity(1);
		EGLabel5 = new Label();
        EGLabel5.setX(LayoutUtils.s(24));
        EGLabel5.setY(LayoutUtils.s(204));
        EGLabel5.setW(LayoutUtils.s(96));
        EGLabel5.setH(LayoutUtils.s(48));
        EGLabel5.setColor(Color.WHITE);
        EGLabel5.setSize(LayoutUtils.s(18));
        EGLabel5.setText(R.string.res_aliasing);
        EGLabel5.setGravity(1);
		EGLabel6 = new Label();
        EGLabel6.setX(LayoutUtils.s(24));
        EGLabel6.setY(LayoutUtils.s(264));
        EGLabel6.setW(LayoutUtils.s(96));
        EGLabel6.setH(LayoutUtils.s(48));
        EGLabel6.setColor(Color.WHITE);
        EGLabel6.setSize(LayoutUtils.s(18));
        EGLabel6.setText(R.string.res_control);
        EGLabel6.setGravity(1);
		chkSound = new ImageButton();
        // Checkboxes sit at x 240 and are 48 wide, ending at 288, inside the title's right edge of
        // 24 + 276 = 300.
        chkSound.setX(LayoutUtils.s(240));
        chkSound.setY(LayoutUtils.s(84));
        chkSound.setW(LayoutUtils.s(48));
        chkSound.setH(LayoutUtils.s(48));
        chkSound.setTextColor(Color.WHITE);
        chkSound.setTextSize(LayoutUtils.s(20));
        chkSound.setIcon(getBitmap(K.GFX_CHECKBOXN));
		chkVibrate = new ImageButton();
        chkVibrate.setX(LayoutUtils.s(240));
        chkVibrate.setY(LayoutUtils.s(144));
        chkVibrate.setW(LayoutUtils.s(48));
        chkVibrate.setH(LayoutUtils.s(48));
        chkVibrate.setTextColor(Color.WHITE);
        chkVibrate.setTextSize(LayoutUtils.s(20));
        chkVibrate.setIcon(getBitmap(K.GFX_CHECKBOXN));
		chkAlias = new ImageButton();
        chkAlias.setX(LayoutUtils.s(240));
        chkAlias.setY(LayoutUtils.s(204));
        chkAlias.setW(LayoutUtils.s(48));
        chkAlias.setH(LayoutUtils.s(48));
        chkAlias.setTextColor(Color.WHITE);
        chkAlias.setTextSize(LayoutUtils.s(20));
        chkAlias.setIcon(getBitmap(K.GFX_CHECKBOXN));
		chkControls = new ImageButton();
        chkControls.setX(LayoutUtils.s(240));
        chkControls.setY(LayoutUtils.s(264));
        chkControls.setW(LayoutUtils.s(48));
        chkControls.setH(LayoutUtils.s(48));
        chkControls.setTextColor(Color.WHITE);
        chkControls.setTextSize(LayoutUtils.s(20));
        chkControls.setIcon(getBitmap(K.GFX_CHECKBOXN));
		lblVersion = new Label();
        // Placed at 396, just below the about button, which ends at 336 + 48 = 384.
        lblVersion.setX(LayoutUtils.s(30));
        lblVersion.setY(LayoutUtils.s(396));
        lblVersion.setW(LayoutUtils.s(260));
        lblVersion.setH(LayoutUtils.s(24));
        lblVersion.setColor(Color.WHITE);
        lblVersion.setSize(LayoutUtils.s(14));
        lblVersion.setText(R.string.res_version);
        lblVersion.setGravity(0);
        /** VARIABLES INITIALIZATION **/
        ready = true;
	}
	@Override
	public void onAction() {
		// Skipped before onEnter and after onLeave, when controls may be missing.
		if (ready)
		{
			EGLabel1.onAction();
			btChangeLog.onAction();
			EGLabel3.onAction();
			EGLabel4.onAction();
			EGLabel5.onAction();
			EGLabel6.onAction();
			chkSound.onAction();
			chkVibrate.onAction();
			chkAlias.onAction();
			chkControls.onAction();
			lblVersion.onAction();
		}
	}
	@Override
	public void onRender() {
		if (ready)
		{
			// The background is drawn first so that every control paints over it.
			Game.drawBitmap(EGImage0.getBitmap());
			EGLabel1.onRender();
			btChangeLog.onRender();
			EGLabel3.onRender();
			EGLabel4.onRender();
			EGLabel5.onRender();
			EGLabel6.onRender();
			chkSound.onRender();
			chkVibrate.onRender();
			chkAlias.onRender();
			chkControls.onRender();
			lblVersion.onRender();
		}
	}
	public void onLeave() {
		ready = false;
		// ready is cleared before the bitmap is freed, so onRender never draws a freed background.
		EGImage0.free();
		System.gc();
	}
}
