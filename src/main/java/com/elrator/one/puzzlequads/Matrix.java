package com.elrator.one.puzzlequads;

import java.util.ArrayList;
import java.util.List;

/**
 * rows and cols start empty, and nothing here keeps their lengths equal.
 */
public class Matrix {
    public List<Integer> rows;
    public List<Integer> cols;
    public Matrix(){
        rows = new ArrayList<Integer>();
        cols = new ArrayList<Integer>();
    }
}
