/*
 * Runs the play screen for one level: a 12 by 12 grid of tiles that the player turns a quarter
 * turn at a time, after which loose blocs drop toward the bottom row. All state lives in static
 * fields shared by every method, and onInitialize must run first because it creates the grid, bloc
 * arrays, buttons and forms that onEnter and playLevel then fill. onAction drives a small mode
 * machine (idle, rotating, falling, waiting) from buttons, swipes or a replayed solution, and
 * settles win or loss when a fall ends. onRender draws the board, or the captured board picture
 * while it turns, with the forms and dialogs on top.
 */
package com.jalreto.game.funzybloc;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.os.SystemClock;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.FadeInOut;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameArray;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Painter;
import com.jalreto.game.engine.TextUtils;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.game.funzybloc.layoutsEx.frmLooseEx;
import com.jalreto.game.funzybloc.layoutsEx.frmWinEx;

public final class StageGame extends GameStage {
	/**
	 * _startTime is the elapsed-realtime mark taken when a level starts, _gameTime is the
	 * milliseconds since then, and _lastTime is when the timer text is next refreshed.
	 */
	private static long _startTime;
	private static int _gameMoves;
	private static int _gameTime;
	private static int _gameScore;
	private static long _lastTime;
	private static Paint _paint;
	private static String _txtMove;
	private static String _txtTimer;
	private static int _ballCount;
	public static boolean capt;
	public static int sens;
	public static int angle;
	public static float frame;
	/**
	 * low holds exit holes and high holds walls, rocks and balls; every bloc is also referenced
	 * from its tbl cell, so the array and the grid must be changed together.
	 */
	private static GameArray<Bloc> low;
	private static GameArray<Bloc> high;
	private static boolean _bBounce;
	private static boolean _bClung;
	private static boolean _bSqueeze;
	/**
	 * In any mode other than idle, onAction adds ANIM_SPEED to frame, so a rotate or fall phase
	 * lasts five ticks (1.0 / 0.2); waiting matches neither phase branch, so the board stays
	 * frozen until a level is replayed.
	 */
	public static final int MODE_IDLE = 0;
	public static final int MODE_ROTATING = 1;
	public static final int MODE_FALLING = 2;
	public static final int MODE_WAITING = 4;
	public static int mode;
	public static final float ANIM_SPEED = 0.2f;
	public static final float WAIT_IDLE = 0.1f;
	/**
	 * While a solution replays, _wait grows by WAIT_IDLE per idle tick, which gives about ten
	 * ticks between automatic moves; _sl indexes the next solution step.
	 */
	private static float _wait;
	private static int _sl;
	public static int anim;
	/**
	 * temp is a snapshot of tbl, so rotation can rewrite tbl in place without reading cells it has
	 * already overwritten.
	 */
	private static Tile temp[][];
	private static Tile tbl[][];
	public static Bitmap back;
	public static Bitmap vortex;
	public static final int[] TILES = new int[] { K.GFX_BLOCS_WALL, K.GFX_BLOCS_BLOC1, K.GFX_BLOCS_SORTIE, K.GFX_BLOCS_PLAYER, K.GFX_BLOCS_BLOC2,
			K.GFX_BLOCS_BLOC3, K.GFX_BLOCS_BLOC4, K.GFX_BLOCS_BLOC5, K.GFX_BLOCS_BLOC6, K.GFX_BLOCS_BLOC7, K.GFX_BLOCS_BLOC8 };
	private static Button _btnRight;
	private static Button _btnLeft;
	private static Button _btnHint;
	private static Painter _painter;
	private static DialogAction _dialog;
	public static QuitDialog dialog;
	public static Bitmap buffer;
	public static Canvas draw;
	public static Bitmap border;
	public static Bitmap bmBtn;
	public static Bitmap bmBtnDw;
	private static InfoLevel _level;
	private static InfoLevel _nextLevel;
	private static boolean _showHint;
	public static Finger _finger;
	public static boolean _inverted;
	private static frmWinEx _frmWin;
	private static frmLooseEx _frmLoose;
	private static String _txtMoves;
	private static String _txtTime;

	@Override
	public void onInitialize() {
		_frmWin = new frmWinEx();
		_frmLoose = new frmLooseEx();
		back = Game.getBitmap(R.drawable.arena);
		vortex = Game.getBitmap(R.drawable.vortex);
		border = Game.getBitmap(R.drawable.border);
		bmBtn = Game.getBitmap(R.drawable.button);
		bmBtnDw = Game.getBitmap(R.drawable.button_dw);

		_painter = new Painter();
		_painter.setFontSize(26f);
		_painter.setFontBold(true);
		_painter.setFontAlign(Align.CENTER);

		_btnHint = new Button();
		_btnHint.setX(Game.mBufferCW - 24);
		_btnHint.setY(10);
		_btnHint.setWidth(48);
		_btnHint.setHeight(48);
		_btnHint.setBackgrounds(Game.getBitmap(R.drawable.disk), null,	Game.getBitmap(R.drawable.disk), null);

		_btnLeft = new Button();
		_btnLeft.setX(20);
		_btnLeft.setY(380);
		_btnLeft.setWidth(48);
		_btnLeft.setHeight(48);
		_btnLeft.setBackgrounds(Game.getBitmap(K.GFX_FLECHEL),	null, Game.getBitmap(K.GFX_FLECHELD), null);

		_btnRight = new Button();
		_btnRight.setX(Game.mBufferWidth - 20 - 48);
		_btnRight.setY(380);
		_btnRight.setWidth(48);
		_btnRight.setHeight(48);
		_btnRight.setBackgrounds(Game.getBitmap(K.GFX_FLECHER),null, Game.getBitmap(K.GFX_FLECHERD), null);

		_paint = new Paint();
		_paint.setAntiAlias(true);
		_paint.setTextSize(20f);
		_paint.setColor(0xFFFFFFFF);

		dialog = new QuitDialog();
		_dialog = new DialogAction();

		// 288 is 12 cells of 24 pixels, the cell size fall() uses for target positions, so the
		// whole board fits the capture buffer.
		buffer = Bitmap.createBitmap(288, 288, Config.ARGB_8888);
		draw = new Canvas(buffer);
		// A capacity of 144 gives one bloc per cell of the 12 by 12 grid in each layer.
		low = Bloc.createArray(144);
		high = Bloc.createArray(144);
		temp = new Tile[12][12];
		tbl = new Tile[12][12];
		// Tile objects are created only here; rotation just moves them between cells and playLevel
		// only empties them, so no tbl cell is ever null.
		for (int i = 0; i < 12; i++)
			for (int j = 0; j < 12; j++)
				tbl[i][j] = new Tile();
	}

	@Override
	public boolean enterOnResume() {
		return (false);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.hideAds();
		_dialog.hide();
		_frmWin.onEnter();
		_frmLoose.onEnter();
		_finger = new Finger();
		_inverted = App.getInvCtrl();
		_txtTime = Game.getResString(R.string.res_time);
		_txtMoves = Game.getResString(R.string.res_moves);
		_level = App.getLastLevel();
		playRetry();
	}

	@Override
	public void onBackButton() {
		// The action dialog closes first; if a result form is showing, back leaves the screen;
		// otherwise back toggles the quit dialog.
		if (_dialog.isVisible()) {
			_dialog.dissmiss();
		} else if (_frmWin.isVisible() || _frmLoose.isVisible()) {
			if (App.gameMode == 1) {
				Game.setStage(4);
			} else {
				Game.setStage(5);
			}
		} else {
			if (dialog.isVisible())
				dialog.dissmiss();
			else
				dialog.show();
		}
	}

	/**
	 * true turns left (sens 1, +90 degrees) and false turns right (sens 3, -90 degrees). The
	 * picture is captured before rotate() moves anything, so the animation shows the old layout
	 * turning while the grid already holds the rotated and settled result.
	 */
	private static void actionRotate(boolean dir) {
		if (dir) {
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
		_gameMoves += 1;
		_txtMove = String.valueOf(_gameMoves);
	}

	public static void doSolution() {
		SolutionManager.setAskedSolutionDate(_level.getKey());
		playLevel(_level);
		_finger.hide();
		_showHint = true;
		_sl = 0;
	}

	@Override
	public void onCall(int actionId) {
		if (actionId == 0) {
			if (SolutionManager.canAskSolution()) {
				SolutionManager.doSolutionDialog();
			} else {
				SolutionManager.doNoSolutionDialog();
			}
		}
	}

	@Override
	public void onAction() {
		Ripple.onAction();
		FadeInOut.onAction();
		if (FadeInOut.isFading())
			return;

		if (_dialog.isVisible()) {
			_dialog.onAction();
			// Result 1 restarts the level. Result 2 replays the stored solution if this level has
			// one, otherwise it raises action id 0, the id onCall answers with a solution dialog.
			int r = _dialog.getResult();
			if (r == 1) {
				playRetry();
			} else if (r == 2) {
				if (SolutionManager.hasSolution(_level.getKey())) {
					doSolution();
				} else {
					call(0);
				}
			}
		} else if (dialog.isVisible()) {
			dialog.onAction();
			if (dialog.getResult() == 1) {
				if (App.gameMode == 1) {
					Game.setStage(4);
				} else {
					Game.setStage(5);
				}
			}
		} else if (_frmWin.isVisible()) {
			_frmWin.onAction();
			if (_frmWin.isReady()) {
				if (_frmWin.btnNext.getClickAndRelease()) {
					playNextLevel();
				} else if (_frmWin.btnRetry.getClickAndRelease()) {
					playRetry();
				}
			}
		} else if (_frmLoose.isVisible()) {
			_frmLoose.onAction();
			if (_frmLoose.isReady()) {
				if (_frmLoose.btnRetry.getClickAndRelease()) {
					playRetry();
				}
			}
		} else {
			anim = (anim + 10) % 360;
			if (mode == MODE_IDLE) {
				boolean btn = false;
				// The buttons and swipes are read only while no solution is replaying, so the
				// player cannot interfere with automatic moves.
				if (!_showHint) {
					_btnLeft.onAction();
					if (_btnLeft.onClick) {
						actionRotate(true);
						btn = true;
					}
					_btnRight.onAction();
					if (_btnRight.onClick) {
						actionRotate(false);
						btn = true;
					}
					_btnHint.onAction();
					if (_btnHint.onClick) {
						_dialog.show();
						btn = true;
					}
					// In time attack, App.gameTime is the remaining budget; once the elapsed level
					// time reaches it, the level is lost even if the player does nothing.
					if (App.gameMode == 2) {
						if ((App.gameTime - _gameTime) <= 0) {
							_btnLeft.hide();
							_btnRight.hide();
							_frmLoose.setX(Game.mBufferWidth);
							_frmLoose.show();
							timeAttackLoose();
							return;
						}
					}
					// A swipe counts only when the finger moved more than 30 pixels and no button
					// fired this tick. For example, d = -45 turns left normally, or right when the
					// controls are inverted.
					if (TouchScreen.eventUp && !btn) {
						int d = TouchScreen.x - TouchScreen.px;
						if (Math.abs(d) > 30) {
							if (_inverted)
								actionRotate(d >= 0);
							else
								actionRotate(d <= 0);
						}
					}
				} else {
					if (_wait < 1) {
						_wait += WAIT_IDLE;
					} else {
						// Each solution entry picks the turn direction; false maps to a left turn,
						// matching the left button.
						boolean[] dm = _level.getSolution();
						if (_sl >= 0 && _sl < dm.length) {
							actionRotate(!dm[_sl]);
							_sl++;
						}
					}
				}
			} else {
				// When a phase completes, frame and angle reset; rotating hands over to falling,
				// and falling ends in idle, loss or win.
				frame += ANIM_SPEED;
				if (frame >= 1.0f) {
					frame = 0.0f;
					angle = 0;
					if (mode == MODE_ROTATING) {
						mode = MODE_FALLING;
					} else if (mode == MODE_FALLING) {
						_wait = 0;
						mode = MODE_IDLE;
						_ballCount = 0;
						if (_bClung)
							App.sndClung.play();// Cling
						if (_bBounce)
							App.sndBounce.play();// Bounce
						// Presetting the ball count to 1 makes sure a squeeze can never also count
						// as a win, even if every other ball has left the board.
						if (_bSqueeze) {
							_ballCount = 1;
							App.sndSqueeze.play();

							_btnLeft.hide();
							_btnRight.hide();
							_frmLoose.setX(Game.mBufferWidth);
							_frmLoose.show();

							if (App.gameMode == 2) {
								timeAttackLoose();
							} else {
								storyModeLoose();
							}
						}
						// This snaps each high bloc to its fall target. Squeezed balls vanish, and
						// a ball resting on an exit is unlinked from its cell and hidden; the
						// remaining enabled balls are counted.
						int n = high.total;
						for (int i = 0; i < n; i++) {
							Bloc b = high.array[i];
							b.falling = false;
							b.x = b.fx;
							b.y = b.fy;
							if (b.type == Tile.TILE_BALL) {
								if (b.squeeze) {
									b.hide();
								} else {
									int col = b.getCol();
									int row = b.getRow();
									Bloc g = tbl[col][row].low;
									if (g != null && g.type == Tile.TILE_EXIT) {
										tbl[col][row].high = null;
										b.hide();
									}
									if (b.enabled) {
										_ballCount++;
									}
								}
							}
						}
						// Zero balls left is a win. A game played through the solution replay
						// scores 0.
						if (_ballCount == 0) {
							App.sndWin.play();
							mode = MODE_WAITING;
							_gameScore = _showHint ? 0 : computeScore(_gameTime, _gameMoves);
							_btnLeft.hide();
							_btnRight.hide();
							_btnHint.hide();
							_frmWin.setX(Game.mBufferWidth);
							_frmWin.lblTime.setText(_txtTimer);
							_frmWin.lblMoves.setText(_gameMoves + "");
							_frmWin.show();
							if (App.gameMode == 1) {
								_frmWin.btnRetry.show();
								_frmWin.lblScore.setText(_gameScore + "");
								// Story mode keeps the best moves, time and score, with 0 meaning
								// no record yet, then unlocks the next level and makes it the
								// resume point.
								if (_level.moves > _gameMoves || _level.moves == 0)
									_level.moves = _gameMoves;
								if (_level.time > _gameTime || _level.time == 0)
									_level.time = _gameTime;
								if (_level.score < _gameScore || _level.score == 0)
									_level.score = _gameScore;
								_level.done = true;
								_level.save();

								_nextLevel = _level.getNext();
								if (_nextLevel != null) {
									_nextLevel.unlocked = true;
									_nextLevel.save();
									App.setLastLevel(_nextLevel);
								}
							} else {
								// Time attack adds this level's score to the run total and deducts
								// its time from the remaining budget.
								_frmWin.btnRetry.hide();
								_frmWin.lblScore.setText(App.gameScore + "+" + _gameScore);
								App.gameScore += _gameScore;
								App.gameTime -= _gameTime;
								App.gameLvlCount += 1;
							}
						}
					}
				}
			}
			_finger.onAction();
			updateTimer();
		}
	}

	@Override
	public void onRender() {
		Game.drawBitmap(back);
		_paint.setTextAlign(Align.LEFT);
		_paint.setColor(0xFFFFFFFF);
		Game.drawText(_txtMoves, 10, 30, _paint);
		_paint.setColor(0xFFFFFF00);
		Game.drawText(_txtMove, 10, 60, _paint);

		_paint.setTextAlign(Align.RIGHT);
		_paint.setColor(0xFFFFFFFF);
		Game.drawText(_txtTime, 310, 30, _paint);
		_paint.setColor(0xFFFFFF00);
		Game.drawText(_txtTimer, 310, 60, _paint);

		// While rotating, the captured buffer is drawn centred at (160, 240) and turned by an
		// eased angle from 0 to ±90 as frame goes from 0 to 1.
		if (mode == MODE_ROTATING) {
			int drawAngle = (int) MathUtils.lerpDecelerate(0.0f, angle,
					frame);
			Game.drawBitmap(buffer, 160, 240, drawAngle, null);
		} else if (mode == MODE_FALLING) {
			low.onRender();
			high.onRender();
		} else {
			low.onRender();
			high.onRender();
		}
		if (_showHint && !_frmWin.isVisible() && !_frmLoose.isVisible()) {
			// Ticks 11 to 19 of every 20 show the label, so "Auto Mode" blinks.
			if (Game.tick % 20 > 10) {
				_painter.draw("Auto Mode", Game.mBufferCW, 90);
			}
		}
		// Each form darkens the board behind it first; the dialogs and ripples are drawn last, so
		// they sit above everything.
		if (_frmWin.isVisible()) {
			Game.drawColor(0x80000000);
			_frmWin.onRender();
		}
		if (_frmLoose.isVisible()) {
			Game.drawColor(0x80000000);
			_frmLoose.onRender();
		}
		_btnLeft.onRender();
		_btnRight.onRender();
		_btnHint.onRender();
		_finger.onRender();
		FadeInOut.onRender();
		_dialog.onRender();
		dialog.onRender();
		Ripple.onRender();
	}

	/**
	 * The copy is taken first because both rotations read from temp while writing tbl.
	 */
	private static void rotate() {
		for (int y = 0; y < 12; y++) {
			for (int x = 0; x < 12; x++) {
				temp[x][y] = tbl[x][y];
			}
		}
		if (sens == 1) {
			rotateLeft();
		} else {
			rotateRight();
		}
	}

	/**
	 * Cell (x, y) moves to (y, 11 - x), so (0, 0) goes to (0, 11) and (11, 0) to (0, 0).
	 */
	private static void rotateRight() {
		for (int y = 0; y < 12; y++) {
			for (int x = 0; x < 12; x++) {
				int dx = y;
				int dy = 11 - x;
				Tile b = temp[x][y];
				tbl[dx][dy] = b;
				if (b.low != null)
					b.low.defPos(dx, dy);
				if (b.high != null)
					b.high.defPos(dx, dy);
			}
		}
	}

	/**
	 * Cell (x, y) moves to (11 - y, x), so (0, 0) goes to (11, 0) and (3, 5) to (6, 3).
	 */
	private static void rotateLeft() {
		for (int y = 0; y < 12; y++) {
			for (int x = 0; x < 12; x++) {
				int dx = 11 - y;
				int dy = x;
				Tile b = temp[x][y];
				tbl[dx][dy] = b;
				if (b.low != null)
					b.low.defPos(dx, dy);
				if (b.high != null)
					b.high.defPos(dx, dy);
			}
		}
	}

	/**
	 * This moves every loose high bloc down its column as far as it can go and records whether
	 * anything clinked, bounced or squeezed a ball, flags that onAction reads when the fall
	 * animation ends.
	 */
	private static void fall() {
		_bSqueeze = false;
		_bBounce = false;
		_bClung = false;
		int fall;
		// Rows are scanned from 10 up to 0, since row 11 cannot fall further and lower blocs must
		// settle before the ones above land on them.
		for (int y = 10; y >= 0; y -= 1) {
			for (int x = 0; x < 12; x++) {
				Tile tile = tbl[x][y];
				Bloc b = tile.high;
				if (b != null) {
					if (!(b.fix)) {
						fall = y;
						// fall tracks the lowest free row reached so far; the scan stops at the
						// first occupied cell.
						for (int k = y + 1; k < 12; k++) {
							Bloc c = tbl[x][k].high;
							if (c == null) {
								// type 4 is a ball, type 3 a hole
								if (b.type == Tile.TILE_BALL) {
									Bloc f = tbl[x][k].low;
									if (f != null) {
										if (f.type == Tile.TILE_EXIT) {
											fall = k;
											break;
										}
									}
								} else {
									// A non-ball stops just above an exit cell, while a ball drops
									// into it and stops there.
									Bloc f = tbl[x][k].low;
									if (f != null) {
										if (f.type == Tile.TILE_EXIT) {
											break;
										}
									}
								}
							} else {
								// A rock or wall-type mover landing on a ball takes the ball's
								// cell and marks it squeezed; the ball stays in the high array
								// until onAction hides it.
								if (c.type == Tile.TILE_BALL) {
									if (b.type != Tile.TILE_BALL) {
										_bSqueeze = true;
										c.squeeze = true;
										fall = k;
									}
								}
								break;
							}
							fall = k;
						}
						if (fall != y) {
							tbl[x][y].high = null;
							tbl[x][fall].high = b;
							// Target pixel row: 24 per cell plus 96, the top edge of the 288-pixel
							// board drawn centred at 240 (240 - 144). Row 5 lands at 216.
							b.fy = fall * 24 + 96;
							b.falling = true;
							if (b.type == Tile.TILE_BALL) {
								_bBounce = true;
							} else
								_bClung = true;
						}
					}
				}
			}
		}
	}

	/**
	 * capt is true only while both layers render into the freshly cleared buffer.
	 */
	private static void capture() {
		capt = true;
		buffer.eraseColor(0);
		low.onRender();
		high.onRender();
		capt = false;
	}

	/**
	 * The timer text refreshes at most once per second, and not at all while a result form shows;
	 * time attack displays the remaining time instead of the elapsed time.
	 */
	private static void updateTimer() {
		long time = SystemClock.elapsedRealtime();
		if (!_frmWin.isVisible() && !_frmLoose.isVisible()) {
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
	 * Retrying time attack restarts the whole run with a fresh 300000 ms (five minute) budget, and
	 * the level count and score both reset to 0.
	 */
	private static void playRetry() {
		if (App.gameMode == 1) {
			playLevel(_level);
		} else if (App.gameMode == 2) {
			App.gameScore = 0;
			App.gameLvlCount = 0;
			App.gameTime = 300000L;
			InfoLevel lv = LevelManager.pickup(App.gameLvlCount);
			playLevel(lv);
		}
	}
	
	private static void playNextLevel() {
		if (App.gameMode == 1) {
			if (_nextLevel != null) {
				playLevel(_nextLevel);
			} else {	
				Game.setStage(8);
			}
		} else if (App.gameMode == 2) {
			InfoLevel lv = LevelManager.pickup(App.gameLvlCount);
			playLevel(lv);
		}
	}

	/**
	 * This rebuilds both layers and the grid from the level's bloc list, then resets the counters
	 * and timer and hides the result forms.
	 */
	private static void playLevel(InfoLevel lv) {
		_wait = 0;
		_level = lv;
		_showHint = false;
		_btnHint.show();
		_btnLeft.show();
		_btnRight.show();
		Game.hideAds();
		GoogleAnalytics.track("start/level" + _level.title);
		low.clear();
		high.clear();

		int y, x, i;
		for (y = 0; y < 12; y++)
			for (x = 0; x < 12; x++) {
				tbl[x][y].low = null;
				tbl[x][y].high = null;
			}
		int n = _level.getSize();
		for (i = 0; i < n; i++) {
			InfoBloc b = _level.get(i);
			addbloc(b.x, b.y, b.c, b.t);
		}
		FadeInOut.setSpeed(10);
		FadeInOut.fadeIn();
		_startTime = SystemClock.elapsedRealtime();		
		_lastTime = 0;
		_gameMoves = 0;
		_gameTime = 0;
		_gameScore = 0;
		_txtMove = String.valueOf(_gameMoves);
		_frmWin.hide();
		_frmLoose.hide();
		if (App.gameMode == 2) {
			_txtTimer = TextUtils.getFormatTime(App.gameTime - _gameTime);
		} else {
			_txtTimer = TextUtils.getFormatTime(_gameTime);
		}
		// Starting in falling mode with fall() already run lets loose blocs settle as an animation
		// once the level appears.
		mode = MODE_FALLING;
		frame = 0.0f;
		fall();
		if (App.gameMode == 1) {
			_btnHint.show();
			// The finger guide shows on story levels with index below 5, or the first two levels
			// of a time-attack run.
			if (_level.getIndex() < 5) {
				_finger.show();
			} else {
				_finger.hide();
			}
		} else if (App.gameMode == 2) {
			_btnHint.hide();
			if (App.gameLvlCount < 2) {
				_finger.show();
			} else {
				_finger.hide();
			}
		}
	}

	/**
	 * Walls and exits are fixed and rocks and balls can fall; exits go to the low layer and
	 * everything else to the high layer. Unknown codes add nothing.
	 */
	private static void addbloc(int x, int y, int c, int t) {
		Bloc b;
		switch (c) {
		case Tile.TILE_WALL:
			b = high.allocate();
			b.defPos(x, y);
			b.type = c;
			// t is 1-based into TILES, and values of 0 or 1 both select the first entry.
			b.bm1 = Game.getBitmap(TILES[MathUtils.maxi(t - 1, 0)]);
			b.fix = true;
			tbl[x][y].high = b;
			break;
		case Tile.TILE_ROCK:
			b = high.allocate();
			b.defPos(x, y);
			b.type = c;
			b.bm1 = Game.getBitmap(TILES[MathUtils.maxi(t - 1, 0)]);
			b.fix = false;
			tbl[x][y].high = b;
			break;
		case Tile.TILE_BALL:
			b = high.allocate();
			b.defPos(x, y);
			b.type = c;
			b.bm1 = Game.getBitmap(R.drawable.ball);
			b.bm2 = Game.getBitmap(R.drawable.ballq);
			b.fix = false;
			tbl[x][y].high = b;
			break;
		case Tile.TILE_EXIT:
			b = low.allocate();
			b.defPos(x, y);
			b.type = c;
			b.bm1 = Game.getBitmap(R.drawable.hole);
			b.fix = true;
			tbl[x][y].low = b;
			break;
		}
	}

	/**
	 * On a time-attack loss, the run's remaining budget drops to 0 and the board freezes in
	 * waiting mode.
	 */
	private static void timeAttackLoose() {
		App.gameScore += _gameScore;
		App.gameTime = 0;
		mode = MODE_WAITING;
		frame = 0;
	}

	private static void storyModeLoose() {
		mode = MODE_WAITING;
		frame = 0;
	}
	
	/**
	 * One point is lost per 300 ms and about 33 points per move, with a floor of 1. For example,
	 * 45000 ms and 4 moves give 1000 - 150 - 133 = 717.
	 */
	private static int computeScore(final int time, final int moves) {
		int score = 1000 - (int) (time * 0.0033333334f) - (int) (moves * 33.333332f);
		return MathUtils.maxi(1, score);
	}
}
