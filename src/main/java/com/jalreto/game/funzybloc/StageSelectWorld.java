/*
 * Lists the worlds of App.getPack and opens a world's level list. The adapter is built once in
 * onInitialize, and each onEnter only rescrolls it to the world of the last-played level. A tap
 * stores a level in that world, sets mode 1 and switches to stage 4. The faster game rate lasts
 * from enter to leave. A visible dialog takes input and the back key, as on the level list.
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

public final class StageSelectWorld extends GameStage implements UIList.OnItemClickListener {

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
		pntHighLight.setColor(0x30FFFFFF);
		
		list = new UIList();
		
		UIList.UISlideBar b = new UIList.UISlideBar() {
			@Override
			public void onRender() {
				if (visible)
					Game.drawBitmap(super.getBitmap(K.GFX_SLIDEBAR), (int)x, (int)y);
			}
		};
		b.setWidth(10);
		b.setHeight(50);
		
		list.setSlideBar(b);
		list.setX(0);
		list.setY(50);
		list.setWidth(Game.mBufferWidth);
		list.setHeight(Game.mBufferHeight-100);
		// Unlike the level list, the data is bound here once and not rebuilt on each entry.
		list.setList(new ListInfo(App.getPack()));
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
		title.setText(Game.getResString(R.string.res_selectstage));
		list.clearScroll();
		// Positions the list on the world index of the last-played level.
		list.setPosition(lv.getWorld().getIndex());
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
			// Back goes to stage 5 unless the dialog is open.
			Game.setStage(5);
		}
	}

	@Override
	public void onAction() {
		if (dialog.visible) {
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
		InfoWorld world = (InfoWorld)list.getList().getItem(position);
		App.sndSelect.play();
		// Picking a different world resets the last level to that world's first level, so the
		// level list opens at index 0. Picking the same world keeps the player's place.
		if (App.getLastLevel().getWorld()!=world) {
			App.setLastLevel(world.get(0));
		}
		App.gameMode = 1;
		Game.setStage(4);		
	}
	
	public class Element extends GameObject {
		
		public InfoWorld world;
		public boolean alt;

		@Override
		public void onAction() {
		}

		@Override
		public void onRender() {
			if (selected) {
				pntHighLight.setColor(0x80FEC500);
				Game.drawBox((int)x, (int)y, (int)x+w, (int)y+h, pntHighLight);
			}
			else if (alt) {
				pntHighLight.setColor(0x30FFFFFF);
				Game.drawBox((int)x, (int)y, (int)x+w, (int)y+h, pntHighLight);
			}

			// Every world row uses the second lock icon; no lock state is checked here.
			Game.drawBitmap(getBitmap(K.GFX_LOCK2), (int)x+4, (int)y);
			// Only the selected row's title turns yellow; the rest are white.
			if (selected) {
				pntTitle.setFontColor(Color.YELLOW);
			}
			else {
				pntTitle.setFontColor(Color.WHITE);
			}
			pntTitle.draw(world.title, (int)x+60, (int)y+30);
		}
	}
	
	public class ListInfo implements UIList.UIAdapter {
		private InfoPack pack;
		public ListInfo(InfoPack pack) {
			this.pack = pack;
		}
		public InfoPack getData() {
			return pack;
		}
		@Override
		public int getCount() {
			return pack.getSize();
		}
		@Override
		public InfoWorld getItem(int position) {
			return pack.get(position);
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
			// Total list height is the row count times 50, for example 8 worlds give 400.
			int n = getCount();
			int m = 0;
			for (int i = 0; i < n; i++) {
				m += getItemHeight(i);
			}
			return m;
		}
		@Override
		public GameObject getItemUI(int position, GameObject cache, UIList adapter) {
			Element o = (Element)cache;
			if (o == null) {
				o = new Element();
			}
			o.world = getItem(position);
			// Even positions get the faint alternate shading.
			o.alt = (position & 1) == 0;
			return o;
		}
	}
}
