package com.os10.filters;

import android.graphics.Bitmap;

import com.os10.callback.BitmapCallback;

/**
 * Listener that shows the delivered picture in the gallery button.
 */
class CapturedBitmapListener implements BitmapCallback {
  final CameraScreen screen;

  CapturedBitmapListener(CameraScreen screen) {
    this.screen = screen;
  }

  /**
   * Replaces the gallery button thumbnail with each delivered bitmap.
   */
  @Override
  public void onBitmapReady(Bitmap bitmap) {
    screen.galleryButton.setImageBitmap(bitmap);
  }
}
