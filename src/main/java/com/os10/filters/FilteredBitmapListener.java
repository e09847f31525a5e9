package com.os10.filters;

import android.graphics.Bitmap;

import com.os10.callback.BitmapResultCallback;

/**
 * Listener that shows the delivered picture in the gallery button.
 */
class FilteredBitmapListener implements BitmapResultCallback {
  final CameraScreen screen;

  FilteredBitmapListener(CameraScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onBitmapResult(Bitmap bitmap) {
    // Replaces the gallery button thumbnail with each filtered bitmap.
    screen.galleryButton.setImageBitmap(bitmap);
  }
}
