package com.elrator.one.framework.managers;

import android.content.Context;
import android.view.View;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.interfaces.AccelerometerHandler;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.TouchHandler;

import java.util.List;

/**
 * Answers touches from a SingleTouchHandler on the view and readings from an AccelerometerHandler.
 * No compass is read, so the compass events stay at their starting values.
 */
public class InputManager implements Input {
	TouchHandler touchHandler;
	AccelerometerHandler accelHandler;
	CompassEvents compassEvents = new CompassEvents();

	public InputManager(Context context, View view, Orthographic orthographic) {
		touchHandler = new SingleTouchHandler(view, orthographic);
		accelHandler = new AccelerometerHandler(context);
	}

	/**
	 * Called with the activity's pause and resume, so the accelerometer is off while paused.
	 */
	public void pause() {
		accelHandler.pause();
	}

	public void resume() {
		accelHandler.resume();
	}

	@Override
	public boolean isTouchDown(int pointer) {
		return touchHandler.isTouchDown(pointer);
	}

	@Override
	public float getTouchX(int pointer) {
		return touchHandler.getTouchX(pointer);
	}

	@Override
	public float getTouchY(int pointer) {
		return touchHandler.getTouchY(pointer);
	}

	/**
	 * The handler's own list: the game consumes events by removing from it.
	 */
	@Override
	public List<TouchEvent> getTouchEvents() {
		return touchHandler.getTouchEvents();
	}

	@Override
	public Vector2D getGameTouch(int pointer) {
		return touchHandler.getGameTouch();
	}

	@Override
	public CompassEvents getCompassEvents() {
		return compassEvents;
	}

	@Override
	public float getPitch() {
		return compassEvents.pitch;
	}

	@Override
	public float getYaw() {
		return compassEvents.yaw;
	}

	@Override
	public float getRoll() {
		return compassEvents.roll;
	}

	@Override
	public AccelerometerEvents getAccelEvents() {
		return accelHandler.getAccelEvents();
	}

	@Override
	public float getAccelX() {
		return accelHandler.getAccelX();
	}

	@Override
	public float getAccelY() {
		return accelHandler.getAccelY();
	}

	@Override
	public float getAccelZ() {
		return accelHandler.getAccelZ();
	}
}
