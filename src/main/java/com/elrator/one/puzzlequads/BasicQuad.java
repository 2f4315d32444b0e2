/*
 * Holds the transform, state and current sprite frame of one quad. The quad is animated through
 * its own SpriteManager. The constructor copies size and position, centres the pivots and starts
 * on the 64x64 frame at pixel (0, 640) of a 1024x1024 sheet.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Region;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.managers.SpriteManager;

import java.util.List;

public class BasicQuad {

    public Vector2D size;

    public Vector3D position;
    public Vector3D speedVector;
    public Vector3D gravity;
    public Vector3D rotation;
    public float angle;
    public Vector3D scale;
    public Vector3D pivot;
    public Vector3D pivotScale;

    public SpriteManager spriteManager;
    public Region uvRegion;

    public boolean isEnable;

    public static final int IDLE = 0;
    public static final int FLY = 1;
    public static final int WAITING = 2;
    public static final int RUNNING = 3;
    public int state;

    boolean isUnlocked;
    int randNum;

    public BasicQuad(Vector2D size, Vector3D position, boolean isEnable) {
        this.isEnable = false;

        this.size = new Vector2D(size);
        this.position = new Vector3D(position);
        this.rotation = new Vector3D();
        this.angle = 0;
        this.scale = new Vector3D(1,1,1);
        // Centre of the quad, for example (32, 32) for a 64x64 size.
        this.pivot = new Vector3D(size.x / 2, size.y / 2, 0);
        this.pivotScale = new Vector3D(size.x / 2, size.y / 2, 0);

        spriteManager = new SpriteManager();
        uvRegion = Region.toUV(new Region(0, 640, 64, 64), 1024, 1024);
    }

    /**
     * Assumes a 1024x1024 sheet cut into 64x64 frames. Replaces uvRegion each call and returns
     * whether the SpriteManager reports the animation finished.
     */
    boolean playAnimation(float gameTime, int startingKeyframe, int finalKeyframe, int fps, boolean isLooping, List<Integer> keyframes) {
        this.uvRegion = spriteManager.getAnimation(1024, 1024, 64, 64, startingKeyframe, finalKeyframe, keyframes, fps, gameTime, isLooping);
        return spriteManager.isAnimationFinished;
    }

}
