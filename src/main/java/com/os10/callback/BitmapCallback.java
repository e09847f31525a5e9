/*
 * ThumbnailLoader calls this on the main thread, only with a non-null decoded bitmap.
 */
package com.os10.callback;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
