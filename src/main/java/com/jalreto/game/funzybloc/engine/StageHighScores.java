/*
 * Shows a scrollable list of user and score pairs under a title, read either from the local
 * ScoreManager or from a ScoreloopManager.BestScoresRetreiver, chosen by App.gameFilter in
 * onEnter. Filter 0 fills _data at once. Filters 1 and 2 start a retriever at the slowest rate and
 * leave _data for renderData to fill once the retriever is ready. onAction turns touch drags and
 * flings into _scrollY, which renderData clamps before drawing. All state is static and shared by
 * these methods, and onLeave drops the data, retriever and counter.
 */
package com.jalreto.game.funzybloc.engine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameRate;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.ScoreItem;
import com.jalreto.game.engine.ScoreManager;
import com.jalreto.game.engine.animations.TimeCounter;
import com.jalreto.game.engine.input.Keyboard;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.input.VelocityTracker;
import com.jalreto.game.funzybloc.App;
import com.jalreto.game.funzybloc.K;
import com.jalreto.game.funzybloc.R;
import com.jalreto.game.funzybloc.manager.ScoreloopManager;

public final class StageHighScores extends GameStage {
      private static Bitmap bmBack;
      private static String _txtNoData;
      private static String _txtLoading;
      private static String _txtTitle;
      /**
       * Rows to draw: null means still loading, so the loading text is shown; an empty array means
       * the "no data" text is shown.
       */
      private static ScoreItem[] _data;
      private static VelocityTracker _tracker;
      /**
       * Last touch y, used to turn each move event into a scroll delta.
       */
      private static float _ly;
      /**
       * Scroll speed added to _scrollY on every onAction, decaying after a fling.
       */
      private static float _velocity;
      /**
       * Pixel offset of the list, clamped in renderData to the range 0 to maxy.
       */
      private static float _scrollY;
      /**
       * Its alt flag, read in renderData, hides the loading text while set.
       */
      private static TimeCounter _counter;
      private static Paint _paint;
      /**
       * While set, each render polls it and copies its results into _data.
       */
      private static ScoreloopManager.BestScoresRetreiver _bests;
	 	
        @Override
        public void onInitialize() {
               bmBack = Game.getBitmap(K.GFX_BACK);
               // Obtained once here and reused by every later visit to this stage.
               _tracker = VelocityTracker.obtain();
               _paint = new Paint();
               _paint.setAntiAlias(true);
               _paint.setTextSize(20);
               _paint.setTextAlign(Align.CENTER);
               _paint.setColor(Color.WHITE);
        }

        @Override
        public void onEnter() {
               super.onEnter();
               _counter = new TimeCounter();
               _counter.start(500, 0);
               _txtLoading = Game.getResString(R.string.res_loading);
               _txtNoData = Game.getResString(R.string.res_nodata);
               _txtTitle = Game.getResString(R.string.res_halloffame);
               _scrollY = 0;
               _velocity = 0;
               _ly = 0;
               switch(App.gameFilter) {
                 case 0:
                   ScoreManager.setSort(ScoreManager.Sorting.ascending);
		       		   // The score mode is the level index plus one.
		       		   ScoreManager.setMode(App.gameLevel+1);
		       		   ScoreManager.setPageSize(100);
		       		   _data = ScoreManager.getScores().toArray();
		       		   _bests = null;
                 	break;

                 case 1:
                 	// The rate stays slow until renderData sees the retriever ready, or onLeave
                 	// runs.
                 	Game.setRate(GameRate.slowest);
        		    	_bests = new ScoreloopManager.BestScoresRetreiver(App.gameLevel+1, 100, null);
        		    	_bests.retreive();
	                break;

                 case 2:
                 	Game.setRate(GameRate.slowest);
        		    	// Same request as case 1, but with mode 0 in place of the current level.
        		    	_bests = new ScoreloopManager.BestScoresRetreiver(0, 100, null);
        		    	_bests.retreive();
		                  break;

                 default:
                 	break;
		        }
         		   
        }

        @Override
        public void onLeave() {
               super.onLeave();
         	   Game.setRate(GameRate.normal);
               _data = null;
               _bests = null;
	           _counter = null;
        }

        @Override
		public void onAction() {
        	// Releasing key 0 goes back to stage 5 when App.gameMode is 0, and to stage 4
        	// otherwise.
        	if (Keyboard.isUp(0)) {
	              if (App.gameMode==0){
	            	  Game.setStage(5);	
	              }
	              else{
	            	  Game.setStage(4);	
	              }
	        }
	        else {
	               // The counter advances every frame, even while loading, so the loading text's
	               // alt flag can change.
	               _counter.cycle();
	               // Touch scrolling is ignored until there are rows.
	               if (_data!=null) {
	               if (TouchScreen.eventUp) {
	                      _tracker.addMovement(TouchScreen.x, TouchScreen.y);
	                      _tracker.computeCurrentVelocity(100);
	                      // Negated so that a finger moving up scrolls the list down.
	                      _velocity = -_tracker.getYVelocity();
	               }
	               else if (TouchScreen.eventDown) {
	                      _tracker.addMovement(TouchScreen.x, TouchScreen.y);
	                      _ly = TouchScreen.y;
	                      _velocity = 0;
	               }
	               else if (TouchScreen.eventMoving) {
	                      _tracker.addMovement(TouchScreen.x, TouchScreen.y);
	                      // Dragging from y 300 to 280 adds 20 to _scrollY, so the rows move up by
	                      // 20.
	                      _scrollY += _ly - TouchScreen.y;
	                      _ly = TouchScreen.y;
               		}
               		_scrollY += _velocity;
               		if(_velocity != 0) {
	                      // A fling loses 10% per frame, e.g. 20, 18, 16.2, and stops once it
	                      // drops below 1.
	                      _velocity *= 0.9f;
	                      if (Math.abs(_velocity) < 1) {
	                            _velocity = 0;
	                      }
               		}
	               }
        	}
		}
        

        @Override
        public void onRender() {
               Game.drawBitmap(bmBack);
               _paint.setTextAlign(Align.CENTER);
               Game.drawText(_txtTitle, 160, 50, _paint);
               renderData();
        }

        private static void renderData() {
        		if (_bests!=null){
        			if (_bests.isReady()) {
        				_data = _bests.getResults();
        				// A null result becomes an empty array, so the "no data" text is shown
        				// instead of loading text with no end.
        				if (_data==null) { _data = new ScoreItem[0]; }
    	          		Game.setRate(GameRate.normal);
        			}
              	}

              if (_data!=null) {
                  int n = _data.length;
                  if (n!=0) {
                	        int y = 140;
	                        // Rows are drawn only in the band from y 140 to 60 pixels above the
	                        // buffer bottom.
	                        int y2 = Game.mBufferHeight - 60;
	                        // keep the scroll offset within the list height
	                        int maxy = (30*n)-(y2-y);
	                        if (_scrollY >maxy){ _scrollY =maxy; }
	                        if (_scrollY <0) { _scrollY =0; }
	                        int ly = y - (int)_scrollY;
	
	                        for(int i=0; i<n; i++) {
	                               // Rows outside the band are skipped but still advance ly, so
	                               // every row keeps its 30-pixel slot.
	                               if (ly>=y && ly<y2) {
	                                      ScoreItem e = _data[i];
	                                      int xoffset = 35;
	                                      _paint.setColor(Color.WHITE);
	                                      _paint.setTextAlign(Align.LEFT);
	                                      Game.drawText(e.sUser, xoffset, ly, _paint);
	                                      _paint.setTextAlign(Align.RIGHT);
	                                      Game.drawText(e.sScore, 280, ly, _paint);
	                               }
	                               ly += 30;
	                        }
	                        // The left alignment is restored because onRender sets centre
	                        // alignment for the title.
	                        _paint.setTextAlign(Align.LEFT);
                  }
                  else {
	                        _paint.setTextAlign(Align.LEFT);
	                        Game.drawTextCE(_txtNoData,
	                               Integer.MIN_VALUE, Integer.MIN_VALUE, _paint);
                  }
               }
               else {
                  if (!_counter.alt) {
                         _paint.setTextAlign(Align.LEFT);
                         Game.drawTextCE(_txtLoading, Integer.MIN_VALUE, Integer.MIN_VALUE, _paint);
                  }
               }
        }
}
