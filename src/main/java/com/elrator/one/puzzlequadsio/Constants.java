/*
 * Declares two shared constant values, an int and a float, in an interface.
 */
package com.elrator.one.puzzlequadsio;

public interface Constants {
    public static final int CIEGO = 50;
    public static final float ADHEIGHT = 5;
}
