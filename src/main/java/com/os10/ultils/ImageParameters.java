/*
 * Mutable holder of orientation values whose public fields are written and read directly, with no
 * checks.
 */
package com.os10.ultils;

/**
 * Orientation values of the camera and the screen.
 */
public class ImageParameters {
    /**
     * Rotation given to the camera preview, in degrees
     */
    public int displayOrientation;
    /**
     * Rotation of the screen from its natural orientation, in degrees
     */
    public int screenRotation;
    public boolean isPortrait;
}
