/*
 * Reports whether the device has a default rotation-vector sensor; getDefaultSensor returns null
 * when there is none, which becomes false.
 */
package com.ixrovia.tokrev.wallpaper.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorUtil {
    public static boolean hasRotationSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        if (rotationSensor != null) {
            return true;
        }
        return false;
    }
}
