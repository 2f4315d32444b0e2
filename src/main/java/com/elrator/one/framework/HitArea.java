/*
 * Collision shapes for 2D tests: a HitArea is either a rectangle held in region or a circle
 * centred at worldPosition with radius hitAreaRatio. worldPosition is the parent's position plus
 * localPosition and is kept current through setWorldPosition. The checks compare points against
 * region bounds, or centre distances against summed radii.
 */
package com.elrator.one.framework;

import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;

public class HitArea {

    public Vector3D localPosition;
    public Vector3D worldPosition;
    public float hitAreaRatio;
    public float width;
    public float height;
    public Region region;

    //Square
    public HitArea(Vector3D origin, Vector2D size){
        // Rectangle form: hitAreaRatio stays 0, so the circle tests treat this area as a point at
        // worldPosition.
        region = new Region(origin.x, origin.y, size.x, size.y);
        localPosition = new Vector3D();
        worldPosition = new Vector3D();
    }

    //Circular
    public HitArea(Vector3D localPosition, Vector3D parentPosition, float hitAreaRatio){
        this.localPosition = new Vector3D(localPosition.x, localPosition.y, localPosition.z);
        this.worldPosition = new Vector3D(parentPosition.x + localPosition.x, parentPosition.y + localPosition.y, parentPosition.z + localPosition.z);
        this.hitAreaRatio = hitAreaRatio;
        // Region is the circle's bounding square: world (10,5) with radius 3 gives the arguments
        // 7, 2, 6, 6.
        region = new Region(worldPosition.x - hitAreaRatio, worldPosition.y - hitAreaRatio, 2 * hitAreaRatio, 2 * hitAreaRatio);
    }

    /**
     * Takes the parent's position; region is not recomputed, so it keeps its bounds from
     * construction.
     */
    public void setWorldPosition(float x, float y, float z){
        this.worldPosition.x = this.localPosition.x + x;
        this.worldPosition.y = this.localPosition.y + y;
        this.worldPosition.z = this.localPosition.z + z;
    }

    public static boolean isTherCollision(HitArea hitArea, Region region){
        return ((hitArea.worldPosition.x >= region.x && hitArea.worldPosition.x <= region.xf) && (hitArea.worldPosition.y <= region.y && hitArea.worldPosition.y >= region.yf));
    }

    /**
     * Bounds are inclusive, so a point exactly on an edge counts as a hit.
     */
    public static boolean isThereCollision(float x, float y, Region region){
        return (x >= region.x && x <= region.xf) && (y >= region.y && y <= region.yf);
    }

    /**
     * Circles collide when the distance between centres in x and y is at most the sum of the
     * radii; centres 5 apart with radii 2 and 3 just touch and count. z is ignored.
     */
    public boolean isThereCollision(Vector3D pVector, float pHitAreaRatio){
        float distance = Math.abs(MathHelper.distance(this.worldPosition.x, this.worldPosition.y, pVector.x, pVector.y));
        float radium = this.hitAreaRatio + pHitAreaRatio;
        return distance <= radium;
    }

    public static boolean isThereCollision(Vector3D pVector_1, float pHitAreaRatio_1, Vector3D pVector_2, float pHitAreaRatio_2){
        float distance = Math.abs(MathHelper.distance(pVector_1.x, pVector_1.y, pVector_2.x, pVector_2.y));
        float radium = pHitAreaRatio_1 + pHitAreaRatio_2;
        return distance <= radium;
    }

    public static boolean isThereCollision(HitArea pHitArea_1, HitArea pHitArea_2){
        float distance = Math.abs(MathHelper.distance(pHitArea_1.worldPosition.x, pHitArea_1.worldPosition.y, pHitArea_2.worldPosition.x, pHitArea_2.worldPosition.y));
        float radium = pHitArea_1.hitAreaRatio + pHitArea_2.hitAreaRatio;
        return distance <= radium;
    }
}
