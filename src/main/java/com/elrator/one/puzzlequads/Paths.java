/*
 * Wraps one list of integer points in its own ArrayList; the point objects stay shared.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.helper.Vector2DI;

import java.util.ArrayList;
import java.util.List;

public class Paths {
	public List<Vector2DI> paths;
	
	public Paths(List<Vector2DI> path){
		paths = new ArrayList<Vector2DI>(path);
	}
}
