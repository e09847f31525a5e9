/*
 * A SurfaceView built from layout XML through its two-argument constructor. Callers hand it the
 * open camera and a focus-ready flag through setters, which only store them.
 */
package com.os10.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface that shows the camera preview.
 */
public class SquareCameraPreview extends SurfaceView {
    private Camera camera;
    /**
     * Whether the camera is ready to focus
     */
    private boolean isFocusReady;

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setIsFocusReady(boolean isFocusReady) {
        this.isFocusReady = isFocusReady;
    }
}
