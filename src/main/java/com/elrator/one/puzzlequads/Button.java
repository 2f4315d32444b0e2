/*
 * A touch button with released, pressed and disabled looks. isClicked is meant to be called each
 * frame with that frame's touch events. A touch-down inside the area arms a partial click, shows
 * the pressed look and plays the click sound once per press. A later touch-up inside sets the
 * click, which is returned. update restores the released or disabled look when no press is in
 * progress.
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

public class Button {
    Vector2D size;
    public Vector3D position;
    public Vector3D originalPosition;
    Vector3D rotation;
    float angle;
    Vector3D scale;
    Vector3D pivot;
    Vector3D pivotScale;

    Region uvRegionReleased;
    Region uvRegionPressed;
    Region uvRegionDisabled;
    Region uvRegion;
    public boolean isEnable;
    HitArea hitArea;

    Vector3D speed;

    public boolean canPlayASound;

    boolean isPartialClick;
    boolean isClicked;

    public Button(Vector2D size, Vector3D position, Vector3D rotation, float angle, Vector3D scale, List<Region> uvRegions, boolean isEnable) {
        this.isEnable = isEnable;
        this.size = new Vector2D(size);
        this.position = new Vector3D(position);
        this.rotation = new Vector3D(rotation);
        this.originalPosition = new Vector3D(position);
        this.angle = angle;
        this.scale = new Vector3D(scale);
        this.pivot = new Vector3D();
        this.pivotScale = new Vector3D();

        // uvRegions must hold at least three regions, in the order released, pressed, disabled.
        uvRegionReleased = new Region(uvRegions.get(0));
        uvRegionPressed = new Region(uvRegions.get(1));
        uvRegionDisabled = new Region(uvRegions.get(2));
        if(isEnable) this.uvRegion = new Region(uvRegionReleased);
        else this.uvRegion = new Region(uvRegionDisabled);

        hitArea = new HitArea(this.position, this.size);

        this.speed = new Vector3D();

        this.canPlayASound = true;
        this.isPartialClick = false;
        this.isClicked = false;
    }

    public void update() {
        if(!isEnable) {
            uvRegion = uvRegionDisabled;
        }
        else {
            if(!isPartialClick && !isClicked) {
                uvRegion = uvRegionReleased;
            }
        }
    }

    public boolean isClicked(float gameTime, StoredData storedData, List<Input.TouchEvent> touchEvents, List<Sound> sounds) {
        if(this.isEnable) {
            // Clears a click reported by the previous call. While the button is enabled, a press
            // and release inside reports true for exactly one call. When disabled, the flags are
            // left as they are.
            if(isPartialClick && isClicked) {
                isPartialClick = false;
                isClicked = false;
            }

            // The down or up type comes from the last event in the list, but the tested
            // coordinates come from the first. The bounds are strict, so a touch exactly on an
            // edge misses.
            if(isDownTouchEvent(touchEvents)) {
                if (touchEvents.get(0).x > hitArea.region.x && touchEvents.get(0).x < hitArea.region.xf) {
                    if (touchEvents.get(0).y > hitArea.region.y && touchEvents.get(0).y < hitArea.region.yf) {
                        isPartialClick = true;
                        uvRegion = uvRegionPressed;

                        // The sound plays once per press until an up event re-arms it. Volume is
                        // scaled by 0.01, so a soundVolume of 50 plays at 0.5.
                        if(canPlayASound) {
                            canPlayASound = false;
                            sounds.get(GLGame.CLICK_SOUND).play(0.01F * storedData.soundVolume);
                        }
                    }
                }
            }
            else if(isUpTouchEvent(touchEvents)){
                if(touchEvents.get(0).x > hitArea.region.x && touchEvents.get(0).x < hitArea.region.xf) {
                    if (touchEvents.get(0).y > hitArea.region.y && touchEvents.get(0).y < hitArea.region.yf) {
                        if(isPartialClick) isClicked = true;
                    }
                }
                // A release that makes no click ends the press, so a later release inside needs a
                // new press inside.
                if(!isClicked) isPartialClick = false;
                // Any up event, inside the area or not, re-arms the sound and restores the
                // released look.
                canPlayASound = true;
                uvRegion = uvRegionReleased;
            }
        }

        return isClicked;
    }

    /**
     * Both helpers return false for an empty list.
     */
    boolean isDownTouchEvent(List<Input.TouchEvent> touchEvent) {
        return (touchEvent.size() > 0 && touchEvent.get(touchEvent.size() - 1).type == Input.TouchEvent.TOUCH_DOWN);
    }

    boolean isUpTouchEvent(List<Input.TouchEvent> touchEvent) {
        return (touchEvent.size() > 0 && touchEvent.get(touchEvent.size() - 1).type == Input.TouchEvent.TOUCH_UP);
    }

}
