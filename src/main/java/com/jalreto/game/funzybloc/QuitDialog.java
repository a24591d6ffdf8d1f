/*
 * Shows a quit prompt over a shadow, with yes, no and other-games buttons. pop toggles it, and
 * show brings up ads and clears the result. onAction polls the buttons in order; a yes or no click
 * records BTN_QUIT or BTN_RESUME and closes the dialog, and the caller reads that through
 * getResult.
 */
package com.jalreto.game.funzybloc;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.MMUSIA;

public class QuitDialog extends GameObject 
{
	public static final int NONE = 0;
	public static final int BTN_QUIT = 1;
	public static final int BTN_RESUME = 2;
	
	private int clicked;
	private Label label;
	private Paint shadow;
	private Button btnQuit, btnResume, btnOtherGames;
	
	public QuitDialog()
	{
		label = new Label();
		label.setText(R.string.res_quitgame);
		label.setColor(Color.WHITE);
		// Centres the label horizontally: a 200-wide label in a 320-wide buffer lands at x 60.
		label.setX((Game.mBufferWidth-label.getWidth())/2);
		label.setY(170);
		
		shadow = new Paint();
		shadow.setColor(0x80000000);
		
		btnQuit = new Button(30,210,125,50,false,Game.getResString(R.string.res_yes),null,Game.getBitmap(K.GFX_BTN),Game.getBitmap(K.GFX_BTNDW),null);
		btnResume = new Button(165,210,125,50,false,Game.getResString(R.string.res_no),null,Game.getBitmap(K.GFX_BTN),Game.getBitmap(K.GFX_BTNDW),null);
		btnOtherGames = new Button(30,270,260,50,false,Game.getResString(R.string.res_othergames),null,Game.getBitmap(K.GFX_BTN),Game.getBitmap(K.GFX_BTNDW),null);
	}

	public void pop(){
		if (visible) {
			dissmiss();
		} else {
			show();
		}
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
		// Unlike a button click, dismissing clears the result before closing.
		close();
	}
	/**
	 * Leaves clicked as it is. Once a button has closed the dialog, the result stays readable
	 * until the next show or dissmiss, because a disabled dialog no longer resets it in onAction.
	 */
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
			// Cleared on every enabled call, so NONE is reported while the dialog is open and no
			// button has fired.
			clicked = NONE;
			if(btnQuit != null)
			{
				btnQuit.onAction();
				if (btnQuit.onClick){
					clicked = BTN_QUIT;
					close();
					return;
				}
			}
			if(btnResume != null){
				btnResume.onAction();
				if (btnResume.onClick){
					clicked = BTN_RESUME;
					close();
					return;
				}
			}
			if(btnOtherGames != null){
				btnOtherGames.onAction();				
				if (btnOtherGames.onClick){
					// The other-games button launches and tracks but leaves the dialog open, with
					// clicked at NONE.
					MMUSIA.launchBeforeExit(Game.getContext(), 999999);
					GoogleAnalytics.trackAndDispatch("MMOtherGames");
				}
			}			
		}
	}

	@Override
	public void onRender() 
	{
		if (visible&&enabled)
		{
			// The shadow is drawn first so the label and buttons appear over it.
			Game.drawPaint(shadow);
			label.onRender();
			btnQuit.onRender();
			btnResume.onRender();
			btnOtherGames.onRender();
		}
	}
}
