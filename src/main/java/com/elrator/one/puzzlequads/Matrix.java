/*
 * Holds two growable integer lists, rows and cols, and both are empty after construction.
 */
package com.elrator.one.puzzlequads;

import java.util.ArrayList;
import java.util.List;

public class Matrix {
    public List<Integer> rows;
    public List<Integer> cols;
    public Matrix(){
        rows = new ArrayList<Integer>();
        cols = new ArrayList<Integer>();
    }
}
