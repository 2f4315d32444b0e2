package com.elrator.one.framework.helper;

/**
 * A cell of the board: x is the column, y the row.
 */
public class Vector2DI {
	public int x;
	public int y;

	public Vector2DI(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Vector2DI(Vector2DI v) {
		this(v.x, v.y);
	}
}
