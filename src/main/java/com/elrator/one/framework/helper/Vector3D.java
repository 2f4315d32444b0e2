/*
 * Mutable 3D float point. The copy constructor and set(Vector3D) take the three components, not
 * the other object.
 */
package com.elrator.one.framework.helper;

public class Vector3D {
	public float x;
	public float y;
	public float z;

	public Vector3D() {
	}

	public Vector3D(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3D(Vector3D v) {
		this(v.x, v.y, v.z);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Vector3D v) {
		set(v.x, v.y, v.z);
	}
}
