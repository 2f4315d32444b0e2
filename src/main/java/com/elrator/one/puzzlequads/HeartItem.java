package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;

/**
 * One life. A lost heart gets its launch speed and spin from StarItem.setSpeedVector, then falls
 * and spins like a star in flight until it drops below the screen, and goes back to IDLE.
 */
public class HeartItem extends StarItem {

	public HeartItem(Vector2D size, Vector3D position, boolean isActive, int type) {
		super(size, position, isActive, type);

		// The full and the empty heart sit next to each other in the row at y=768.
		if (isActive)
			this.uvRegion = Region.toUV(new Region(832, 768, 64, 64), 1024, 1024);
		else
			this.uvRegion = Region.toUV(new Region(896, 768, 64, 64), 1024, 1024);
	}

	public void update(float gameTime, Orthographic view) {
		if (state == FLY) {
			speedVector.x += gravity.x;
			speedVector.y += gravity.y;

			position.x += speedVector.x * gameTime;
			position.y += speedVector.y * gameTime;

			angle += randNum;
			rotation.z = 1;

			if (position.y > view.gameScreenSize.y) {
				state = IDLE;
			}
		}
	}
}
