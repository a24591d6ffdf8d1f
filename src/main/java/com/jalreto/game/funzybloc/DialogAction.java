/*
 * A hint overlay for the game stage, with three buttons over a half-transparent shade. show resets
 * the result, turns the overlay on and shows ads. Each onAction while enabled tests retry, then
 * solution, then resume, and the first click closes the overlay and hides ads. Because a closed
 * overlay skips the body of onAction, the result from the closing frame stays readable through
 * getResult until the next show or dissmiss.
 */
package com.jalreto.game.funzybloc;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

/**
 * Hint overlay of the game stage: retry the level, get the solution, or resume.
 */
public class DialogAction extends GameObject 
{
	public static final int NONE = 0;
	public static final int BTN_RETRY = 1;
	public static final int BTN_SOLUTION = 2;
	
	/**
	 * Result of the frame that closed the overlay; it is NONE while the overlay is open, after
	 * resume and after dissmiss.
	 */
	private int clicked;
	private Label label;
	private Paint shadow;
	private Button btn1, btn2, btn3;
	
	/**
	 * Same layout as QuitDialog: retry and resume side by side at y 210, the solution across both
	 * at y 270.
	 */
	public DialogAction()
	{
		label = new Label();
		label.setText(R.string.res_getthesolution);
		label.setColor(Color.WHITE);
		label.setX((Game.mBufferWidth-label.getWidth())/2);
		label.setY(170);
		
		shadow = new Paint();
		// ARGB with alpha 0x80, so black at about half opacity over the game.
		shadow.setColor(0x80000000);
		
		// Retry spans x 30 to 155 and resume spans 165 to 290, so the solution button, at x 30
		// with width 260, ends at 290 as well.
		btn1 = new Button(30,210,125,50,false,Game.getResString(R.string.res_retry),null,Game.getBitmap(K.GFX_BTN),Game.getBitmap(K.GFX_BTNDW),null);
		btn2 = new Button(165,210,125,50,false,Game.getResString(R.string.res_resume),null,Game.getBitmap(K.GFX_BTN),Game.getBitmap(K.GFX_BTNDW),null);
		btn3 = new Button(30,270,260,50,false,Game.getResString(R.string.res_getthesolution),null,Game.getBitmap(K.GFX_BTN),Game.getBitmap(K.GFX_BTNDW),null);
	}

	@Override
	public final void show(){
		Game.showAds();
		enabled = true;
		visible = true;
		clicked = NONE;
	}
	public final void dissmiss(){
		clicked = NONE;
		close();
	}
	private final void close(){
		Game.hideAds();
		enabled = false;
		visible = false;		
	}	
	public final int getResult(){
		return clicked;
	}
		
	@Override
	public void onAction() 
	{
		if (enabled)
		{
			// Cleared on each open frame, so a result can only come from a click in this frame.
			clicked = NONE;
			btn1.onAction();
			// Once retry closes the overlay, btn3 and btn2 do not run onAction in this frame.
			if (btn1.onClick){
				clicked = BTN_RETRY;
				close();
				return;
			}
			btn3.onAction();
			if (btn3.onClick){
				clicked = BTN_SOLUTION;
				close();
				return;
			}
			btn2.onAction();
			// Resume only closes; getResult stays NONE.
			if (btn2.onClick){
				close();
			}
		}
	}

	@Override
	public void onRender() 
	{
		if (visible&&enabled)
		{
			Game.drawPaint(shadow);
			label.onRender();
			btn1.onRender();
			btn2.onRender();
			btn3.onRender();
		}
	}
}
