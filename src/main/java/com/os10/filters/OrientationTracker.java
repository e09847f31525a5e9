package com.os10.filters;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Screen orientation tracker.
 */
class OrientationTracker extends OrientationEventListener {
    /** Orientation in degrees. */
    private int currentOrientation, latchedOrientation;

    /**
     * Constructor.
     * 
     * @param context application context
     */
    public OrientationTracker(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Returns the screen orientation in degrees.
     * 
     * @param degrees orientation reported by the sensor, 0 to 359
     * @return one of <code>0</code>, <code>90</code>, <code>180</code>, or <code>270</code>
     */
    private int orientationFromDegrees(int degrees) {
        // 90-degree buckets centred on each right angle; a boundary belongs to the lower bucket:
        // 45 gives 0, 46 gives 90, 315 gives 270, 316 gives 0.
        if (degrees > 315 || degrees <= 45) {
            return 0;
        }

        if (degrees > 45 && degrees <= 135) {
            return 90;
        }

        if (degrees > 135 && degrees <= 225) {
            return 180;
        }

        if (degrees > 225 && degrees <= 315) {
            return 270;
        }

        // Every int falls in one of the ranges above, so this line is never reached.
        throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
    }

    public void latchOrientation() {
        latchedOrientation = currentOrientation;
    }

    /**
     * Returns the orientation saved by the last latchOrientation call.
     */
    public int getLatchedOrientation() {
        return latchedOrientation;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // ORIENTATION_UNKNOWN is skipped, so the last known orientation is kept.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        currentOrientation = orientationFromDegrees(degrees);
    }
}
