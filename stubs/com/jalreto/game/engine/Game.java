/*
 * Stand-in for the engine library's Game: the 320x480 back buffer and its drawing calls, the frame
 * loop on the main thread's Handler, stages, pack bitmaps and sounds, app files, settings kept in
 * preferences, and the ad service (a plain stand-in that only logs).
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.jalreto.game.engine.input.Keyboard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Game {
	public static int mBufferWidth = 320, mBufferHeight = 480, mBufferCW = 160, mBufferCH = 240;
	public static long tick;

	private static Context app;
	private static GameActivity activity;
	private static View view;
	private static GameParameters parameters;
	private static Bitmap buffer;
	private static Canvas canvas;
	private static final Paint paint = new Paint();
	private static final Rect rect = new Rect();
	private static final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
	private static final SparseArray<Sound> sounds = new SparseArray<Sound>();
	private static SoundPool pool;
	private static Handler handler;
	private static GameRate rate = GameRate.normal;
	private static boolean running, back, ads;

	private static final Runnable loop = new Runnable() {
		public void run() {
			if (running) {
				frame();
				handler.postDelayed(this, rate.frameMs);
			}
		}
	};

	/** Called by the Application: a fresh engine state for this process. */
	public static void init(Context context) {
		app = context.getApplicationContext();
		parameters = new GameParameters();
		handler = new Handler(Looper.getMainLooper());
		buffer = Bitmap.createBitmap(mBufferWidth, mBufferHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(buffer);
		bitmaps.clear();
		sounds.clear();
		if (pool != null) pool.release();
		pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		StageManager.clear();
		TouchScreen.reset();
		Keyboard.setUp(0, false);
		tick = 0;
		running = back = ads = false;
		rate = GameRate.normal;
		paint.setFilterBitmap(getAntiAliasEnabled());
	}

	static void attach(GameActivity a, View v) {
		activity = a;
		view = v;
	}

	static void detach(GameActivity a) {
		if (activity == a) {
			activity = null;
			view = null;
			stop();
		}
	}

	static void start() {
		if (!running) {
			running = true;
			handler.post(loop);
		}
	}

	static void stop() {
		running = false;
		handler.removeCallbacks(loop);
	}

	static void post(Runnable r) {
		handler.post(r);
	}

	static void back() {
		back = true;
	}

	/** One frame: this frame's input, the stage's onAction, then its onRender into the buffer. */
	static void frame() {
		TouchScreen.next();
		Keyboard.setUp(0, back);
		back = false;
		GameStage s = StageManager.getCurrent();
		if (s != null) {
			if (Keyboard.isUp(0)) s.onBackButton();
			StageManager.getCurrent().onAction();
			canvas.drawColor(Color.BLACK);
			StageManager.getCurrent().onRender();
		}
		tick++;
		if (view != null) view.invalidate();
	}

	public static Context getContext() {
		return activity != null ? activity : app;
	}

	public static GameParameters getParameters() {
		return parameters;
	}

	public static Bitmap getBuffer() {
		return buffer;
	}

	public static Canvas getCanvas() {
		return canvas;
	}

	public static void setStage(int n) {
		StageManager.set(n);
	}

	public static void Quit() {
		if (activity != null) activity.quit();
	}

	public static void setRate(GameRate r) {
		rate = r;
	}

	public static int centerX(int w) {
		return (mBufferWidth - w) / 2;
	}

	public static void showAds() {
		if (!ads) Log.i("stub", "ads: show banner");
		ads = true;
	}

	public static void hideAds() {
		if (ads) Log.i("stub", "ads: hide banner");
		ads = false;
	}

	public static String getResString(int id) {
		return app.getString(id);
	}

	public static String getAppVersionName() {
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** A pack resource when id is in the pack's tables, else an R.drawable id. */
	public static Bitmap getBitmap(int id) {
		Bitmap b = bitmaps.get(id);
		if (b == null) {
			if (id >= 0 && id < GamePak.count()) {
				try {
					byte[] d = GamePak.getBytes(id);
					b = BitmapFactory.decodeByteArray(d, 0, d.length);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inScaled = false;
				b = BitmapFactory.decodeResource(app.getResources(), id, o);
			}
			bitmaps.put(id, b);
		}
		return b;
	}

	public static Sound getSound(int id) {
		Sound s = sounds.get(id);
		if (s == null) {
			int sid = 0;
			try {
				File f = new File(app.getCacheDir(), "snd" + id + ".wav");
				FileOutputStream out = new FileOutputStream(f);
				out.write(GamePak.getBytes(id));
				out.close();
				sid = pool.load(f.getPath(), 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			s = new Sound(pool, sid);
			sounds.put(id, s);
		}
		return s;
	}

	public static File getFile(String name) {
		return new File(app.getFilesDir(), name);
	}

	public static InputStreamEx readFile(String name) {
		File f = getFile(name);
		try {
			return f.exists() ? new InputStreamEx(new FileInputStream(f)) : null;
		} catch (IOException e) {
			return null;
		}
	}

	public static OutputStreamEx writeFile(String name) {
		try {
			return new OutputStreamEx(new FileOutputStream(getFile(name)));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private static void setPref(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static boolean getSoundEnable() {
		return prefs().getBoolean("engine.sound", true);
	}

	public static void setSoundEnable(boolean value) {
		setPref("engine.sound", value);
	}

	public static boolean getVibrateEnable() {
		return prefs().getBoolean("engine.vibrate", true);
	}

	public static void setVibrateEnable(boolean value) {
		setPref("engine.vibrate", value);
	}

	public static boolean getAntiAliasEnabled() {
		return prefs().getBoolean("engine.antialias", true);
	}

	public static void setAntiAliasEnabled(boolean value) {
		setPref("engine.antialias", value);
		paint.setFilterBitmap(value);
	}

	public static void drawBitmap(Bitmap b) {
		rect.set(0, 0, mBufferWidth, mBufferHeight);
		canvas.drawBitmap(b, null, rect, paint);
	}

	public static void drawBitmap(Bitmap b, int x, int y) {
		canvas.drawBitmap(b, x, y, paint);
	}

	/** Draws b centred at (x, y), turned by angle degrees. */
	public static void drawBitmap(Bitmap b, int x, int y, int angle, Paint p) {
		canvas.save();
		canvas.translate(x, y);
		canvas.rotate(angle);
		canvas.drawBitmap(b, -b.getWidth() / 2, -b.getHeight() / 2, p != null ? p : paint);
		canvas.restore();
	}

	public static void drawBitmap9(Bitmap b, int x, int y, int w, int h, Paint p) {
		rect.set(x, y, x + w, y + h);
		canvas.drawBitmap(b, null, rect, p != null ? p : paint);
	}

	public static void drawText(String s, int x, int y, Paint p) {
		if (s != null) canvas.drawText(s, x, y, p);
	}

	/** Integer.MIN_VALUE for x or y centres the text on the buffer. */
	public static void drawTextCE(String s, int x, int y, Paint p) {
		if (s == null) return;
		if (x == Integer.MIN_VALUE) x = (int) (mBufferWidth - p.measureText(s)) / 2;
		if (y == Integer.MIN_VALUE) y = (int) (mBufferCH + p.getTextSize() / 2);
		canvas.drawText(s, x, y, p);
	}

	public static void drawBox(int l, int t, int r, int b, Paint p) {
		canvas.drawRect(l, t, r, b, p);
	}

	public static void drawCircle(int x, int y, int r, Paint p) {
		canvas.drawCircle(x, y, r, p);
	}

	public static void drawPaint(Paint p) {
		canvas.drawPaint(p);
	}

	public static void drawColor(int color) {
		canvas.drawColor(color);
	}
}
