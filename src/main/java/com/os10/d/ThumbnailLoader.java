/*
 * Decodes an image file in two passes on a background thread: first its size only, then the
 * pixels, with a sample size that brings the longest side near maxSide. A non-null result goes to
 * the callback on the main thread.
 */
package com.os10.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.os10.callback.BitmapCallback;

import java.io.File;

/**
 * Task that decodes a picture file scaled down to a thumbnail
 */
public class ThumbnailLoader extends AsyncTask<Void, Void, Bitmap> {
    private static final int THUMBNAIL_SIZE = 160;
    private final String path;
    private final int maxSide;
    private final BitmapCallback callback;

    /**
     * @param maxSide longest side of the thumbnail in pixels, or null for the default
     */
    public ThumbnailLoader(Context context, String path, Integer maxSide, BitmapCallback callback) {
        this.path = path;
        this.maxSide = maxSide != null ? maxSide : THUMBNAIL_SIZE;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // A missing file, such as a deleted last photo, gives null and so no callback.
        if (!new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A 640x480 file with maxSide 160 gives 640 / 160 = 4 and a 160x120 bitmap. An image
        // smaller than maxSide gives 0, which is raised to 1 so the image decodes at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / maxSide);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            callback.onBitmapReady(bitmap);
        }
    }
}
