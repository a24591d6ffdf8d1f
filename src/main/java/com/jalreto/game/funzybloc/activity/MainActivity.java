/*
 * Launcher entry point: it passes GameActivity's class to the engine's SplashActivity constructor.
 */
package com.jalreto.game.funzybloc.activity;

import com.jalreto.game.engine.SplashActivity;

/**
 * Point d'entree du jeu
 */
public final class MainActivity extends SplashActivity {

	public MainActivity()
	{
		super(GameActivity.class);
	}

}
