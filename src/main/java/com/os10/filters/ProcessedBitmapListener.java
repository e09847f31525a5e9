/*
 * Bitmap result callback that shows each delivered bitmap as the image of the camera screen's
 * gallery button.
 */
package com.os10.filters;

import android.graphics.Bitmap;

import com.os10.callback.BitmapResultCallback;

class ProcessedBitmapListener implements BitmapResultCallback {
    final CameraScreen screen;

    ProcessedBitmapListener(CameraScreen screen) {
        this.screen = screen;
    }


    @Override
    public void onBitmapResult(Bitmap bitmap) {
        screen.galleryButton.setImageBitmap(bitmap);

    }
}
