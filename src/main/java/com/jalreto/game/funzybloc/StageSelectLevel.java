/*
 * Lists the levels of the world that holds the last-played level and starts a chosen one. onEnter
 * rebuilds the list from App.getLastLevel and scrolls it to that level. A tap on a locked level
 * opens a modal dialog; any other tap stores the level and opens stage 2 in mode 1. While the
 * dialog is visible it takes all input and back dismisses it. The game rate is raised to faster on
 * enter and restored to normal on leave.
 */
package com.jalreto.game.funzybloc;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.engine.Dialog;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.GameRate;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.Painter;
import com.jalreto.game.engine.ui.UIList;

public final class StageSelectLevel extends GameStage implements UIList.OnItemClickListener {

	private static Paint pntTitleBar;
	private static Painter pntTitle;

	private static Label title;
	private static UIList list;
	
	private static Paint pntHighLight;
	private static Dialog dialog;
	

	@Override
	public void onInitialize() {
		title = new Label();
		title.setWidth(Game.mBufferWidth);
		title.setHeight(50);
		
		pntTitleBar = new Paint();
		pntTitleBar.setColor(Color.MAGENTA);
		
		pntTitle = new Painter();
		pntTitle.setFontColor(Color.WHITE);
		
		pntHighLight = new Paint();
		// Shared highlight paint; each row resets its colour before drawing because the selected
		// and alternate shades differ.
		pntHighLight.setColor(0x30FFFFFF);
		
		UIList.UISlideBar b = new UIList.UISlideBar() {
			@Override
			public void onRender() {
				if (visible)
					Game.drawBitmap(super.getBitmap(K.GFX_SLIDEBAR), (int)x, (int)y);
			}
		};
		// The slide bar is 10 by 50 and draws its bitmap only while visible.
		b.setWidth(10);
		b.setHeight(50);
		
		list = new UIList();
		list.setSlideBar(b);
		list.setX(0);
		list.setY(50);
		list.setWidth(Game.mBufferWidth);
		// The list starts at y 50, below the 50-tall title, and leaves 100 pixels of the buffer
		// height outside it.
		list.setHeight(Game.mBufferHeight-100);
		list.setOnItemClickListener(this);
		list.show();
		
		dialog = new Dialog(Game.getResString(R.string.res_unlock), Game.getResString(R.string.res_ok), null, true, null, Game.getBitmap(K.GFX_BTN), Game.getBitmap(K.GFX_BTNDW));
	}

	@Override
	public boolean enterOnResume() {
		return false;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.showAds();
		Game.setRate(GameRate.faster);
		InfoLevel lv = App.getLastLevel();
		title.setText(lv.getWorld().title);
		// The adapter must be set before clearScroll and setPosition, so the position refers to
		// the new world's levels.
		list.setList(new ListInfo(lv.getWorld()));
		list.clearScroll();
		// Scrolls to the last-played level's index so the player returns to the same row.
		list.setPosition(lv.getIndex());
	}
	
	@Override
	public void onLeave() {
		super.onLeave();
		Game.setRate(GameRate.normal);
	}

	@Override
	public void onBackButton() {
		if (dialog.visible) {
			dialog.dissmiss();
		}
		else {
			Game.setStage(3);
		}
	}

	@Override
	public void onAction() {
		if (dialog.visible) {
			// The dialog is modal: while it shows, the list receives no actions.
			dialog.onAction();
		}
		else {
			list.onAction();
		}
	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(K.GFX_BACK));
		title.onRender();
		list.onRender();
		if (dialog.visible) {
			dialog.onRender();
		}
	}

	@Override
	public void onItemClick(final int position, UIList list) {
		InfoLevel lvl = (InfoLevel)list.getList().getItem(position);
		App.sndSelect.play();
		// The godMode flag set in the settings stage lets locked levels be opened as well.
		if (!lvl.unlocked && !App.godMode) {
			dialog.show();
		}
		else {
			App.setLastLevel(lvl);
			// The level is stored first, so the stage opened next reads it through
			// App.getLastLevel.
			App.gameMode = 1;
			Game.setStage(2);
		}
	}
	
	public class Element extends GameObject {
		
		public InfoLevel lvl;
		public boolean alt;

		@Override
		public void onAction() {
		}

		@Override
		public void onRender() {
			// Selected rows get an opaque amber box; otherwise even rows (alt) get a faint white
			// box, giving striped rows.
			if (selected) {
				pntHighLight.setColor(0x80FEC500);
				Game.drawBox((int)x, (int)y, (int)x+w, (int)y+h, pntHighLight);
			}
			else if (alt) {
				pntHighLight.setColor(0x30FFFFFF);
				Game.drawBox((int)x, (int)y, (int)x+w, (int)y+h, pntHighLight);
			}
			
			// A finished level shows the third lock icon, a crown and its score in yellow;
			// pntTitle is shared, so the title colour is set again afterwards.
			if (lvl.done) {
				Game.drawBitmap(getBitmap(K.GFX_LOCK3), (int)x+4, (int)y);
				Game.drawBitmap(getBitmap(K.GFX_CROWN), (int)x+170, (int)y+10);
				pntTitle.setFontColor(0xFFFFFF00);
				pntTitle.draw(""+(lvl.score), (int)x+210, (int)y+30);
			}
			else {
				if (lvl.unlocked) {
					Game.drawBitmap(getBitmap(K.GFX_LOCK2), (int)x+4, (int)y);
				}
				else {
					Game.drawBitmap(getBitmap(K.GFX_LOCK1), (int)x+4, (int)y);
				}
			}
			// The title is yellow when selected and unlocked, white when unlocked, and grey when
			// locked, whether or not it is selected.
			if (lvl.unlocked) {
				if (selected) {
					pntTitle.setFontColor(Color.YELLOW);
				}
				else {
					pntTitle.setFontColor(Color.WHITE);
				}
			}
			else {
				pntTitle.setFontColor(0xFF808080);
			}
			pntTitle.draw(lvl.title, (int)x+60, (int)y+30);
		}
	}
	
	public class ListInfo implements UIList.UIAdapter {
		private InfoWorld world;
		public ListInfo(InfoWorld world) {
			this.world = world;
		}
		public InfoWorld getData() {
			return world;
		}
		@Override
		public int getCount() {
			return world.getSize();
		}
		@Override
		public InfoLevel getItem(int position) {
			return world.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public int getItemWidth(int position) {
			return Game.mBufferWidth;
		}
		@Override
		public int getItemHeight(int position) {
			return 50;
		}
		@Override
		public int getMaxHeight() {
			int n = getCount();
			int m = 0;
			// Sums the fixed 50-pixel row height, so for example 12 levels give 600.
			for (int i = 0; i < n; i++) {
				m += getItemHeight(i);
			}
			return m;
		}
		@Override
		public GameObject getItemUI(int position, GameObject cache, UIList adapter) {
			// Reuses the cached row when one is given and rebinds its level; the cast expects the
			// cache to be an Element from this adapter.
			Element o = (Element)cache;
			if (o == null) {
				o = new Element();
			}
			o.lvl = getItem(position);
			// Even positions are alt, so rows 0, 2 and 4 are shaded.
			o.alt = (position & 1) == 0;
			return o;
		}
	}
}
