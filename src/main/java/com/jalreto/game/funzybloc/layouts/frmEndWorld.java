/*
 * End-of-pack screen drawn over a background bitmap, with three labels and two buttons. onEnter
 * builds the controls and slides the buttons in. rollOut starts the exit animation and records a
 * caller's tag. Each onAction tick polls that animation until hasDone reports, once, that it has
 * ended. onEnter must run before onAction, onRender, rollOut or hasFinish, since the controls and
 * their animations only exist after it. onLeave frees the background and blocks further ticks and
 * draws.
 */
package com.jalreto.game.funzybloc.layouts;

import android.graphics.Color;

import com.jalreto.game.engine.Animation;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.interpolation.AnticipateInterpolator;
import com.jalreto.game.engine.interpolation.OvershootInterpolator;
import com.jalreto.game.engine.tmp.ManagedBitmap;
import com.jalreto.game.funzybloc.K;
import com.jalreto.game.funzybloc.R;

public final class frmEndWorld extends GameObject {
    /** THEMES **/
	public ManagedBitmap EGImage0;
    /** CONTROlS **/
	public Label EGLabel2;
	public Label EGLabel3;
	public Button btnRate;
	public Button btnNextPack;
	public Label EGLabel5;
    /** VARIABLES **/
	private boolean ready;
	public boolean isReady() {
		return ready;
	}
	/**
	 * True from rollOut until onAction sees both button animations finished; while it is set, a
	 * second rollOut is ignored.
	 */
	private boolean _playing;
    /**
     * One-shot completion flag: set when a roll-out ends and cleared by the first hasDone call.
     */
    private boolean _done;
    /**
     * Tag passed to the rollOut call that started the exit, so the caller can tell which action to
     * run once hasDone is true.
     */
    private int _actionTag;
    public int getActionTag() {
    	return _actionTag;
    }
    public void rollIn()
	{
    	// Both buttons run from -600 to 24, their layout x, with an overshoot interpolator; the
    	// last argument is 0 here and 2 for btnNextPack, the reverse of rollOut.
    	btnRate.setAnimation(new Animation(LayoutUtils.s(-600), LayoutUtils.s(24), new OvershootInterpolator(), 0));
		btnRate.getAnimation().start();
    	btnNextPack.setAnimation(new Animation(LayoutUtils.s(-600), LayoutUtils.s(24), new OvershootInterpolator(), 2));
		btnNextPack.getAnimation().start();
	}
    public void rollOut(int ActionTag)
	{
		// An exit already in progress keeps its first tag; later calls change nothing until
		// onAction clears _playing.
		if (!_playing)
		{
			// The exit runs from 24 to 700 with an anticipate interpolator, leaving from where
			// rollIn stopped.
			btnRate.setAnimation(new Animation(LayoutUtils.s(24), LayoutUtils.s(700), new AnticipateInterpolator(), 2));
			btnRate.getAnimation().start();
			btnNextPack.setAnimation(new Animation(LayoutUtils.s(24), LayoutUtils.s(700), new AnticipateInterpolator(), 0));
			btnNextPack.getAnimation().start();
			_actionTag = ActionTag;
			_playing = true;
		}
	}
    /** METHODS **/
    public boolean hasDone()
	{
    	// Returns true at most once per finished roll-out: if the exit ends on one tick, the next
    	// hasDone call gives true and every later call gives false.
    	if (_done)
    	{
    		_done = false;
    		return true;
    	}
    	return false;
	}
    /** CONSTRUCTOR & HANDLERS **/
	public void onEnter() {
		/** THEMES LOADING **/
		EGImage0 = new ManagedBitmap(K.GFX_BACK);
		/** CONTROLS INITIALIZATION **/
		EGLabel2 = new Label();
        EGLabel2.setX(LayoutUtils.s(24));
        EGLabel2.setY(LayoutUtils.s(120));
        EGLabel2.setW(LayoutUtils.s(276));
        EGLabel2.setH(LayoutUtils.s(60));
        EGLabel2.setColor(Color.WHITE);
        EGLabel2.setSize(LayoutUtils.s(18));
        EGLabel2.setText(R.string.res_finishedline1);
        EGLabel2.setGravity(0);
        EGLabel2.setWordWrap(true);
		EGLabel3 = new Label();
        EGLabel3.setX(LayoutUtils.s(24));
        EGLabel3.setY(LayoutUtils.s(192));
        EGLabel3.setW(LayoutUtils.s(276));
        EGLabel3.setH(LayoutUtils.s(84));
        EGLabel3.setColor(Color.WHITE);
        EGLabel3.setSize(LayoutUtils.s(18));
        EGLabel3.setText(R.string.res_finishedline2);
        EGLabel3.setGravity(0);
        EGLabel3.setWordWrap(true);
		btnRate = new Button();
        btnRate.setX(LayoutUtils.s(24));
        btnRate.setY(LayoutUtils.s(300));
        btnRate.setW(LayoutUtils.s(276));
        btnRate.setH(LayoutUtils.s(40));
        btnRate.setTextColor(Color.WHITE);
        btnRate.setTextSize(LayoutUtils.s(20));
        btnRate.setBackgrounds(getBitmap(K.GFX_BTN), null, getBitmap(K.GFX_BTNDW), null);
        btnRate.setNinePatch(true);
        btnRate.setText(R.string.res_ratenow);
        // A sound is attached only when the configured default button sound id is nonzero.
        if (Game.getParameters().DEFAULT_BUTTON_SOUND != 0)
			btnRate.setSound(Game.getSound(Game.getParameters().DEFAULT_BUTTON_SOUND));
		btnNextPack = new Button();
        btnNextPack.setX(LayoutUtils.s(24));
        btnNextPack.setY(LayoutUtils.s(348));
        btnNextPack.setW(LayoutUtils.s(276));
        btnNextPack.setH(LayoutUtils.s(40));
        btnNextPack.setTextColor(Color.WHITE);
        btnNextPack.setTextSize(LayoutUtils.s(20));
        btnNextPack.setBackgrounds(getBitmap(K.GFX_BTN), null, getBitmap(K.GFX_BTNDW), null);
        btnNextPack.setNinePatch(true);
        btnNextPack.setText(R.string.res_nextlevelpack);
        if (Game.getParameters().DEFAULT_BUTTON_SOUND != 0)
			btnNextPack.setSound(Game.getSound(Game.getParameters().DEFAULT_BUTTON_SOUND));
		EGLabel5 = new Label();
        EGLabel5.setX(LayoutUtils.s(24));
        EGLabel5.setY(LayoutUtils.s(24));
        EGLabel5.setW(LayoutUtils.s(276));
        EGLabel5.setH(LayoutUtils.s(36));
        EGLabel5.setColor(0xff108010);
        EGLabel5.setSize(LayoutUtils.s(20));
        EGLabel5.setText(R.string.res_congratulation);
        EGLabel5.setGravity(0);
        /** VARIABLES INITIALIZATION **/
        ready = true;
        // Reset on every entry so that a re-entered form accepts rollOut again.
        _playing = false;
        _done = false;
        // Called last because it sets animations on buttons that must already exist.
        rollIn();		
	}
	@Override
	public void onAction() {
		// Skipped before onEnter and after onLeave, when controls may be missing or the background
		// freed.
		if (ready)
		{
			EGLabel2.onAction();
			EGLabel3.onAction();
			btnRate.onAction();
			btnNextPack.onAction();
			EGLabel5.onAction();
			/** ANIMATION **/
	        if (_playing)
	        {
	        	// Finished animations are checked only during a roll-out; rollIn's animations
	        	// never set _done.
	        	if (hasFinish())
	        	{
	        		_done = true;
	        		_playing = false;
	        	}
	        	else _done = false;
	        }
		}
	}
	@Override
	public void onRender() {
		if (ready)
		{
			// The background is drawn first so that the controls paint over it.
			Game.drawBitmap(EGImage0.getBitmap());
			EGLabel2.onRender();
			EGLabel3.onRender();
			btnRate.onRender();
			btnNextPack.onRender();
			EGLabel5.onRender();
		}
	}
	public void onLeave() {
		ready = false;
		// ready is cleared before the bitmap is freed, so onRender stops drawing it.
		EGImage0.free();
		System.gc();
	}
	public boolean hasFinish() {
		// Needs animations on both buttons, which exist only once rollIn has run in onEnter.
		return btnRate.getAnimation().hasFinish() && btnNextPack.getAnimation().hasFinish();
	}
}
