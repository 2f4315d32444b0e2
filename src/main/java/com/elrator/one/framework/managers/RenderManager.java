/*
 * Static helpers that apply a geometry's own transformation fields through
 * Geometry.doTransformations; drawScreen does this for each geometry in the Paused or Running
 * state and skips every other state.
 */
package com.elrator.one.framework.managers;

import com.elrator.one.framework.Geometry;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RenderManager {
	public static void drawScreen(GL10 gl,List<Geometry> geometries )
	{
		for (int i = 0; i < geometries.size(); i++) {
			if (geometries.get(i).state == Geometry.Paused || geometries.get(i).state == Geometry.Running) {
				doTransformations(gl, geometries.get(i));
			}
		}
	}
	public static void doTransformations(GL10 gl, Geometry geometry)
	{
		// Passes the geometry's own position, rotation, angle, scale and pivots, together with its
		// parent's rotation, angle and pivot, back into itself.
		geometry.doTransformations(gl, geometry.position,geometry.rotation,geometry.parentRotation, geometry.angle,geometry.parentAngle, geometry.scale,
									geometry.pivot, geometry.parentPivot, geometry.scalePivot);
	}
}
