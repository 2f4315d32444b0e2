/*
 * Shows a timed correct or incorrect mark at a fixed place. The constructor builds three texture
 * regions once: an empty idle one, a correct one and an incorrect one. activeJudge picks the
 * region for a result and starts a countdown. update adds each frame's gameTime until the set
 * duration is reached, then falls back to the idle region. reset clears the mark at once.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Region;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;

import java.util.ArrayList;
import java.util.List;

public class MemoryJudge {
    public List<Region> uvRegions;
    public Region uvRegion;
    public boolean isEnable;
    public Vector2D size;
    public Vector3D position;
    public Vector3D rotation;
    public Vector3D gravity;
    public Vector3D speedVector;
    public float angle;
    public Vector3D scale;
    public Vector3D pivot;
    public Vector3D pivotScale;
    boolean isActive;
    int randNum;
    boolean isUnlocked;
    public int state;
    /**
     * Pixel coordinates passed to Region.toUV together with 1024 and 1024. The correct and
     * incorrect marks share x 960 and lie 64 apart in y, the same as their 64 by 64 size, so one
     * sits directly above the other.
     */
    public final static int IDLE_X = 0;
    public final static int IDLE_Y = 0;
    public final static int CORRECT_X = 960;
    public final static int CORRECT_Y = 832;
    public final static int INCORRECT_X = 960;
    public final static int INCORRECT_Y = 768;
    float localTime;
    float timeActive;
    /**
     * A judge built with active set to true has timeActive 0, so its first update call expires it
     * at once and sets the idle region.
     */
    public MemoryJudge(Vector2D inSize, Vector3D inPosition, boolean active){
        isActive = active;
        localTime = 0;
        timeActive = 0;
        uvRegions = new ArrayList<Region>();
        isEnable = false;
        size = new Vector2D(inSize);
        position = new Vector3D(inPosition);
        rotation = new Vector3D();
        angle = 0;
        scale = new Vector3D(1, 1, 1);
        pivot = new Vector3D(inSize.x / 2, inSize.y / 2, 0);
        pivotScale = new Vector3D(inSize.x / 2, inSize.y / 2, 0);


        // index 0: idle (empty), 1: correct, 2: incorrect
        uvRegion = (Region.toUV(new Region(IDLE_X, IDLE_Y, 0, 0), 1024, 1024));
        uvRegions.add(Region.toUV(new Region(IDLE_X, IDLE_Y, 0, 0), 1024, 1024));
        uvRegions.add(Region.toUV(new Region(CORRECT_X, CORRECT_Y, 64, 64), 1024, 1024));
        uvRegions.add(Region.toUV(new Region(INCORRECT_X, INCORRECT_Y, 64, 64), 1024, 1024));
    }

    /**
     * Example: after activeJudge(true, 1.5), three calls with gameTime 0.5 bring localTime to 1.5,
     * which meets the limit. The third call therefore clears the mark and zeroes the timer. Calls
     * do nothing while the judge is inactive.
     */
    public void update(float gameTime){
        if(isActive){
            localTime += gameTime;
            if(localTime >= timeActive){
                isActive = false;
                localTime = 0;
                uvRegion = uvRegions.get(0);
            }
        }
    }

    /**
     * Restarts the countdown even while a mark is showing, so a new result replaces the old one
     * and gets its full duration.
     */
    public void activeJudge(boolean isCorrect, float inTimeActive){
        timeActive = inTimeActive;
        localTime = 0;
        isActive = true;
        if(isCorrect) {
            uvRegion = uvRegions.get(1);
        }
        else {
            uvRegion = uvRegions.get(2);
        }
    }

    /**
     * Leaves localTime unchanged, which does no harm because activeJudge zeroes it before the next
     * countdown.
     */
    public void reset(){
        isActive = false;
        uvRegion = uvRegions.get(0);
    }
}
