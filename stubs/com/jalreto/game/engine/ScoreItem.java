/* Stand-in for the engine library's ScoreItem (com.jalreto.game.engine): one high-score row. */
package com.jalreto.game.engine;

public class ScoreItem {
	public String sUser;
	public String sScore;
	public int score;
}
