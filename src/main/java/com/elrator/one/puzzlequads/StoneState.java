/*
 * Integer constants for a stone's state, numbered from one rather than zero.
 */
package com.elrator.one.puzzlequads;

public class StoneState {

	public static final int IDLE = 1, RUNNING = 2, FALLING = 3, DYING = 4;
}
