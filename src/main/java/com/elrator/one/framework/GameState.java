/*
 * Holds the current game phase as a mutable int shared by the activity callbacks and the screens;
 * the no-argument constructor starts at NONE.
 */
package com.elrator.one.framework;

public class GameState {
	public int state;
	public final static int NONE = 0;
	public final static int INITIALIZED = 1;
	public final static int RUNNING = 2;
	public final static int GAME_OVER = 3;
	public final static int PAUSED = 4;
	public final static int WARNING = 5;
	public final static int FINISHED = 6;
	public final static int SETTING_REWARDS = 7;
	public GameState(int state) {
		this.state = state;
	}
	public GameState() {
		this.state = NONE;
	}
}
