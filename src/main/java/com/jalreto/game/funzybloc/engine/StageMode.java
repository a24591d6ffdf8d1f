/*
 * Mode menu, with the same slide-in and slide-out button scheme as the main menu: framestate 1
 * slides in, 2 slides out and 0 is idle and takes input. onEnter resets App.gameMode to 0. Each
 * choice sets the App fields the next stage reads before switching stage. Releasing key 0 counts
 * only while idle, and it also plays the slide-out first, as choice 0.
 */
package com.jalreto.game.funzybloc.engine;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.input.Keyboard;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.funzybloc.App;
import com.jalreto.game.funzybloc.R;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageMode extends GameStage {
	   	private static Bitmap bmBack;
	   	private static Bitmap bmLogo;
	   	private static Button btn1;
	   	private static Button btn2;
	   	private static Button btn3;
	   	private static Bitmap bmBtn;
	   	private static Bitmap bmBtnDw;
	   	private static float frame;
	   	private static int framestate;
	  	private static int ofsX;
	  	
	    @Override
	    public void onInitialize() {
	    	bmBack = Game.getBitmap(0);
	   	    bmLogo = Game.getBitmap(19);
	   	    bmBtn = Game.getBitmap(14);
	   	    bmBtnDw = Game.getBitmap(15);
	   	    btn1 = new Button(30,200,260,50, false, Game.getResString(R.string.res_modepuzzle),null,bmBtn,bmBtnDw,null);
	   	    btn2 = new Button(30,260,260,50, false, Game.getResString(R.string.res_modetime),null,bmBtn,bmBtnDw,null);
	   	    btn3 = new Button(30,320,260,50, false, Game.getResString(R.string.res_halloffame),null,bmBtn,bmBtnDw,null);
	   	 	ofsX = Game.centerX(bmLogo.getWidth());
	    }
	    
	    @Override
	    public void onEnter() {
	           super.onEnter();
			   Game.showAds();
			   // The mode stays 0 until a choice sets it, so leaving through key 0 keeps it at 0.
			   App.gameMode=0;
	           framestate = 1;
	 		   frame = 0;
	 		   doAnimation();
	    }

	    public void onAction() {
	  	   // Key 0 is ignored while the buttons slide.
	  	   if (Keyboard.isUp(0) && framestate==0) {
	  		   setChoice(0);
		 	   framestate = 2;
		 	   frame = 0;
	  	   }
	  	   else if (framestate != 0){
	    	   doAnimation();
	    	   return;
	       }
	  	   else{
	  		btn1.onAction();
	  		btn2.onAction();
    		btn3.onAction();
	  		if (btn1.onClick){
	    		 GoogleAnalytics.track("puzzle");
	  			 setChoice(1);
		    	 framestate = 2;
		 		 frame = 0;
	  		}
	  		else if (btn2.onClick){
	    		 GoogleAnalytics.track("timeattack");
	  			setChoice(2);
		    	 framestate = 2;
		 		 frame = 0;
	  		}
	  		else if (btn3.onClick){
	    		 GoogleAnalytics.track("halloffame");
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
	    		btn1.moveTo(MathUtils.lerpDecelerate(0+320, 30, frame),200);
	    		btn2.moveTo(MathUtils.lerpDecelerate(0+420, 30, frame),260);
	    		btn3.moveTo(MathUtils.lerpDecelerate(0+520, 30, frame),320);
		    }
		    else if(framestate==2){
		    	frame +=0.1f;
		    	if (frame>1){ 
		    		framestate = 0; 
		    		frame=1;
		    		switch(getChoice()){
		    			case 0:Game.setStage(1);break;
		    			// Choice 1 sets mode 1 and goes to stage 3.
		    			case 1:App.gameMode=1;Game.setStage(3);break;
		    			case 2:
		    				// A time-attack run starts with score and level count at zero, a fresh
		    				// time of 300000 and mode 2.
		    				App.gameScore=0;
		    				App.gameLvlCount=0;
		    				App.gameTime = 300000;
		    				App.gameMode=2;
		    				Game.setStage(2);
		    				break;
		    			case 3: 
		    				// Filter 2 makes StageHighScores request its scores with mode 0
		    				// instead of a level.
		    				App.gameFilter = 2;
		    				Game.setStage(6);
		    			break;
		    		}
		    		
		    	}
		   		// With frame at 1 these leave the buttons at x -260, -360 and -460.
		   		btn1.moveTo(MathUtils.lerpAccelerate(30, -260, frame),200);
		   		btn2.moveTo(MathUtils.lerpAccelerate(30, -360, frame),260);
		   		btn3.moveTo(MathUtils.lerpAccelerate(30, -460, frame),320);
		    }
		}
}
