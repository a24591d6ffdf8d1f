/*
 * Main menu with a centred logo and three buttons that slide in from the right on entry and slide
 * out to the left after a click. framestate 1 is slide-in, 2 is slide-out and 0 is idle. Only the
 * idle state passes input to the buttons. doAnimation steps frame from 0 towards 1 by 0.1 on each
 * onAction. The clicked button's choice is stored with setChoice and acted on only when the
 * slide-out ends. Releasing key 0 quits at any time.
 */
package com.jalreto.game.funzybloc.engine;

import android.app.Activity;
import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.input.Keyboard;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.funzybloc.R;
import com.jalreto.game.funzybloc.Utils;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageMenu extends GameStage {
	   	private static Bitmap bmBack;
	   	private static Bitmap bmLogo;
	   	private static Button btn1;
	   	private static Button btn2;
	   	private static Button btn3;
	   	private static Bitmap bmBtn;
	   	private static Bitmap bmBtnDw;
	   	/**
	   	 * Animation progress from 0 to 1, shared by both slide directions.
	   	 */
	   	private static float frame;
	   	private static int framestate;
	  	private static int ofsX;
	  	
	    @Override
	    public void onInitialize() {
	    	bmBack = Game.getBitmap(0);
	   	    bmLogo = Game.getBitmap(19);
	   	    bmBtn = Game.getBitmap(14);
	   	    bmBtnDw = Game.getBitmap(15);
	   	 	btn1 = new Button(30,200,260,50, false, Game.getResString(R.string.res_start),null,bmBtn,bmBtnDw,null);
	   	 	btn2 = new Button(30,260,260,50, false, Game.getResString(R.string.res_otherapps),null,bmBtn,bmBtnDw,null);
	   	 	btn3 = new Button(30,320,260,50, false, Game.getResString(R.string.res_options),null,bmBtn,bmBtnDw,null);
	   	 	// The x that centres the logo horizontally.
	   	 	ofsX = Game.centerX(bmLogo.getWidth());
	    }
	    
	    @Override
	    public void onEnter() {
	           super.onEnter();
	           Game.showAds();
	           framestate = 1;
	 		   frame = 0;
	 		   // Applies the first step at once, so the buttons start at their off-screen slide
	 		   // positions rather than at x 30.
	 		   doAnimation();
	    }

	    public void onAction() {
	  	   if (Keyboard.isUp(0)) {
	  		   Game.Quit();
	  	   }
	  	   else if (framestate != 0){
	    	   doAnimation();
	    	   return;
	       }
	  	   else{
	  		btn1.onAction();
	  		btn2.onAction();
    		btn3.onAction();
	  		// Only the first clicked button in the order 1, 2, 3 is acted on.
	  		if (btn1.onClick){
		    	 GoogleAnalytics.track("start");
	  			 setChoice(1);
		    	 framestate = 2;
		 		 frame = 0;
	  		}
	  		else if (btn2.onClick){
	  			GoogleAnalytics.track("othergames");
	  			setChoice(2);
		    	 framestate = 2;
		 		 frame = 0;
	  		}
	  		else if (btn3.onClick){
	  			GoogleAnalytics.track("options");
	  			setChoice(3);
	    		 framestate = 2;
	 		 frame = 0;
	  		}
	  	}
	}
	    
	    @Override
	    public void onRender() {
	           Game.drawBitmap(bmBack);
	           Game.drawBitmap(bmLogo,ofsX,60);
	           btn1.onRender();
	           btn2.onRender();
	           btn3.onRender();
	    }
	    
	    private void doAnimation(){
	    	if (framestate==1){
	    		frame +=0.1f;
	    		if (frame>1){ framestate = 0; frame=1;}
	    		// The buttons start at different off-screen x values so they are spread apart
	    		// while sliding; all three end at x 30.
	    		btn1.moveTo(MathUtils.lerpDecelerate(0+320, 30, frame),200);
	    		btn2.moveTo(MathUtils.lerpDecelerate(0+420, 30, frame),260);
	    		btn3.moveTo(MathUtils.lerpDecelerate(0+520, 30, frame),320);
		    }
		    else if(framestate==2){
		    	frame +=0.1f;
		    	if (frame>1){ 
		    		framestate = 0; 
		    		frame=1;
		    		// The chosen action runs once, when frame passes 1; the moveTo calls below
		    		// still run with frame 1, leaving the buttons at their end x values.
		    		switch(getChoice()){
		    			case 1:Game.setStage(4);break;
		    			case 2:Utils.showMarketPublisher(Game.getContext());break;
		    			case 3:Utils.showOptions((Activity)Game.getContext());break;
		    		}
		    		
		    	}
		   		btn1.moveTo(MathUtils.lerpAccelerate(30, -260, frame),200);
		   		btn2.moveTo(MathUtils.lerpAccelerate(30, -360, frame),260);
		   		btn3.moveTo(MathUtils.lerpAccelerate(30, -460, frame),320);
		    }
		}
}
