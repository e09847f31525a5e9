/*
 * PhotoSaver calls this on the main thread, only with a non-null saved bitmap.
 */
package com.os10.callback;

import android.graphics.Bitmap;

/**
 * Receives the bitmap of a saved picture.
 */
public interface BitmapResultCallback {
    void onBitmapResult(Bitmap bitmap);
}
