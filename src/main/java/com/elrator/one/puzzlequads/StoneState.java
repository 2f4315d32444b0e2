package com.elrator.one.puzzlequads;

public class StoneState {

	/**
	 * Values start at 1, so a default int 0 matches none of them.
	 */
	public static final int IDLE = 1, RUNNING = 2, FALLING = 3, DYING = 4;
}
