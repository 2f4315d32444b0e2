/*
 * One recorded touch sample: a screen point and the elapsed time when it was taken.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.helper.Vector3D;

public class WindStream {
	float timeFlowing;
	Vector3D direction;

	public WindStream(Vector3D direction, float time) {
		this.direction = new Vector3D(direction);
		this.timeFlowing = time;
	}
}
