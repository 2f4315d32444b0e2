/*
 * Keeps a rectangle whose far edges xf and yf must equal x+width and y+height. Each update method
 * moves the rectangle and restores that rule. toUV divides the edges by a texture size to turn
 * pixel coordinates into 0..1 texture coordinates; width and height stay in pixels.
 */
package com.elrator.one.framework;

import com.elrator.one.framework.helper.Vector3D;

public class Region {
	
	public float x;
	public float xf;
	public float y;
	public float yf;
	public float width;
	public float height;
	
	public Region(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		this.xf = this.x + this.width;
		this.yf = this.y + this.height;
		
	}
	/**
	 * Copies xf and yf as stored rather than recomputing them.
	 */
	public Region(Region uv) {
		this.x = uv.x;
		this.y = uv.y;
		this.xf = uv.xf;
		this.yf = uv.yf;
		this.width = uv.width;
		this.height = uv.height;
		
		
	}
	
	public void update(Vector3D position) {
	
		this.x = position.x;
		this.y = position.y;
		this.xf = this.x + this.width;
		this.yf = this.y + this.height;
	}
	
	public void update(float x, float y) {
		
		this.x = x;
		this.y = y;
		this.xf = this.x + this.width;
		this.yf = this.y + this.height;
	}
		
	/**
	 * Works in place, so a second call divides again; a zero size sets that axis's edges to 0
	 * instead of dividing by zero.
	 */
	public void toUV(int u, int v) {
		if ( u != 0 ) {
			this.x/=u;
			this.xf/=u;
		} else {
			this.x = 0.0f;
			this.xf = 0.0f;
		}
		
		if ( v != 0 ) {
			this.y/=v;
			this.yf/=v;
		} else {
			this.y = 0.0f;
			this.yf = 0.0f;
		}
	}
	
	/**
	 * Mutates the argument and returns that same object, which allows inline construction as in
	 * LogoScreen.
	 */
	public static Region toUV(Region uv, int u, int v) {
		
		if(u != 0) {
			uv.x/=u;
			uv.xf/=u;
		} else {
			uv.x = 0.0f;
			uv.xf = 0.0f;
			
		}
		
		if(v != 0) {
			uv.y/=v;
			uv.yf/=v;
		} else {
			uv.y = 0.0f;
			uv.yf = 0.0f;
		}
		
		return uv;
	}
	
	/**
	 * Adds pixel width and height to x and y, so after toUV this mixes units; use it only on pixel
	 * regions.
	 */
	public void update() {
		this.xf = this.x + width;
		this.yf = this.y + height;
	}
	
	public void resetAll() {
		width = 0.0f;
		height = 0.0f;
		x = 0.0f;
		y = 0.0f;
		xf = 0.0f;
		yf = 0.0f;
	}
	
	
}
