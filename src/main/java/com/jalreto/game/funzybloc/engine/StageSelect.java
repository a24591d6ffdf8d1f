/*
 * Level-select grid of 60-pixel tiles on a 76-pixel pitch, four rows high and scrolled sideways by
 * drag and fling within a 320-wide view. The first tap on a tile selects it, and the selected tile
 * is drawn with the pressed bitmap. A second tap on the same tile starts the level if LevelRecord
 * says it is unlocked, and opens the unlock dialog if not. While the dialog is enabled it takes
 * all input. onEnter builds the tracker, paint and labels, and onLeave releases them. onRender
 * draws only the columns near the scroll offset.
 */
package com.jalreto.game.funzybloc.engine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.input.Keyboard;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.input.VelocityTracker;
import com.jalreto.game.engine.Dialog;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.funzybloc.App;
import com.jalreto.game.funzybloc.R;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageSelect extends GameStage {
	    private static int _rows;
	    private static int _cols;
	    private static int _maxScl;
	    private static Bitmap bmBack;
	    private static Bitmap bmBtn;
	    private static Bitmap bmBtnDw;
	    private static Bitmap bmLock;
	    private static String[] _table;
	    private static String _title;
	    private static VelocityTracker _tracker;	  
	    private static float _lx;
	    private static float _velocity;
	    private static Paint _paint;
	    private static Dialog _dialog;
	    private static float _scrollX;
	    
        @Override
        public void onInitialize() {
        	_rows = 4;
        	// Integer division: 40 levels give 10 columns.
        	_cols =App.getLevelCount()/_rows;
        	// The widest scroll: 10 columns give 10*76+8-320 = 448.
        	_maxScl = (_cols*76)+8-320;
        	bmBack = Game.getBitmap(0);
   	        bmBtn = Game.getBitmap(14);
   	        bmBtnDw = Game.getBitmap(15);
   	        bmLock = Game.getBitmap(18);
   	        _dialog = new Dialog(Game.getResString(R.string.res_unlock),Game.getResString(R.string.res_yes),Game.getResString(R.string.res_no),true,null,bmBtn,bmBtnDw);
        }

        @Override
        public void onEnter() {
               super.onEnter();
               // The current level starts out selected, so a single tap on it starts it.
               setChoice(App.gameLevel);
               _title = Game.getResString(R.string.res_selectstage);
          	   _tracker = VelocityTracker.obtain();
          	   _paint = new Paint();
          	   _paint.setAntiAlias(true);
          	   _paint.setTextSize(20);
          	   _paint.setTextAlign(Align.CENTER);
          	   _paint.setColor(Color.WHITE);
               _table = new String[App.getLevelCount()];
               int n = App.getLevelCount();
               for(int i=0; i<n; i++){
            	   // Labels are 1-based: index 0 shows "1".
            	   _table[i]=String.valueOf(i+1);
               }
        }
        
        @Override
        public void onLeave() {
               super.onLeave();
               _tracker=null;
	           _table=null;
	           _paint=null;
	           _title=null;
        }    
 
        @Override
		public void onAction() {
        	
        	// The open dialog is modal: neither the back key nor the grid gets input.
        	if (_dialog.enabled){
        		_dialog.onAction();
        	}
        	else if (Keyboard.isUp(0)) {
	              Game.setStage(4);
	        }
	        else {
	        		if (TouchScreen.eventUp) {
	                   _tracker.addMovement(TouchScreen.x, TouchScreen.y);
	                   _tracker.computeCurrentVelocity(100);
	                   // Negated so that a finger moving left scrolls right.
	                   _velocity = -_tracker.getXVelocity();
	            	}
	            	else if (TouchScreen.eventDown) {
	                   _tracker.addMovement(TouchScreen.x, TouchScreen.y);
	                   _lx = TouchScreen.x;
	                   _velocity = 0;
	                   // The hit area spans all columns from x 8 and all rows from y 100, scroll
	                   // not applied.
	                   if (MathUtils.PtInRect(8,100,(_cols*76)+8,(_rows*76)+100,TouchScreen.x, TouchScreen.y)){
	                	   // level index of the tapped tile
	                	   int tu = (int)((TouchScreen.x-8+_scrollX)/76);
		            	   int tv = (int)((TouchScreen.y-100)/76);
		            	   tu =(tv*_cols)+tu;
		            	   // Clamping keeps the index valid for LevelRecord.get.
		            	   tu = MathUtils.minmax(tu, 0, App.getLevelCount()-1);
		            	   Game.getSound(26).play();
		            	   if (tu==getChoice()){
		            		   if (LevelRecord.get(tu).unlocked){
			            		   App.gameLevel=tu;
			            		   GoogleAnalytics.track("start/level"+String.valueOf(tu));
			            		   // The return skips the scroll update for this frame.
			            		   Game.setStage(5);
			            		   return;
			            	   }
			            	   else{
			            		   _dialog.show();
			            		   return;
			            	   }
		            	   }
		            	   else{
		            		   setChoice(tu);
		            	   }
	                   }
	            	}
	                else if (TouchScreen.eventMoving) {
	                   _tracker.addMovement(TouchScreen.x, TouchScreen.y);
	                   _scrollX += _lx - TouchScreen.x;
	                   _lx = TouchScreen.x;
	            	}
	                _scrollX += _velocity;
	                if(_velocity != 0) {
	                   _velocity *= 0.9f;
	                     if (Math.abs(_velocity) < 1) {
	                         _velocity = 0;
	                        }
	            	}
	                // The clamp runs every frame, so a fling stops at either edge.
	                _scrollX = MathUtils.minmax(_scrollX, 0, _maxScl);

	        }
		}
        
        @Override
        public void onRender() {
               Game.drawBitmap(bmBack);
               Game.drawText(_title, 160, 50, _paint);
               
              
              
               // First visible column; up to five are drawn, because a 320-wide view can show
               // parts of five 76-pixel columns.
               int sx = (int)(_scrollX / 76);
               int ex = MathUtils.min(sx+5, _cols);
               int ui = getChoice();
               int y;
               int x;
               int oi;
               int oj;
               // The offsets that centre the lock bitmap in a 60-pixel tile; >>1 halves the spare
               // space.
               int cx = (60-bmLock.getWidth())>>1;
               int cy = (60-bmLock.getHeight())>>1;
               
               for(int j=0; j<_rows; j++) {
            	  y = (j * 76) + 100;
            	  oj = j*_cols;
                  for(int i=sx; i<ex; i++) {
                         // Screen x of the column, shifted left by the scroll.
                         x = (i * 76) + 8 - (int)_scrollX;
                         oi = i+oj;
                         if (oi<App.getLevelCount()){
	                               Game.drawBitmap9((oi==ui)?bmBtnDw:bmBtn,x, y,60,60, null);
	                               if (LevelRecord.hasLock(oi)){
	                            	     Game.drawBitmap(bmLock,x+cx,y+cy);
	                               }
	                               else{
		                               String s = _table[oi];
		                               // Moved to the tile centre, because _paint draws text
		                               // centred.
		                               x +=30;
		                              Game.drawText(s, x, y+35, _paint);
	                               }
                         }
                  }
               }

               // Drawn last so the dialog covers the grid.
               _dialog.onRender();

        } 
        
}
