/*
 * Mode stage 5 opens from y 205 and back leaves it for the menu. Challenge at y 225 opens worlds
 * in mode 1, and time attack at y 285 starts the game in mode 2.
 */
package com.jalreto.game.funzybloc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ModeTest extends GameDriver {
	@Test
	public void challengeTimeAttackAndBack() {
		launch();
		frames(15);
		tap(160, 205);
		frames(30);
		back();
		frames(30);
		assertEquals(1, stage());
		tap(160, 205);
		frames(30);
		tap(160, 225);
		frames(30);
		assertEquals(3, stage());
		assertEquals(1, App.gameMode);
		back();
		frames(30);
		tap(160, 285);
		frames(30);
		assertEquals(2, stage());
		assertEquals(2, App.gameMode);
	}
}
