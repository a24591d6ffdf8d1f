/*
 * Lays out the end-of-level win panel: a heading, a left column of three captions for time, moves
 * and score, a right column of three yellow value labels on the same rows, and two stacked
 * buttons. onEnter must run first, since it creates every child widget and only then sets ready.
 * onAction and onRender forward to each child only while ready is true, and onLeave clears it.
 * setX and setY move the whole panel by placing each child at its design offset plus the panel
 * origin, so they dereference the children and need onEnter to have run.
 */
package com.jalreto.game.funzybloc.layouts;

import android.graphics.Color;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.funzybloc.K;

public class frmWin extends GameObject {

	public Label EGLabel1;
	public Label EGLabel2;
	public Label EGLabel3;
	public Label EGLabel4;
	public Button btnNext;
	public Button btnRetry;
	public Label lblMoves;
	public Label lblScore;
	public Label lblTime;
	/**
	 * Guards onAction and onRender: false until onEnter has built the widgets, and false again
	 * after onLeave.
	 */
	private boolean ready;

	public boolean isReady()
	{
		return ready;
	}

	@Override
	public void setX(float v)
	{
		// Updates super.x first, because every child position below is computed from it.
		super.setX(v);
		// Each offset repeats the x the child gets in onEnter, so the layout keeps its shape; for
		// example setX(100) puts lblTime at LayoutUtils.s(190) + 100.
		EGLabel1.setX(LayoutUtils.s(24) + super.x);
		EGLabel2.setX(LayoutUtils.s(36) + super.x);
		EGLabel3.setX(LayoutUtils.s(36) + super.x);
		EGLabel4.setX(LayoutUtils.s(36) + super.x);
		btnNext.setX(LayoutUtils.s(35) + super.x);
		btnRetry.setX(LayoutUtils.s(35) + super.x);
		lblTime.setX(LayoutUtils.s(190) + super.x);
		lblMoves.setX(LayoutUtils.s(190) + super.x);
		lblScore.setX(LayoutUtils.s(190) + super.x);
	}

	@Override
	public void setY(float v)
	{
		super.setY(v);
		// Rows sit at 96, 156 and 216 before LayoutUtils.s, 60 apart, so each caption and its
		// value label share a y; the buttons follow at 276 and 348.
		EGLabel1.setY(LayoutUtils.s(24) + super.y);
		EGLabel2.setY(LayoutUtils.s(96) + super.y);
		EGLabel3.setY(LayoutUtils.s(156) + super.y);
		EGLabel4.setY(LayoutUtils.s(216) + super.y);
		btnNext.setY(LayoutUtils.s(276) + super.y);
		btnRetry.setY(LayoutUtils.s(348) + super.y);
		lblTime.setY(LayoutUtils.s(96) + super.y);
		lblMoves.setY(LayoutUtils.s(156) + super.y);
		lblScore.setY(LayoutUtils.s(216) + super.y);
	}

	public void onEnter()
	{
		EGLabel1 = new Label();
		EGLabel1.setX(LayoutUtils.s(24));
		EGLabel1.setY(LayoutUtils.s(24));
		EGLabel1.setW(LayoutUtils.s(276));
		EGLabel1.setH(LayoutUtils.s(48));
		EGLabel1.setColor(Color.WHITE);
		EGLabel1.setSize(LayoutUtils.s(30));
		EGLabel1.setText(com.jalreto.game.funzybloc.R.string.res_goodjob);
		// The heading uses gravity 0, the captions 1 and the value labels 2.
		EGLabel1.setGravity(0);
		EGLabel2 = new Label();
		EGLabel2.setX(LayoutUtils.s(36));
		EGLabel2.setY(LayoutUtils.s(96));
		EGLabel2.setW(LayoutUtils.s(96));
		EGLabel2.setH(LayoutUtils.s(48));
		EGLabel2.setColor(Color.WHITE);
		EGLabel2.setSize(LayoutUtils.s(20));
		EGLabel2.setText(com.jalreto.game.funzybloc.R.string.res_time);
		EGLabel2.setGravity(1);
		EGLabel3 = new Label();
		EGLabel3.setX(LayoutUtils.s(36));
		EGLabel3.setY(LayoutUtils.s(156));
		EGLabel3.setW(LayoutUtils.s(96));
		EGLabel3.setH(LayoutUtils.s(48));
		EGLabel3.setColor(Color.WHITE);
		EGLabel3.setSize(LayoutUtils.s(20));
		EGLabel3.setText(com.jalreto.game.funzybloc.R.string.res_moves);
		EGLabel3.setGravity(1);
		EGLabel4 = new Label();
		EGLabel4.setX(LayoutUtils.s(36));
		EGLabel4.setY(LayoutUtils.s(216));
		EGLabel4.setW(LayoutUtils.s(96));
		EGLabel4.setH(LayoutUtils.s(48));
		EGLabel4.setColor(Color.WHITE);
		EGLabel4.setSize(LayoutUtils.s(20));
		EGLabel4.setText(com.jalreto.game.funzybloc.R.string.res_score);
		EGLabel4.setGravity(1);
		btnNext = new Button();
		btnNext.setX(LayoutUtils.s(35));
		btnNext.setY(LayoutUtils.s(276));
		btnNext.setW(LayoutUtils.s(250));
		btnNext.setH(LayoutUtils.s(48));
		btnNext.setTextColor(Color.WHITE);
		btnNext.setTextSize(LayoutUtils.s((20)));
		// Both buttons share the same two bitmaps, with null in the second and fourth slots, and
		// draw them as nine-patch so they stretch to the button's 250 by 48 size.
		btnNext.setBackgrounds(getBitmap(K.GFX_BTN), null, getBitmap(K.GFX_BTNDW), null);
		btnNext.setNinePatch(true);
		btnNext.setText(com.jalreto.game.funzybloc.R.string.res_nextlevel);
		// A DEFAULT_BUTTON_SOUND of 0 leaves the button without a sound; any other value is looked
		// up through Game.getSound.
		if (Game.getParameters().DEFAULT_BUTTON_SOUND != 0){ btnNext.setSound(Game.getSound(Game.getParameters().DEFAULT_BUTTON_SOUND));}
		btnRetry = new Button();
		btnRetry.setX(LayoutUtils.s(35));
		btnRetry.setY(LayoutUtils.s(348));
		btnRetry.setW(LayoutUtils.s(250));
		btnRetry.setH(LayoutUtils.s(48));
		btnRetry.setTextColor(Color.WHITE);
		btnRetry.setTextSize(LayoutUtils.s((20)));
		btnRetry.setBackgrounds(getBitmap(K.GFX_BTN), null, getBitmap(K.GFX_BTNDW), null);
		btnRetry.setNinePatch(true);
		btnRetry.setText(com.jalreto.game.funzybloc.R.string.res_retry);
		if (Game.getParameters().DEFAULT_BUTTON_SOUND != 0){ btnRetry.setSound(Game.getSound(Game.getParameters().DEFAULT_BUTTON_SOUND));}
		// The value labels start with the same string resources as their captions.
		lblTime = new Label();
		lblTime.setX(LayoutUtils.s(190));
		lblTime.setY(LayoutUtils.s(96));
		lblTime.setW(LayoutUtils.s(96));
		lblTime.setH(LayoutUtils.s(48));
		lblTime.setColor(Color.YELLOW);
		lblTime.setSize(LayoutUtils.s(20));
		lblTime.setText(com.jalreto.game.funzybloc.R.string.res_time);
		lblTime.setGravity(2);
		lblMoves = new Label();
		lblMoves.setX(LayoutUtils.s(190));
		lblMoves.setY(LayoutUtils.s(156));
		lblMoves.setW(LayoutUtils.s(96));
		lblMoves.setH(LayoutUtils.s(48));
		lblMoves.setColor(Color.YELLOW);
		lblMoves.setSize(LayoutUtils.s(20));
		lblMoves.setText(com.jalreto.game.funzybloc.R.string.res_moves);
		lblMoves.setGravity(2);
		lblScore = new Label();
		lblScore.setX(LayoutUtils.s(190));
		lblScore.setY(LayoutUtils.s(216));
		lblScore.setW(LayoutUtils.s(96));
		lblScore.setH(LayoutUtils.s(48));
		lblScore.setColor(Color.YELLOW);
		lblScore.setSize(LayoutUtils.s(20));
		lblScore.setText(com.jalreto.game.funzybloc.R.string.res_score);
		lblScore.setGravity(2);
		// Set last, so onAction and onRender never reach a widget that is still null.
		this.ready = true;
	}

	@Override
	public void onAction()
	{
		if(ready)
		{
			EGLabel1.onAction();
			EGLabel2.onAction();
			EGLabel3.onAction();
			EGLabel4.onAction();
			btnNext.onAction();
			btnRetry.onAction();
			lblTime.onAction();
			lblMoves.onAction();
			lblScore.onAction();
		}
	}

	@Override
	public void onRender()
	{
		if(ready)
		{
			// Children draw in this order, so later ones paint over earlier ones where they
			// overlap.
			EGLabel1.onRender();
			EGLabel2.onRender();
			EGLabel3.onRender();
			EGLabel4.onRender();
			btnNext.onRender();
			btnRetry.onRender();
			lblTime.onRender();
			lblMoves.onRender();
			lblScore.onRender();
		}
	}

	public void onLeave()
	{
		// Stops forwarding to the children but keeps their references, so setX and setY still work
		// afterwards; System.gc only asks the runtime to collect.
		this.ready = false;
		System.gc();
	}

}
