/*
 * Replays each level's stored solution in mode 1 and asserts that it ends on the win form with the
 * level marked done; it also requires at least two worlds and one solution of 20 or more moves.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.*;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;

public class PackTest extends GameDriver {
	@Test
	public void everyLevelsStoredSolutionWinsIt() throws Exception {
		launch();
		InfoPack pack = App.getPack();
		assertTrue(pack.getSize() >= 2);
		App.gameMode = 1;
		int max = 0;
		for (int w = 0; w < pack.getSize(); w++)
			for (int l = 0; l < pack.get(w).getSize(); l++) {
				InfoLevel lv = pack.get(w).get(l);
				max = Math.max(max, lv.getSolution().length);
				App.setLastLevel(lv);
				Game.setStage(2);
				GameStage game = StageManager.getCurrent();
				StageGame.doSolution();
				// Steps the stage by hand until either end form shows; the 2000-step cap turns a
				// solution that never ends into a failed assert instead of a hang.
				for (int i = 0; i < 2000 && !((GameObject) stageGame("_frmWin")).isVisible() && !((GameObject) stageGame("_frmLoose")).isVisible(); i++)
					game.onAction();
				assertTrue(lv.title, ((GameObject) stageGame("_frmWin")).isVisible() && lv.done);
			}
		assertTrue(max >= 20);
	}
}
