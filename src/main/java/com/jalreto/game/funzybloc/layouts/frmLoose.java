/*
 * Defeat overlay with a retry button and a headline label, and no background of its own. onEnter
 * creates both controls at fixed offsets. The setX and setY overrides move them along with the
 * form's origin. onAction and onRender forward to both controls only while ready is set.
 */
package com.jalreto.game.funzybloc.layouts;

import android.graphics.Color;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.funzybloc.K;
import com.jalreto.game.funzybloc.R;

public class frmLoose extends GameObject {
    /** CONTROlS **/
	public Button btnRetry;
	public Label EGLabel1;
    /** VARIABLES **/
	private boolean ready;
	public boolean isReady() {
		return ready;
	}
    /** CONSTRUCTOR & HANDLERS **/
	@Override
	public void setX(float value) {
		// Each child goes to its layout offset plus the new origin: setX(100) puts the button at
		// 135 and the label at 124. It needs onEnter to have run first, and onEnter recreates the
		// children at bare offsets, so a position set earlier must be applied again after it.
		super.setX(value);
		btnRetry.setX(LayoutUtils.s(35)+x);
		EGLabel1.setX(LayoutUtils.s(24)+x);
	}
	@Override
	public void setY(float value) {
		// For example, setY(50) moves the button to 398 and the label to 182.
		super.setY(value);
		btnRetry.setY(LayoutUtils.s(348)+y);
		EGLabel1.setY(LayoutUtils.s(132)+y);		
	}
	public void onEnter() {
		/** CONTROLS INITIALIZATION **/
		btnRetry = new Button();
		btnRetry.setX(LayoutUtils.s(35));
		btnRetry.setY(LayoutUtils.s(348));
		btnRetry.setW(LayoutUtils.s(250));
		btnRetry.setH(LayoutUtils.s(48));
		btnRetry.setTextColor(Color.WHITE);
		btnRetry.setTextSize(LayoutUtils.s(20));
		btnRetry.setBackgrounds(getBitmap(K.GFX_BTN), null, getBitmap(K.GFX_BTNDW), null);
		btnRetry.setNinePatch(true);
		btnRetry.setText(R.string.res_retry);
		if (Game.getParameters().DEFAULT_BUTTON_SOUND != 0)
			btnRetry.setSound(Game.getSound(Game.getParameters().DEFAULT_BUTTON_SOUND));
		EGLabel1 = new Label();
		EGLabel1.setX(LayoutUtils.s(24));
		EGLabel1.setY(LayoutUtils.s(132));
		EGLabel1.setW(LayoutUtils.s(276));
		EGLabel1.setH(LayoutUtils.s(48));
		EGLabel1.setColor(Color.WHITE);
		EGLabel1.setSize(LayoutUtils.s(38));
		EGLabel1.setText(R.string.res_loose);
		EGLabel1.setGravity(0);
        /** VARIABLES INITIALIZATION **/
        ready = true;
	}
	@Override
	public void onAction() {
		// Forwarding happens only between onEnter and onLeave.
		if (ready) {
			btnRetry.onAction();
			EGLabel1.onAction();
		}
	}
	@Override
	public void onRender() {
		if (ready){
			btnRetry.onRender();
			EGLabel1.onRender();
		}
	}
	public void onLeave() {
		// There is no bitmap to free here, so leaving only clears ready and requests a garbage
		// collection.
		ready = false;
		System.gc();
	}
}
