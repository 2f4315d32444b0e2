/*
 * Places a quad at a given point with a picture and width chosen by a value such as 10 or -100. It
 * then slides the quad along negative y for 10 units and returns it to region 0 and IDLE. activate
 * starts the motion, and update must be called each frame to move it forward. Both methods read
 * the same region list, which must hold at least 41 entries for activate.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Region;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.managers.SpriteManager;

import java.util.List;

public class MessageQuad {
    public final static int IDLE = 0;
    public final static int RUNNING = 1;
    /**
     * Distance per unit of gameTime. Since update stops after 10 units, a full move takes about 1
     * unit of summed gameTime.
     */
    public final static float SPEED = 10;

    public Vector2D sizeBase;
    public Vector2D size;
    public Vector3D position;
    public Vector3D rotation;
    public Vector3D originalPosition;
    public Vector3D gravity;
    public Vector3D speedVector;
    public float angle;
    public Vector3D scale;
    public Vector3D pivot;
    public Vector3D pivotScale;
    public Region uvRegion;
    public int state;
    public int type;
    public SpriteManager spriteManager = new SpriteManager();

    /**
     * Only region 0 of the list is read here. sizeBase keeps the original width, so activate can
     * widen size.x as a multiple of it without the widths adding up across calls.
     */
    public MessageQuad(Vector2D inSize, List<Region> uvRegions){
        sizeBase = new Vector2D(inSize);
        size = new Vector2D(inSize);
        position = new Vector3D();
        rotation = new Vector3D();
        angle = 0;
        scale = new Vector3D(1, 1, 1);
        pivot = new Vector3D(inSize.x / 2, inSize.y / 2, 0);
        pivotScale = new Vector3D(inSize.x / 2, inSize.y / 2, 0);
        originalPosition = new Vector3D();

        uvRegion = uvRegions.get(0);
        state = IDLE;
    }

    /**
     * While RUNNING, y decreases by 10 * gameTime per call until the quad is at least 10 units
     * above its start. For example, with a gameTime of 0.1, that takes about 10 calls, and the
     * last step can overshoot. The quad then stays where it stopped, shows index 0 and goes IDLE.
     */
    public void update(float gameTime, List<Region> uvRegions){
        switch(state) {
            case IDLE:
                break;
            case RUNNING:
                if(originalPosition.y - position.y < 10f) {
                    position.y -= SPEED * gameTime;
                }
                else {
                    uvRegion = uvRegions.get(0);
                    state = IDLE;
                }
                break;
        }
    }

    /**
     * The two positions are new vectors built from systemPosition, so moving the quad later does
     * not change the caller's vector. Only the width changes; size.y stays as built.
     */
    public void activate(Vector3D systemPosition, int theType, List<Region> uvRegions) {
        originalPosition = new Vector3D(systemPosition);
        position = new Vector3D(systemPosition);

        // The width is sizeBase.x times the number of digits in the value, so 1 to 1000 give 1 to
        // 4 times the base. Positive values use regions 33 to 36 and negative values use 37 to 40.
        // For -100, size.x becomes 3 * sizeBase.x and the region is 39. Any other value keeps the
        // previous size and region but still starts the motion below.
        switch(theType) {
            case 1:
                size.x = sizeBase.x;
                uvRegion = uvRegions.get(33);
                break;
            case 10:
                size.x = sizeBase.x * 2;
                uvRegion = uvRegions.get(34);
                break;
            case 100:
                size.x = sizeBase.x * 3;
                uvRegion = uvRegions.get(35);
                break;
            case 1000:
                size.x = sizeBase.x * 4;
                uvRegion = uvRegions.get(36);
                break;
            case -1:
                size.x = sizeBase.x;
                uvRegion = uvRegions.get(37);
                break;
            case -10:
                size.x = sizeBase.x * 2;
                uvRegion = uvRegions.get(38);
                break;
            case -100:
                size.x = sizeBase.x * 3;
                uvRegion = uvRegions.get(39);
                break;
            case -1000:
                size.x = sizeBase.x * 4;
                uvRegion = uvRegions.get(40);
                break;
        }

        state = RUNNING;
    }
}
