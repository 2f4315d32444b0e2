package com.elrator.one.puzzlequads;

import com.elrator.one.framework.helper.Vector2DI;

import java.util.ArrayList;
import java.util.List;

public class Paths {
	public List<Vector2DI> paths;
	
	/**
	 * Copies the list, so later adds or removes on the argument don't change paths. The Vector2DI
	 * elements themselves are shared.
	 */
	public Paths(List<Vector2DI> path){
		paths = new ArrayList<Vector2DI>(path);
	}
}
