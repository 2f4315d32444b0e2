/*
 * Receives accelerometer readings from the Android sensor service and keeps the latest x, y and z
 * values. Each reading is stored in this object's own fields and is also copied into one shared
 * Input.AccelerometerEvents object, which getAccelEvents hands out. The constructor registers the
 * listener only if the device reports an accelerometer. pause and resume must bracket the game's
 * paused period to stop and restart delivery.
 */
package com.elrator.one.framework.interfaces;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AccelerometerHandler implements SensorEventListener {
    float accelX;
    float accelY;
    float accelZ;
    Input.AccelerometerEvents accelerometerEvents;
    SensorManager manager;
    Sensor accelerometer;

    public AccelerometerHandler(Context context) {
        accelerometerEvents = new Input.AccelerometerEvents();

        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // The list is checked as non-empty before index 0 is taken; on a device with no
        // accelerometer, accelerometer stays null and all three readings stay 0.
        if (manager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {
            accelerometer = manager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
            manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * The readings stop while the game is paused; resume starts them again.
     */
    public void pause() {
        manager.unregisterListener(this);
    }

    public void resume() {
        // Skips registration when the constructor found no accelerometer.
        if (accelerometer != null) {
            manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For an accelerometer event, Android puts the x, y and z axes in values[0], values[1] and
        // values[2].
        accelX = event.values[0];
        accelY = event.values[1];
        accelZ = event.values[2];
        // The same events object is overwritten each time, so a caller holding the reference from
        // getAccelEvents sees new values without asking again.
        accelerometerEvents.accelX = accelX;
        accelerometerEvents.accelY = accelY;
        accelerometerEvents.accelZ = accelZ;
    }

    public float getAccelX(){
        return accelX;
    }
    public float getAccelY(){
        return accelY;
    }
    public float getAccelZ(){
        return accelZ;
    }
    public Input.AccelerometerEvents getAccelEvents(){
        return accelerometerEvents;
    }
}
