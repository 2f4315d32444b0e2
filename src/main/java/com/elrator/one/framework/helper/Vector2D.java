/*
 * Mutable 2D float point. set overwrites this instance in place, and to3D builds a new Vector3D
 * with the given z.
 */
package com.elrator.one.framework.helper;

public class Vector2D {
	public float x;
	public float y;

	public Vector2D() {
	}

	public Vector2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2D(Vector2D v) {
		this(v.x, v.y);
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(Vector2D v) {
		set(v.x, v.y);
	}

	public Vector3D to3D(float z) {
		return new Vector3D(x, y, z);
	}
}
