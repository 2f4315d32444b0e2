/*
 * A touch cursor sprite with two modes, chosen on each update by isPresent. While present, it is
 * drawn at five times its base size, centred on the touch, turning 50 degrees per call with the
 * released frame. When absent, it shrinks back and plays frames 301 to 327 in a loop. It also
 * falls, with gravity added to its speed each call, and tilts one degree per call. setSpeedVector
 * sets the starting velocity of that fall from a start and an end point.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.managers.SpriteManager;

import java.util.List;

public class Cursor {
    public Vector3D position;
    Vector2D baseSize;
    Vector2D size;
    Vector3D rotation;
    float angle;
    Vector3D scale;
    Vector3D pivot;
    Vector3D pivotScale;

    SpriteManager spriteManager;

    Region uvRegion;
    Region uvRegionReleased;

    public static final int REGION_IDLE_WIDTH = 1;
    public static final int REGION_IDLE_HEIGHT = 1;
    public static final int REGION_X_0 = 3;
    public static final int REGION_Y_0 = 0;
    public static final int REGION_X_1 = 0;
    public static final int REGION_Y_1 = 0;
    public static final int REGION_WIDTH = 32;
    public static final int REGION_HEIGHT = 32;

    public static final int TEXTURE_WIDTH = 512;
    public static final int TEXTURE_HEIGHT = 512;

    public int state;

    boolean canPlayASound = false;

    float speed;
    float distance;
    Vector3D position0 = new Vector3D();
    Vector3D positionf = new Vector3D();

    boolean isGoingToLeft = true;

    /**
     * Added to the y speed once per update call, not scaled by gameTime. Position then moves by
     * speed times gameTime.
     */
    Vector3D gravity = new Vector3D(0, 9.8f, 0);
    Vector3D speedVector = new Vector3D(0, 0, 0);

    public Cursor(Vector2D size, Vector3D position, Vector3D rotation, float angle, Vector3D scale, Region uvRegion, int state) {
        this.baseSize = new Vector2D(size);

        this.size = new Vector2D(size);
        this.position = new Vector3D(position);
        this.rotation = new Vector3D(rotation);
        this.angle = angle;
        this.scale = new Vector3D(scale);
        // Centre of the enlarged size: a base size of 20 gives a pivot of (50, 50).
        this.pivot = new Vector3D((size.x * 5) / 2, (size.y * 5) / 2, 0);
        this.pivotScale = new Vector3D();

        spriteManager = new SpriteManager();

        this.uvRegion = new Region(uvRegion);
        this.uvRegionReleased = new Region(uvRegion);
        this.state = state;

        this.canPlayASound = false;
    }

    public void update(float gameTime, Orthographic view, boolean isPresent, float xpos, float ypos, List<Integer> keyframes) {
        if(!isPresent) {
            // Moves the pivot back to the centre of the base size, to match the smaller size set
            // below.
            this.pivot.set(baseSize.x/2, baseSize.y/2, 0);
            playAnimation(gameTime, 301, 327, 24, true, keyframes);
            this.rotation.z = 1;
            this.size.set(baseSize);

            speedVector.y += gravity.y;
            this.position.y += speedVector.y * gameTime;
            this.position.x += speedVector.x * gameTime;

            // The tilt follows the sign of the x speed. Zero x speed counts as negative, so the
            // angle goes down.
            if(speedVector.x > 0) this.angle += 1;
            else this.angle -= 1;
        }
        else {
            this.pivot.set((baseSize.x * 5) / 2, (baseSize.y * 5) / 2, 0);
            // Centred on the touch.
            this.size.set(baseSize.x * 5, baseSize.y * 5);
            // Example: base size 20 with a touch at (300, 400) gives size 100 at position (250,
            // 350, 0).
            this.position.set(xpos - this.size.x/2, ypos - size.y/2 , 0);
            this.rotation.z = 1;
            this.angle += 50;
            this.uvRegion = uvRegionReleased;
        }

        // Resets to 0 instead of keeping the remainder.
        if(this.angle >= 360 || this.angle <= -360) this.angle = 0;
    }

    /**
     * The speed is the distance divided by the time, then halved. Example: (0, 0) to (30, 40) over
     * 2 gives 50 / 2 = 25, then 12.5. A zero distance gives speed 0 without dividing, even when
     * timeToTravel is 0. MathHelper.getSpeedVector points the speed from the start toward the end,
     * with z set to 0.
     */
    public void setSpeedVector(float x0, float y0, float xf, float yf, float timeToTravel) {
        this.position0.x = x0;
        this.position0.y = y0;
        this.positionf.x = xf;
        this.positionf.y = yf;
        this.distance = MathHelper.distance(position0, positionf);

        if(distance == 0) this.speed = 0;
        else this.speed = distance / timeToTravel;

        this.speed *= 0.5f;
        this.speedVector.set(MathHelper.getSpeedVector(position0, positionf, this.speed).to3D(0));
    }

    /**
     * Reads 64x64 frames from a 1024x1024 sheet, not the 512x512 sizes in the constants above.
     */
    boolean playAnimation(float gameTime, int startingKeyframe, int finalKeyframe, int fps, boolean isLooping, List<Integer> keyframes) {
        this.uvRegion = spriteManager.getAnimation(1024, 1024, 64, 64, startingKeyframe, finalKeyframe, keyframes, fps, gameTime, isLooping);
        return spriteManager.isAnimationFinished;
    }
}
