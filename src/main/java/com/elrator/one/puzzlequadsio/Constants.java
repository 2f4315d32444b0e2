package com.elrator.one.puzzlequadsio;

/**
 * Interface fields are implicitly public static final, so implementing classes use them
 * unqualified.
 */
public interface Constants {
    public static final int CIEGO = 50;
    public static final float ADHEIGHT = 5;
}
