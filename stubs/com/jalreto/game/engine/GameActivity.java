/* Stand-in for the engine library's GameActivity: holds the game view, runs the frame loop while resumed, routes touch and back. */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class GameActivity extends Activity {
	private boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameView view = new GameView(this);
		setContentView(view);
		Game.attach(this, view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameStage s = StageManager.getCurrent();
		if (paused && s != null && s.enterOnResume()) s.onEnter();
		paused = false;
		Game.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		Game.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Game.detach(this);
	}

	@Override
	public void onBackPressed() {
		Game.back();
	}

	public void quit() {
		finish();
	}

	static final class GameView extends View {
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Rect dst = new Rect();

		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			dst.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(Game.getBuffer(), null, dst, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int a = e.getActionMasked();
			if (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_MOVE || a == MotionEvent.ACTION_UP
					|| a == MotionEvent.ACTION_CANCEL) {
				TouchScreen.push(a, (int) (e.getX() * Game.mBufferWidth / getWidth()),
						(int) (e.getY() * Game.mBufferHeight / getHeight()));
			}
			return true;
		}
	}
}
