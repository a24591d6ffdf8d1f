/* Stand-in for the engine library's GameStage: one screen of the game, driven by the frame loop. */
package com.jalreto.game.engine;

public abstract class GameStage {
	private int choice;
	boolean initialized;

	public void onInitialize() {
	}

	public void onEnter() {
	}

	public void onLeave() {
	}

	public abstract void onAction();

	public abstract void onRender();

	public void onBackButton() {
	}

	public boolean enterOnResume() {
		return true;
	}

	public void setChoice(int choice) {
		this.choice = choice;
	}

	public int getChoice() {
		return choice;
	}

	/** Runs onCall(id) on the UI thread, outside the frame, so it may open Android dialogs. */
	public void call(final int id) {
		Game.post(new Runnable() {
			public void run() {
				onCall(id);
			}
		});
	}

	public void onCall(int id) {
	}
}
