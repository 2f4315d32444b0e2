/*
 * Listens for touches on one View and keeps a single current touch: a down flag, coordinates
 * converted with the Orthographic scale and offset, and an event list. onTouch and the getters
 * lock the same monitor, so the flag and coordinates are read as one consistent set. The list
 * holds at most the one reused TouchEvent, which is rewritten on every touch, so consumers only
 * ever see the latest action.
 */
package com.elrator.one.framework.managers;

import android.view.MotionEvent;
import android.view.View;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.TouchHandler;

import java.util.ArrayList;
import java.util.List;

public class SingleTouchHandler implements TouchHandler {

    boolean isTouched;
    float touchX;
    float touchY;
    /**
     * One event object reused for every touch; onTouch rewrites it in place, so a reference kept
     * by a consumer changes under it.
     */
    Input.TouchEvent touchEvent = new Input.TouchEvent();
    List<Input.TouchEvent> touchEvents = new ArrayList<Input.TouchEvent>();
    Vector2D gameTouch = new Vector2D();
    Orthographic orthographic;

    public SingleTouchHandler(View view, Orthographic orth){
        orthographic = orth;
        view.setOnTouchListener(this);
    }

    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        // The event is reset first so that an action the switch does not handle leaves type NONE
        // and pointer -1; x and y are still overwritten below, and isTouched keeps its previous
        // value.
        touchEvent.pointer = -1;
        touchEvent.type = Input.TouchEvent.NONE;
        touchEvent.x = -1;
        touchEvent.y = -1;

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(touchEvents.size() > 0) {
                    if (touchEvents.get(touchEvents.size() - 1).type == Input.TouchEvent.TOUCH_UP) {

                    }
                }
                    touchEvent.type = Input.TouchEvent.TOUCH_DOWN;
                    isTouched = true;
                break;

            case MotionEvent.ACTION_MOVE:
                touchEvent.type = Input.TouchEvent.TOUCH_DRAGGED;
                isTouched = true;
                break;

            case MotionEvent.ACTION_UP:
                touchEvent.type = Input.TouchEvent.TOUCH_UP;
                isTouched = false;
                break;
        }
        // Only y gets the offset: with scaleScreenFactor (0.5, 0.5) and offSide 20, a raw touch at
        // (200, 300) becomes (100, 170).
        touchEvent.x = touchX= event.getX()*orthographic.scaleScreenFactor.x;
        touchEvent.y = touchY = event.getY()*orthographic.scaleScreenFactor.y + orthographic.offSide;

        // The first touch adds the shared event and later touches put it back in slot 0, so the
        // list never grows past one entry here.
        if (touchEvents.size() <= 0) {
            touchEvents.add(touchEvent);
        } else {
            touchEvents.set(0, touchEvent);
        }
        return true;
    }

    @Override
    public boolean isTouchDown(int pointer) {
        synchronized(this) {
            // Only pointer 0 can be down; getTouchX and getTouchY ignore the pointer and return
            // the last coordinates.
            if(pointer == 0)
                return isTouched;
            else
                return false;
        }
    }

    @Override
    public float getTouchX(int pointer) {
        synchronized(this) {
            return touchX;
        }
    }

    @Override
    public float getTouchY(int pointer) {
        synchronized(this) {
            return touchY;
        }
    }

    @Override
    public List<Input.TouchEvent> getTouchEvents() {
        synchronized(this) {
            // Returns the internal list itself, whose single event keeps changing as later touches
            // arrive.
            return touchEvents;
        }
    }

    @Override
    public Vector2D getGameTouch() {
        return gameTouch;
    }
}
