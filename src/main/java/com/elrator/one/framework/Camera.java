package com.elrator.one.framework;

/**
 * The edges of the orthographic projection. The game's space runs y-down: top is the smaller y.
 */
public class Camera {
	public float left;
	public float right;
	public float top;
	public float bottom;
	public float near;
	public float far;

	public Camera(float left, float right, float top, float bottom, float near, float far) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
		this.near = near;
		this.far = far;
	}
}
