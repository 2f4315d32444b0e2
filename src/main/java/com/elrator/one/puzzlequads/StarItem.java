/*
 * Moves one star sprite that, once launched, flies under a constant downward pull while spinning
 * and switches itself off below the screen. setSpeedVector must run first: it enables the star,
 * picks a random velocity and spin, and resets the sprite animation. update then advances the star
 * each frame by state, and only FLY and RUNNING do any work.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.managers.SpriteManager;

import java.util.List;
import java.util.Random;

public class StarItem {

	public static final int IDLE = 0, FLY = 1, WAITING = 2, RUNNING = 3;

	public int type;

	public boolean isEnable;

	public SpriteManager spriteManager;

	public Vector2D size;
	public Vector3D position, rotation, scale, pivot, pivotScale;
	public float angle;

	public Region uvRegion;

	public Vector3D speedVector;
	public Vector3D gravity;

	int randNum;

	public int state;

	boolean isUnlocked = false;

	public StarItem(Vector2D size, Vector3D position, boolean isActive, int type) {
		this.type = type;

		isEnable = false;

		this.spriteManager = new SpriteManager();

		this.size = new Vector2D(size);

		this.position = new Vector3D(position);
		this.rotation = new Vector3D();
		this.angle = 0;
		this.scale = new Vector3D(1, 1, 1);
		this.pivot = new Vector3D(size.x / 2, size.y / 2, 0);
		this.pivotScale = new Vector3D(size.x / 2, size.y / 2, 0);

		// Picks one of two 64x64 pixel cells in a 1024x1024 texture, converted to UV coordinates,
		// depending on isActive.
		if (isActive)
			this.uvRegion = Region.toUV(new Region(0, 640, 64, 64), 1024, 1024);
		else
			this.uvRegion = Region.toUV(new Region(64, 640, 64, 64), 1024,
					1024);

		this.speedVector = new Vector3D();
		// A positive y is added to the speed, so with y growing downward the star is pulled toward
		// the bottom edge.
		this.gravity = new Vector3D(0, 9.8f, 0);

		this.state = IDLE;
	}

	public void update(float gameTime, Orthographic view,
			List<Integer> alphaKeyframes, List<Region> uvRegions, int id,
			int idf) {
		switch (state) {
		case IDLE:

			break;

		case FLY:

			// Gravity is added once per update without scaling by gameTime, so a speed.y of -100
			// becomes -90.2 after one update, whatever the frame length.
			speedVector.x += gravity.x;
			speedVector.y += gravity.y;

			position.x += speedVector.x * gameTime;
			position.y += speedVector.y * gameTime;

			angle += randNum;
			rotation.z = 1;

			if (position.y > view.gameScreenSize.y) {
				isEnable = false;
				state = IDLE;
			}

			// Negative types animate with the caller's alpha keyframes. Types 0 to 9 take entries
			// 23 to 32 of uvRegions, and any other type keeps its current region.
			if(type <0)
			playAnimation(gameTime, id, idf, 120, false, alphaKeyframes);
			else
			{
				switch (type) {
				case 0:
					this.uvRegion = uvRegions.get(23);
					break;
				case 1:
					this.uvRegion = uvRegions.get(24);
					break;
				case 2:
					this.uvRegion = uvRegions.get(25);
					break;
				case 3:
					this.uvRegion = uvRegions.get(26);
					break;
				case 4:
					this.uvRegion = uvRegions.get(27);
					break;
				case 5:
					this.uvRegion = uvRegions.get(28);
					break;
				case 6:
					this.uvRegion = uvRegions.get(29);
					break;
				case 7:
					this.uvRegion = uvRegions.get(30);
					break;
				case 8:
					this.uvRegion = uvRegions.get(31);
					break;
				case 9:
					this.uvRegion = uvRegions.get(32);
					break;

				default:
					break;
				}
			}
			break;
		case WAITING:

			break;
		case RUNNING:
			playAnimation(gameTime, id, idf, 120, true, alphaKeyframes);
			break;

		default:
			break;
		}
	}

	boolean playAnimation(float timeRunning, int idi, int idf, int fps,
			boolean isloop, List<Integer> alphaKeyframes) {
		uvRegion = spriteManager.getAnimation(1024, 1024, 64, 64, idi, idf,
				alphaKeyframes, fps, timeRunning, isloop);

		return spriteManager.isAnimationFinished;
	}

	public void setSpeedVector() {
		isEnable = true;
		Random random = new Random();

		// The first argument is a random value from -119 to -60 and the second from 100 to 299.
		this.speedVector.set(MathHelper.getSpeedVector(-(random.nextInt(60)+60),
				(random.nextInt(200) + 100)));

		spriteManager.resetProperties();

		// random spin per frame, either direction
		int cRand = random.nextInt(360);
		// randNum ends between -359 and 359 and is added to angle on every FLY update.
		if (random.nextBoolean())
			cRand = -cRand;

		randNum = cRand;
	}

}
