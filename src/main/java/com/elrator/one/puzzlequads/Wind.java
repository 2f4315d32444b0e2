/*
 * Turns a list of timed touch samples into one velocity for each gap between consecutive samples,
 * stored in speedFlows.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector3D;

import java.util.ArrayList;
import java.util.List;

public class Wind {
	public List<WindStream> flows = new ArrayList<WindStream>();

	public List<Vector3D> speedFlows = new ArrayList<Vector3D>();

	/**
	 * Clears speedFlows first, so it ends with flows.size()-1 vectors. For samples 100 units apart
	 * taken at times 0 and 0.5, the speed passed on is 200.
	 */
	public void getWindSpeed() {

		Vector3D v = new Vector3D();
		speedFlows.clear();

		for (int i = 0; i < flows.size(); i++) {
			if (i < flows.size() - 1) {
				float timeBetween = flows.get(i + 1).timeFlowing
						- flows.get(i).timeFlowing;

				float dist = MathHelper.distance(flows.get(i).direction,
						flows.get(i + 1).direction);

				float speed = dist / timeBetween;

				v.set(MathHelper.getSpeedVector(flows.get(i).direction,
						flows.get(i + 1).direction, speed).to3D(0));

				speedFlows.add(new Vector3D(v));
			}
		}
	}

}
