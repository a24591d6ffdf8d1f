/*
 * Runs one level of a block puzzle on a 12 by 12 grid. onEnter loads the level from a pak stream,
 * and a horizontal swipe turns the whole grid a quarter turn. Loose blocks then drop under
 * gravity, and the level ends when no ball is left on the board or a ball gets squeezed. onAction
 * drives a mode state machine: timed animations tick frame up to 1 and then switch mode, and
 * onRender draws according to the current mode. The grid, both bloc layers, mode and frame are
 * static state that every method here shares.
 */
package com.jalreto.game.funzybloc.engine;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.os.SystemClock;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameArray;
import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.ScoreManager;
import com.jalreto.game.engine.FadeInOut;
import com.jalreto.game.engine.input.Keyboard;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.Dialog;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.TextUtils;
import com.jalreto.game.funzybloc.App;
import com.jalreto.game.funzybloc.Bloc;
import com.jalreto.game.funzybloc.Finger;
import com.jalreto.game.funzybloc.R;
import com.jalreto.game.funzybloc.manager.ScoreloopManager;

import java.io.IOException;

public final class StageGame extends GameStage {

	/* ENGINE */

	private static final int MODE_IDLE = 0;
	/**
	 * Order matters: updateTimer keeps counting only while mode is below MODE_WIN, so idle,
	 * rotating and falling run the clock and the end modes freeze it.
	 */
	private static final int MODE_ROTATING = 1;
	private static final int MODE_FALLING = 2;
	private static final int MODE_WIN = 3;
	private static final int MODE_FINISH_WIN = 4;
	private static final int MODE_LOOSE = 5;
	private static final int MODE_FINISH_LOOSE = 6;
	private static Finger finger;
	private static Dialog dialog;

	private static int mode;
	private static float frame;
	private static boolean capt;
	private static Canvas draw;
	private static Bitmap buffer;
	private static int sens;
	private static int angle;
	private static int anim;
	/**
	 * Indexed [column][row]; row 11 is the bottom. temp only holds a snapshot of tbl while a
	 * rotation remaps it.
	 */
	private static Tile[][] tbl;
	private static Tile[][] temp;
	private static GameArray<Bloc> low;
	private static GameArray<Bloc> high;
	/**
	 * Number of balls still on the board once a fall settles; zero means the level is won.
	 */
	private static int _ballCount;
	/**
	 * Set by fall() while it moves blocks, and read only when the falling animation ends, so the
	 * sounds play on landing.
	 */
	private static boolean _bClung, _bBounce, _bSqueeze;
	private static Bitmap back, vortex, border, bmBtn, bmBtnDw;
	private static Paint _paint;

	/**
	 * Maps a rock or wall variant (t - 1, clamped at 0) to a bitmap index in addbloc.
	 */
	private static final int[] TILES = { 13, 1, 11, 9, 2, 3, 4, 5, 6, 7 };

	/**
	 * Type codes as read from level data, and also stored in Bloc.type to tell layers and
	 * behaviour apart.
	 */
	private static final int TILE_WALL = 1;
	private static final int TILE_ROCK = 2;
	private static final int TILE_EXIT = 3;
	private static final int TILE_BALL = 4;

	@Override
	public void onInitialize() {
		back = Game.getBitmap(0);
		vortex = Game.getBitmap(12);
		border = Game.getBitmap(8);
		bmBtn = Game.getBitmap(14);
		bmBtnDw = Game.getBitmap(15);

		_paint = new Paint();
		_paint.setAntiAlias(true);
		_paint.setTextSize(20);
		_paint.setColor(Color.WHITE);

		dialog = new Dialog(Game.getResString(R.string.res_quitgame),
				Game.getResString(R.string.res_yes),
				Game.getResString(R.string.res_no), true, null, bmBtn, bmBtnDw);

		// 288 pixels is 12 cells of 24 pixels, the same cell size fall() uses to place blocks.
		buffer = Bitmap.createBitmap(288, 288, Config.ARGB_8888);
		draw = new Canvas(buffer);

		// 144 slots, one bloc per cell in each layer.
		low = Bloc.createArray(12 * 12);
		high = Bloc.createArray(12 * 12);

		temp = new Tile[12][12];
		tbl = new Tile[12][12];
		// Tiles are created only here. Rotation just permutes these references and clearLevel
		// empties them.
		for (int j = 0; j < 12; j++)
			for (int i = 0; i < 12; i++)
				tbl[i][j] = new Tile();

	}

	private static String _txtTimer, _txtTime, _txtScore, _txtMove, _txtMoves,
			_txtDone, _txtLoose;
	private static long _startTime, _lastTime;
	private static int _gameMoves, _gameTime, _gameScore;
	private static int curLvl;

	@Override
	public void onEnter() {
		super.onEnter();

		Game.hideAds();

		// The level is loaded before fall() runs, so any unsupported blocks in the level data drop
		// before the first input.
		loadLevel();

		FadeInOut.setSpeed(10);
		FadeInOut.fadeIn();

		finger = new Finger();
		// The hint finger shows for story levels below 5, or for the first two levels of a time
		// attack run.
		if (App.gameMode == 1) {
			if (App.gameLevel < 5)
				finger.show();
			else
				finger.hide();
		} else {
			if (App.gameLvlCount < 2)
				finger.show();
			else
				finger.hide();
		}
		_txtTime = Game.getResString(R.string.res_time);
		_txtMoves = Game.getResString(R.string.res_moves);
		_txtDone = Game.getResString(R.string.res_done);
		_txtLoose = Game.getResString(R.string.res_loose);

		_startTime = SystemClock.elapsedRealtime();
		// Zero forces updateTimer to build the timer text on this first call.
		_lastTime = 0l;
		_gameMoves = 0;
		_gameTime = 0;
		_gameScore = 0;
		_txtMove = String.valueOf(_gameMoves);
		updateTimer();
		mode = MODE_FALLING;
		frame = 0f;
		fall();
	}

	@Override
	public void onLeave() {
		super.onLeave();
		finger = null;
		_txtTime = null;
		_txtScore = null;
		_txtMoves = null;
		_txtDone = null;
	}

	@Override
	public void onAction() {

		// While the dialog is open, play is paused but the clock still counts from _startTime. A
		// result of 1 leaves the level.
		if (dialog.enabled) {
			dialog.onAction();
			if (dialog.getResult() == 1) {
				if (App.gameMode == 1) {
					Game.setStage(3);
				} else {
					Game.setStage(4);
				}
				return;
			}
			finger.onAction();
			updateTimer();
			return;
		}

		if (Keyboard.isUp(0)) {
			dialog.show();
			return;
		}

		FadeInOut.onAction();
		if (FadeInOut.isFading())
			return;

		anim = (anim + 10) % 360;

		if (mode == MODE_IDLE) {
			// In time attack, App.gameTime is the remaining budget. It is checked only when idle,
			// so a budget that runs out mid-animation is noticed once the board settles.
			if (App.gameMode == 2
					&& (App.gameTime - _gameTime) <= 0l) {
				timeAttackLoose();
				return;
			}
			if (TouchScreen.eventUp) {
				// Horizontal distance from touch down to touch up; more than 30 pixels counts as a
				// swipe. capture() must run before rotate(), so the buffer holds the old picture
				// that onRender turns. fall() then computes the landing spots that the falling
				// mode animates once the turn ends.
				int mx = TouchScreen.x - TouchScreen.px;

				if (Math.abs(mx) > 30) {

					if (mx > 0) {
						sens = 1;
						angle = 90;
					} else {
						sens = 3;
						angle = -90;
					}
					mode = MODE_ROTATING;
					capture();
					App.sndRotate.play();
					rotate();

					fall();
					_gameMoves++;
					_txtMove = String.valueOf(_gameMoves);
				}
			}
		} else if (mode == MODE_FINISH_LOOSE) {
			// Only time attack submits here, posting the accumulated total under id 0.
			if (TouchScreen.eventUp) {
				if (App.gameMode == 1) {
					Game.setStage(3);
				} else {
					ScoreloopManager.submitScore(0, App.gameScore);
					ScoreManager.submitScore(0, App.gameScore);
					Game.setStage(4);
				}
			}
		} else if (mode == MODE_FINISH_WIN) {
			// Story mode submits this level's score under id curLvl + 1. Time attack posts the
			// total and calls onEnter for another random level, keeping App.gameScore and
			// App.gameTime.
			if (TouchScreen.eventUp) {
				if (App.gameMode == 1) {
					ScoreloopManager.submitScore(curLvl + 1, _gameScore);
					ScoreManager.submitScore(curLvl + 1, _gameScore);
					Game.setStage(3);
				} else {
					ScoreloopManager.submitScore(0, App.gameScore);
					ScoreManager.submitScore(0, App.gameScore);
					onEnter();
				}
			}
		} else {
			// Each tick adds 0.2, so an animation lasts about five ticks before the mode changes.
			frame += 0.2f;
			if (frame >= 1f) {
				frame = 0f;
				angle = 0;

				if (mode == MODE_ROTATING) {
					mode = MODE_FALLING;
				} else if (mode == MODE_WIN) {
					mode = MODE_FINISH_WIN;
					frame = 1f;
				} else if (mode == MODE_LOOSE) {
					mode = MODE_FINISH_LOOSE;
					frame = 1f;
				} else if (mode == MODE_FALLING) {
					mode = MODE_IDLE;
					_ballCount = 0;
					if (_bClung) {
						App.sndClung.play();
					}
					if (_bBounce) {
						App.sndBounce.play();
					}
					// A squeeze ends the level as a loss. Starting the count at 1 keeps the win
					// test below from firing as well.
					if (_bSqueeze) {
						_ballCount = 1;
						App.sndSqueeze.play();
						if (App.gameMode == 2) {
							timeAttackLoose();
						} else {
							storyModeLoose();
						}
					}

					// Commits every moved bloc to its target. A squeezed ball is hidden, and a
					// ball resting over an exit is taken off the grid and hidden. Balls still
					// enabled are counted.
					int n = high.total;
					for (int i = 0; i < n; i++) {
						Bloc b = high.array[i];
						b.falling = false;
						b.x = b.fx;
						b.y = b.fy;
						if (b.type == TILE_BALL) {
							if (b.squeeze) {
								b.hide();
							} else {
								int col = b.getCol();
								int row = b.getRow();
								Bloc u = tbl[col][row].low;
								if (u != null && u.type == TILE_EXIT) {
									tbl[col][row].high = null;
									b.hide();
								}
								if (b.enabled)
									_ballCount++;
							}
						}
					}
					if (_ballCount == 0) {
						App.sndWin.play();
						mode = MODE_WIN;
						_gameScore = computeScore(_gameTime, _gameMoves);
						if (App.gameMode == 1) {
							_txtScore = String.valueOf(_gameScore);
							// Story mode stores the best result and advances App.gameLevel to the
							// next level, unlocked. Time attack spends this level's time from the
							// budget: 60000 ms left minus 20000 ms used leaves 40000 ms.
							LevelRecord.updateIfBetter(App.gameLevel,
									_gameTime, _gameMoves, _gameScore);
							if (App.gameLevel < App.getLevelCount() - 1) {
								App.gameLevel++;
								LevelRecord rec = LevelRecord
										.get(App.gameLevel);
								rec.unlock();
							}
						} else {
							App.gameScore += _gameScore;
							App.gameTime -= _gameTime;
							App.gameLvlCount++;
							_txtScore = "+" + String.valueOf(_gameScore);
						}
					}
				}
			}
		}
		finger.onAction();
		updateTimer();
	}

	@Override
	public void onRender() {
		Game.drawBitmap(back);

		_paint.setTextAlign(Align.LEFT);
		_paint.setColor(Color.WHITE);
		Game.drawText(_txtMoves, 10, 30, _paint);
		_paint.setColor(Color.YELLOW);
		Game.drawText(_txtMove, 10, 60, _paint);

		_paint.setTextAlign(Align.RIGHT);
		_paint.setColor(Color.WHITE);
		Game.drawText(_txtTime, 310, 30, _paint);
		_paint.setColor(Color.YELLOW);
		Game.drawText(_txtTimer, 310, 60, _paint);

		if (mode == MODE_ROTATING) {
			// Only the captured buffer is drawn, turned from 0 to angle with deceleration. The
			// blocs already hold their rotated cells.
			final int r = (int) MathUtils.lerpDecelerate(0f, angle, frame);
			Game.drawBitmap(buffer, 160, 240, r, null);
		} else if (mode == MODE_FALLING) {
			low.onRender();
			high.onRender();
		} else {
			low.onRender();
			high.onRender();
		}

		if (mode == MODE_WIN) {
			_paint.setColor(Color.WHITE);
			_paint.setTextAlign(Align.CENTER);
			// The text slides from 200 pixels off screen to the centre as frame goes from 0 to 1.
			Game.drawText(_txtDone, (int) MathUtils.lerpDecelerate(-200f,
					Game.mBufferCW, frame), 200, _paint);
			_paint.setColor(Color.YELLOW);
			Game.drawText(_txtScore, (int) MathUtils.lerpDecelerate(
					Game.mBufferWidth + 200, Game.mBufferCW, frame),
					Game.mBufferCH, _paint);
		} else if (mode == MODE_LOOSE) {
			_paint.setColor(Color.WHITE);
			_paint.setTextAlign(Align.CENTER);
			Game.drawText(_txtLoose, (int) MathUtils.lerpDecelerate(-200f,
					Game.mBufferCW, frame), 200, _paint);
			if (App.gameMode == 2) {
				_paint.setColor(Color.YELLOW);
				Game.drawText(_txtScore, (int) MathUtils.lerpDecelerate(
						Game.mBufferWidth + 200, Game.mBufferCW, frame),
						Game.mBufferCH, _paint);
			}
		} else if (mode == MODE_FINISH_LOOSE) {
			_paint.setColor(Color.WHITE);
			_paint.setTextAlign(Align.CENTER);
			Game.drawText(_txtLoose, Game.mBufferCW, 200, _paint);
			if (App.gameMode == 2) {
				_paint.setColor(Color.YELLOW);
				Game.drawText(_txtScore, Game.mBufferCW, Game.mBufferCH, _paint);
			}
		} else if (mode == MODE_FINISH_WIN) {
			_paint.setTextAlign(Align.CENTER);
			_paint.setColor(Color.WHITE);
			Game.drawText(_txtDone, Game.mBufferCW, 200, _paint);
			_paint.setColor(Color.YELLOW);
			Game.drawText(_txtScore, Game.mBufferCW, Game.mBufferCH, _paint);
		}

		finger.onRender();
		dialog.onRender();

		FadeInOut.onRender();
	}

	/**
	 * The snapshot is needed because the remap writes into tbl while reading every cell. Reading
	 * tbl directly would pick up cells already overwritten. sens 1, a rightward swipe, calls
	 * rotateLeft.
	 */
	private static void rotate() {

		for (int j = 0; j < 12; j++) {
			for (int i = 0; i < 12; i++) {
				temp[i][j] = tbl[i][j];
			}
		}

		if (sens == 1) {
			rotateLeft();
		} else {
			rotateRight();
		}
	}

	/**
	 * Moves cell (x, y) to (y, 11 - x): (0, 0) goes to (0, 11) and (11, 0) goes to (0, 0). Each
	 * bloc is re-placed at its new cell.
	 */
	private static void rotateRight() {

		int x, y, dx, dy;
		Tile b;

		for (y = 0; y < 12; y++) {
			for (x = 0; x < 12; x++) {
				dx = y;
				dy = 11 - x;
				b = temp[x][y];
				tbl[dx][dy] = b;
				if (b.low != null)
					b.low.defPos(dx, dy);
				if (b.high != null)
					b.high.defPos(dx, dy);
			}
		}
	}

	/**
	 * Moves cell (x, y) to (11 - y, x): (0, 0) goes to (11, 0) and (0, 11) goes to (0, 0).
	 */
	private static void rotateLeft() {

		int x, y, dx, dy;
		Tile b;

		for (y = 0; y < 12; y++) {
			for (x = 0; x < 12; x++) {
				dx = 11 - y;
				dy = x;
				b = temp[x][y];
				tbl[dx][dy] = b;
				if (b.low != null)
					b.low.defPos(dx, dy);
				if (b.high != null)
					b.high.defPos(dx, dy);
			}
		}
	}

	/**
	 * Rows are scanned from 10 upward, because the bottom row cannot fall and lower blocks must
	 * settle before the ones above land on them. Walls are fixed and never move. Example: a rock
	 * in row 3 with rows 4 to 6 empty and a wall in row 7 ends at row 6, so fy is 6 * 24 + 96 =
	 * 240.
	 */
	private static void fall() {

		int x, y;
		Tile tile;
		Bloc b;

		_bSqueeze = false;
		_bBounce = false;
		_bClung = false;
		for (y = 10; y >= 0; y--) {
			for (x = 0; x < 12; x++) {
				tile = tbl[x][y];
				b = tile.high;
				if (b != null && !(b.fix)) {
					int f = y;
					for (int k = y + 1; k < 12; k++) {
						Bloc c = tbl[x][k].high;
						if (c == null) {
							// a ball drops into an exit, a rock stops above it
							if (b.type == TILE_BALL) {
								Bloc f_ = tbl[x][k].low;
								if (f_ != null && f_.type == TILE_EXIT) {
									f = k;
									break;
								}
							} else {
								Bloc f_ = tbl[x][k].low;
								if (f_ != null && f_.type == TILE_EXIT) {
									break;
								}
							}
						} else {
							// landing on a ball squeezes it
							if (c.type == TILE_BALL) {
								_bSqueeze = true;
								c.squeeze = true;
								// The falling bloc takes the ball's cell and replaces it in tbl;
								// the ball is hidden when the fall settles.
								f = k;
							}
							break;
						}
						f = k;
					}
					if (f != y) {
						tbl[x][y].high = null;
						tbl[x][f].high = b;
						b.fy = f * 24 + 96;
						b.falling = true;
						if (b.type == TILE_BALL) {
							_bBounce = true;
						} else {
							_bClung = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the buffer to transparent, then renders exits first so the upper layer draws over
	 * them.
	 */
	private static void capture() {
		capt = true;
		buffer.eraseColor(0);
		low.onRender();
		high.onRender();
		capt = false;
	}

	/**
	 * Elapsed time updates on every call, but the text is rebuilt at most once per second. In time
	 * attack the timer shows the time left.
	 */
	private static void updateTimer() {
		final long time = SystemClock.elapsedRealtime();
		if (mode < MODE_WIN) {
			_gameTime = (int) (time - _startTime);
			if (_lastTime < time) {
				if (App.gameMode == 2) {
					_txtTimer = TextUtils.getFormatTime((App.gameTime - _gameTime));
				} else {
					_txtTimer = TextUtils.getFormatTime(_gameTime);
				}
				_lastTime = time + 1000;
			}
		}
	}

	/**
	 * One grid cell: low holds an exit, high holds a ball, rock or wall.
	 */
	private static class Tile {
		public Bloc low, high;
	}

	private static void clearLevel() {
		low.clear();
		high.clear();

		for (int j = 0; j < 12; j++)
			for (int i = 0; i < 12; i++) {
				tbl[i][j].low = null;
				tbl[i][j].high = null;
			}
	}

	/**
	 * Time attack picks a random level from 0 up to the level count. After a short header, the
	 * stream holds 4-byte entries indexed by level, so level 2 skips 8 bytes. skip(offset) then
	 * advances from the position after that entry. Each record is 4 bytes: column, row, type and
	 * variant. An IOException is only printed, and the level keeps whatever blocs were read so
	 * far.
	 */
	private static void loadLevel() {
		clearLevel();
		try {
			if (App.gameMode == 2) {
				App.gameLevel = (int) (Math.random() * App.getLevelCount());
			}
			curLvl = App.gameLevel;

			int index = curLvl * 4;

			InputStreamEx st = GamePak.getStreamEx(24);

			st.readShort();
			// offset table entry of the level, then jump to its data
			st.skip(index);
			int offset = st.readInt();

			st.skip(offset);

			int c = st.readShort();
			for (int i = 0; i < c; i++) {
				int x = st.readByte();
				int y = st.readByte();
				int k = st.readByte();
				int l = st.readByte();
				addbloc(x, y, k, l);
			}

			st.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Balls and rocks go loose into the upper layer, walls go fixed into it, and exits go fixed
	 * into the lower layer. Any other type code is ignored.
	 */
	private static void addbloc(int x, int y, int c, int t) {
		switch (c) {
		case TILE_BALL: {
			Bloc b = high.allocate();
			b.defPos(x, y);
			b.type = c;
			b.bm1 = Game.getBitmap(9);
			b.bm2 = Game.getBitmap(10);
			b.fix = false;
			tbl[x][y].high = b;
			break;
		}
		case TILE_ROCK: {
			Bloc b = high.allocate();
			b.defPos(x, y);
			b.type = c;
			b.bm1 = Game.getBitmap(TILES[MathUtils.maxi(t - 1, 0)]);
			b.fix = false;
			tbl[x][y].high = b;
			break;
		}
		case TILE_WALL: {
			Bloc b = high.allocate();
			b.defPos(x, y);
			b.type = c;
			b.bm1 = Game.getBitmap(TILES[MathUtils.maxi(t - 1, 0)]);
			b.fix = true;
			tbl[x][y].high = b;
			break;
		}
		case TILE_EXIT: {
			Bloc b = low.allocate();
			b.defPos(x, y);
			b.type = c;
			b.bm1 = Game.getBitmap(11);
			b.fix = true;
			tbl[x][y].low = b;
			break;
		}
		}
	}

	/**
	 * _gameScore is only set on a win, so a timeout adds this level's zero. The budget is zeroed
	 * and the run total shown.
	 */
	private static void timeAttackLoose() {
		App.gameScore += _gameScore;
		App.gameTime = 0;
		_txtScore = String.valueOf(App.gameScore);
		mode = MODE_LOOSE;
		frame = 0f;
	}

	private static void storyModeLoose() {
		mode = MODE_LOOSE;
		frame = 0f;
	}

	/**
	 * time is in milliseconds: 100 points are lost per 30 seconds and about 33 per move, with
	 * truncation. 30000 ms and 3 moves leave about 800. The result is at most 1000 and never below
	 * 1.
	 */
	private static int computeScore(int time, int moves) {
		return MathUtils.maxi(1, 1000 - (int) (time * (100f / 30000f)) - (int) (moves * (1000f / 30f)));
	}
}
