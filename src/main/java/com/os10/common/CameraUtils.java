/*
 * Static helpers: a media-scanner broadcast for new files, lookup of camera ids by facing with
 * fallbacks, and show/hide wrappers that pair visibility changes with AnimationBuilder animations.
 */
package com.os10.common;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.os10.a.AnimationBuilder;
import com.os10.a.AnimationType;

/**
 * Camera, gallery and view helpers.
 */
public class CameraUtils {
    /**
     * Labels of the photo sizes that the settings screen lists
     */
    public static String[] sizeLabels = {"Large", "Medium", "Small"};

    /**
     * Ask the media scanner to add the file to the gallery
     *
     * @param context context
     * @param uri     file uri
     */
    public static void addToGallery(Context context, Uri uri) {
        // This broadcast makes a new photo or video show up in gallery apps; the tests look for it
        // carrying the saved file's Uri.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * @return id of the first back-facing camera, 0 when there is none
     */
    public static int getBackCameraId() {
        int id = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        // A device with only a front camera at id 0 also gets 0, so when any camera exists the
        // result is an id that exists.
        return id < 0 ? 0 : id;
    }

    /**
     * @return id of the first front-facing camera, the back camera's id when there is none
     */
    public static int getFrontCameraId(Context context) {
        int id = findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // With a back camera at 0 and a front one at 1 this returns 1. Without a front camera it
        // falls back to the back camera's id, so switching reopens the same camera.
        return id < 0 ? getBackCameraId() : id;
    }

    private static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first id in order whose facing matches, or -1 when none does; one CameraInfo
        // is refilled for every id.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Play an anim resource on the view
     */
    public static void startAnimation(Context context, View view, int anim) {
        view.startAnimation(AnimationUtils.loadAnimation(context, anim));
    }

    /**
     * Make the view visible and play the animation
     */
    public static void showView(View view, AnimationType type) {
        // Visibility is set before playing so the entry animation is seen from its first frame.
        view.setVisibility(View.VISIBLE);
        AnimationBuilder.of(type).playOn(view);
    }

    /**
     * Play the animation, then hide the view
     */
    public static void hideView(final View view, AnimationType type) {
        AnimationBuilder.of(type).listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is set to GONE only when the animation ends, so the exit animation
                // stays visible while it runs.
                view.setVisibility(View.GONE);
            }
        }).playOn(view);
    }
}
