/*
 * Android touch listener that also exposes the touch state it collects: a down flag and
 * coordinates per pointer, the list of touch events and a game-space touch vector. Unlike
 * Input.getGameTouch, its getGameTouch takes no pointer.
 */
package com.elrator.one.framework.interfaces;

import android.view.View;

import com.elrator.one.framework.helper.Vector2D;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    public boolean isTouchDown(int pointer);
    public float getTouchX(int pointer);
    public float getTouchY(int pointer);
    public List<Input.TouchEvent> getTouchEvents();
    public Vector2D getGameTouch();


}
