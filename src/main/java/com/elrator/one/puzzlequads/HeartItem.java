package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;

import java.util.Random;

/**
 * One life. A lost heart launches, falls and spins like a StarItem until it drops below the
 * screen, then goes back to IDLE.
 */
public class HeartItem {

	public static final int IDLE = 0, FLY = 1;

	public int type;

	public Vector2D size;
	public Vector3D position, rotation, scale, pivot, pivotScale;
	public float angle;

	public Region uvRegion;

	public Vector3D speedVector;
	public Vector3D gravity;

	int randNum;

	public int state;

	public HeartItem(Vector2D size, Vector3D position, boolean isActive, int type) {
		this.type = type;

		this.size = new Vector2D(size);

		this.position = new Vector3D(position);
		this.rotation = new Vector3D();
		this.angle = 0;
		this.scale = new Vector3D(1, 1, 1);
		this.pivot = new Vector3D(size.x / 2, size.y / 2, 0);
		this.pivotScale = new Vector3D(size.x / 2, size.y / 2, 0);

		// The full and the empty heart sit next to each other in the row at y=768.
		if (isActive)
			this.uvRegion = Region.toUV(new Region(832, 768, 64, 64), 1024, 1024);
		else
			this.uvRegion = Region.toUV(new Region(896, 768, 64, 64), 1024, 1024);

		this.speedVector = new Vector3D();
		this.gravity = new Vector3D(0, 9.8f, 0);

		this.state = IDLE;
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

	/**
	 * Gives the heart a new launch speed and spin; the caller sets FLY.
	 */
	public void setSpeedVector() {
		Random random = new Random();

		this.speedVector.set(MathHelper.getSpeedVector(-(random.nextInt(60) + 60),
				(random.nextInt(200) + 100)));

		int cRand = random.nextInt(360);
		if (random.nextBoolean())
			cRand = -cRand;

		randNum = cRand;
	}
}
