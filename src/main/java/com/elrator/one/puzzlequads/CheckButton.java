/*
 * A toggle box that flips its checked state on a touch-down inside its area. Each flip swaps the
 * look and plays the click sound. After a flip, isEnableToCheck blocks further flips. They are
 * allowed again after a call whose last event is not a touch-down. isChecked returns the current
 * state on every call, whether or not it changed.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.GLGame;
import com.elrator.one.framework.HitArea;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Sound;

import java.util.List;

public class CheckButton {
    Vector2D size;
    public Vector3D position;
    Vector3D rotation;
    float angle;
    Vector3D scale;
    Vector3D pivot;
    Vector3D pivotScale;

    Region uvRegionUnChecked;
    Region uvRegionChecked;
    Region uvRegion;
    HitArea hitArea;

    Vector3D speed;

    public boolean canPlayASound;
    boolean isChecked;
    boolean isEnableToCheck = true;
    boolean isPartialClick;

    public CheckButton(Vector2D size, Vector3D position, Vector3D rotation, float angle, Vector3D scale, List<Region> uvRegions, boolean isChecked) {
        this.size = new Vector2D(size);
        this.position = new Vector3D(position);
        this.rotation = new Vector3D(rotation);
        this.angle = angle;
        this.scale = new Vector3D(scale);
        this.pivot = new Vector3D();
        this.pivotScale = new Vector3D();

        // uvRegions must hold at least two regions: index 0 unchecked, index 1 checked.
        uvRegionUnChecked = new Region(uvRegions.get(0));
        uvRegionChecked = new Region(uvRegions.get(1));
        this.isChecked = isChecked;
        if(this.isChecked) this.uvRegion = new Region(uvRegionChecked);
        else this.uvRegion = new Region(uvRegionUnChecked);

        hitArea = new HitArea(this.position, this.size);

        this.speed = new Vector3D();

        this.canPlayASound = false;
        this.isPartialClick = false;
    }

    public void update() {

    }

    public boolean isChecked(float gameTime, StoredData storedData, List<Input.TouchEvent> touchEvents, List<Sound> sounds) {

        // The event type comes from the last event, but the coordinates tested come from the
        // first. The bounds are strict.
        if(isDownTouchEvent(touchEvents)) {
            if(touchEvents.get(0).x > hitArea.region.x && touchEvents.get(0).x < hitArea.region.xf) {
                if(touchEvents.get(0).y > hitArea.region.y && touchEvents.get(0).y < hitArea.region.yf) {
                    if(isEnableToCheck) {
                        if(this.isChecked) {
                            this.isChecked = false;
                            uvRegion = uvRegionUnChecked;
                            sounds.get(GLGame.CLICK_SOUND).play(0.01F * storedData.soundVolume);
                        }
                        else {
                            this.isChecked = true;
                            uvRegion = uvRegionChecked;
                            sounds.get(GLGame.CLICK_SOUND).play(0.01F * storedData.soundVolume);
                        }
                        // Latches, so a run of calls that each end in a touch-down toggles only
                        // once.
                        isEnableToCheck = false;
                    }
                }
            }
        }
        else {
            // Re-arms on any call whose last event is not a down, including a call with no events
            // at all.
            isEnableToCheck = true;
        }

        return this.isChecked;
    }

    /**
     * Returns false for an empty list.
     */
    boolean isDownTouchEvent(List<Input.TouchEvent> touchEvent) {
        return (touchEvent.size() > 0 && touchEvent.get(touchEvent.size() - 1).type == Input.TouchEvent.TOUCH_DOWN);
    }

    boolean isUpTouchEvent(List<Input.TouchEvent> touchEvent) {
        return (touchEvent.size() > 0 && touchEvent.get(touchEvent.size() - 1).type == Input.TouchEvent.TOUCH_UP);
    }

}
