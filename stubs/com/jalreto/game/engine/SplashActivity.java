/* Stand-in for the engine library's SplashActivity: opens the game's activity and finishes. */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {
	private final Class<?> next;

	public SplashActivity(Class<?> next) {
		this.next = next;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, next));
		finish();
	}
}
