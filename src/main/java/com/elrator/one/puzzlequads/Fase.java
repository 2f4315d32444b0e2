/*
 * Holds a game's current phase as one int, starting at IDLE. The constants name the phases; the
 * loading states are set apart at 100 and 101.
 */
package com.elrator.one.puzzlequads;

public class Fase {
    /**
     * Current phase, one of the constants below.
     */
    public int state;

    /**
     * Phase values run from 0 to 21 with no gaps. Phases are compared by value, so a new phase
     * needs a value not already used.
     */
    public static final int IDLE = 0;
    public static final int MOVING = 1;
    public static final int FALLING = 2;
    public static final int TRAVERSING = 3;
    public static final int FILLING_COLUMNS = 4;
    public static final int FILLING_ROWS = 5;
    public static final int FALLING_NEW_COLUMNS = 6;
    public static final int TRAVERSING_NEW_ROWS = 7;
    public static final int DESTROYING_ENTIRE_MATRIX = 8;
    public static final int GENERATING_MATRIX = 9;
    public static final int FALL_NEW_MATRIX = 10;
    public static final int GAME_OVER = 11;
    public static final int FLYING_STARS = 12;
    public static final int PC_TURN = 13;
    public static final int YOUR_TURN = 14;
    public static final int NEXT_PUSH = 15;
    public static final int REWARDING = 16;
    public static final int PRESENT = 17;
    public static final int DYING = 18;
    public static final int GETTING_WINDSTREAM = 19;
    public static final int BLOWING = 20;
    public static final int SHOWING_JUDGE = 21;

    /**
     * Kept apart from the gameplay phases so they cannot collide with new values added after 21.
     */
    public static final int LOADING = 100;
    public static final int LOADED = 101;

    public Fase() {
        state = IDLE;
    }

}
