/*
 * Draws a fading ring at the last touch-down point. onAction stores the point and sets progress to
 * 1, and each onRender lowers progress by 0.1 and derives the alpha and radius from it, so the
 * ring lasts about ten frames.
 */
package com.jalreto.game.funzybloc;

import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.TouchScreen;

public final class Ripple 
{
	private static int touchX;
	private static int touchY;
	private static Paint paint;
	private static float progress;
	static
	{
		paint = new Paint();
		paint.setStrokeWidth(6f);
		paint.setColor(0x80FFDF09);
		paint.setStyle(Paint.Style.STROKE);
	}

	public static void onAction() 
	{
		if(TouchScreen.eventDown)
		{
			touchX = TouchScreen.x;
			touchY = TouchScreen.y;
			progress = 1f;
		}
	}

	public static void onRender() 
	{
		if(progress>0)
		{
			progress=(float)(progress-0.1);
			paint.setAlpha((int)MathUtils.lerpDecelerate(10,128,progress));
			Game.drawCircle(touchX, touchY, (int)MathUtils.lerpAccelerate(20,0,progress), paint);
		}
	}
}
