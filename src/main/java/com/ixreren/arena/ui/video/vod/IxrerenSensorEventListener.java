/*
 * Turns accelerometer-style readings into a landscape or portrait decision and hands it to
 * onOrientationChanged, at most once per 1500 ms of elapsed realtime.
 */
package com.ixreren.arena.ui.video.vod;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

public abstract class IxrerenSensorEventListener implements SensorEventListener {

    /**
     * Starts at construction time, so readings within the first 1.5 s after creation are dropped.
     */
    private long lastSensorTime = SystemClock.elapsedRealtime();

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentSensorTime = SystemClock.elapsedRealtime();
        // handle at most one reading every 1.5 seconds
        if(currentSensorTime - lastSensorTime >= 1500){
            lastSensorTime = currentSensorTime;
            float[] values = event.values;

            float x = -values[0];
            float y = -values[1];
            float z = -values[2];
            // The angle is used only when the device is upright enough, meaning four times x²+y²
            // is at least z². Lying flat leaves orientation at 0, which counts as portrait.
            float magnitude = (x * x + y * y) * 4;
            int orientation = 0;
            if (magnitude >= z * z) {
                // Example: with x=9.8 and y=0, atan2 gives 0°, so orientation is 90 (landscape).
                // With x=0 and y=-9.8, atan2 gives 90°, so orientation is 0 (portrait).
                float angle = (float) Math.atan2(-y, x);
                orientation = Math.round(angle * (180f / (float) Math.PI));
                orientation = 90 - orientation;
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            boolean isLandscape = false;
            // Readings in (45,135] and (225,315] count as landscape, and everything else as
            // portrait.
            if (orientation > 45 && orientation <= 135) {
                isLandscape = true;
            } else if (orientation > 135 && orientation <= 225) {
                isLandscape = false;
            } else if (orientation > 225 && orientation <= 315) {
                isLandscape = true;
            } else {
                isLandscape = false;
            }

            onOrientationChanged(isLandscape);


        }
    }

    public abstract void onOrientationChanged(boolean isLandscape);
}
