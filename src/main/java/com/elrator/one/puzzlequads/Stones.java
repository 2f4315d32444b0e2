/*
 * Holds what one stone on the board needs to be drawn, hit-tested and animated. The constructor
 * builds its own vector and region objects from the arguments and starts with no speed.
 * playAnimation replaces the texture region with the sprite manager's current frame each time it
 * is called.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.HitArea;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.managers.SpriteManager;

import java.util.List;

public class Stones {
	SpriteManager spriteManager = new SpriteManager();
	Vector2D size;
	public Vector3D position;
	Vector3D rotation;
	float angle;
	Vector3D scale;
	Vector3D pivot;
	Vector3D pivotScale;

	Region uvRegion;

	HitArea hitArea;
	Vector2D matrixPosition;

	public boolean isPressed = false, isFalling;

	public int state, id;

	public int type;

	Vector3D speed;

	public boolean canPlayASound;

	public Stones(Vector2D size, Vector3D position, Vector3D rotation,
			float angle, Vector3D scale, Vector3D pivot, Vector3D pivotScale,
			Region uvRegion, Vector2D matrixPosition, int state, int id,
			int type) {
		this.size = new Vector2D(size);

		this.position = new Vector3D(position);
		this.rotation = new Vector3D(rotation);
		this.angle = angle;
		this.scale = new Vector3D(scale);
		this.pivot = new Vector3D(pivot);
		this.pivotScale = new Vector3D(pivotScale);

		this.uvRegion = new Region(uvRegion);

		// The hit area receives the stone's own position and size objects rather than the
		// constructor arguments.
		this.hitArea = new HitArea(this.position, this.size);
		this.matrixPosition = new Vector2D(matrixPosition);

		this.state = state;

		this.id = id;

		this.type = type;
		this.speed = new Vector3D();

		// Sound playing starts disabled for every new stone.
		this.canPlayASound = false;
	}

	/**
	 * Asks the sprite manager for the current frame on a 1024x1024 texture with 64x64 frames and
	 * stores it as uvRegion. Returns whether the manager reports the animation as finished.
	 */
	boolean playAnimation(float timeRunning, int idi, int idf, int fps,
			boolean isloop, List<Integer> alphaKeyframes) {
		uvRegion = spriteManager.getAnimation(1024, 1024, 64, 64, idi, idf,
				alphaKeyframes, fps, timeRunning, isloop);

		return spriteManager.isAnimationFinished;
	}
}
