/*
 * Defines what a game loop can read from input: touch state per pointer, compass angles and
 * accelerometer axes. Each kind of input is available both as a whole event object and through
 * separate getters. The nested classes are plain mutable holders with public fields, which
 * producers overwrite in place.
 */
package com.elrator.one.framework.interfaces;

import com.elrator.one.framework.helper.Vector2D;

import java.util.List;

public interface Input {

    public static class TouchEvent {
        /**
         * TOUCH_DRAGGED is 1 and TOUCH_UP is 2, whatever the declaration order; NONE (-1) marks an
         * event whose action was not recognized, as SingleTouchHandler sets before classifying.
         */
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 2;
        public static final int TOUCH_DRAGGED = 1;
        public static final int NONE = -1;
        public int type;
        public float x, y;
        public int pointer;
        public Vector2D gameTouch;
    }

    public static class CompassEvents {
        public float pitch;
        public float roll;
        public float yaw;
    }

    public static class AccelerometerEvents {
        public float accelX;
        public float accelY;
        public float accelZ;
    }


    public boolean isTouchDown(int pointer);

    public float getTouchX(int pointer);

    public float getTouchY(int pointer);

    public List<TouchEvent> getTouchEvents();
    public Vector2D getGameTouch(int pointer);

    public CompassEvents getCompassEvents();
    public float getPitch();
    public float getYaw();
    public float getRoll();

    public AccelerometerEvents getAccelEvents();
    public float getAccelX();
    public float getAccelY();
    public float getAccelZ();
}
