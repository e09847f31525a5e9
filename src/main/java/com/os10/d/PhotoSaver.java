/*
 * Turns the camera's JPEG bytes into a saved photo off the main thread. It decodes, rotates, crops
 * to a square if asked, and writes a full-quality JPEG into a DCIM folder named after the app.
 * Then it records the path and asks the media scanner to index the file. The bitmap goes to the
 * callback on the main thread, and the callback is skipped when any step threw.
 */
package com.os10.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.os10.callback.BitmapResultCallback;
import com.os10.common.CameraUtils;
import com.os10.common.Preferences;
import com.os10.filters.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Task that rotates a captured JPEG, crops it to the visible square in square mode, and saves it
 * in the Environment.DIRECTORY_DCIM/APP_NAME folder
 */
public class PhotoSaver extends AsyncTask<Void, Void, Bitmap> {
    private final Context context;
    private final byte[] jpeg;
    private final int rotation;
    private final boolean square;
    private final BitmapResultCallback callback;

    public PhotoSaver(Context context, byte[] jpeg, int rotation, boolean square, BitmapResultCallback callback) {
        this.context = context;
        this.jpeg = jpeg;
        this.rotation = rotation;
        this.square = square;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            // Bytes that cannot be decoded give a null bitmap; the getWidth call below then throws
            // into the catch.
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // With filtering on, a rotation of 90 turns an 80x60 capture into 60x80, and a
            // rotation of 0 keeps the size.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (square) {
                // The covers split the space outside the square 1:2, so the square starts a third
                // of the way along the longer side
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // For 60x80: side is 60 and offset is (80 - 60) / 3 = 6, so rows 6 to 65 are kept,
                // matching covers 6 and 12 rows tall.
                int offset = (Math.max(bitmap.getWidth(), bitmap.getHeight()) - side) / 3;
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    bitmap = Bitmap.createBitmap(bitmap, offset, 0, side, side);
                } else {
                    bitmap = Bitmap.createBitmap(bitmap, 0, offset, side, side);
                }
            }

            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    context.getString(R.string.squarecamera__app_name));
            directory.mkdirs();
            // The name follows the local time to the second, so it is IMG_ followed by 14 digits.
            File file = new File(directory, new SimpleDateFormat("'IMG_'yyyyMMddHHmmss'.jpg'").format(new Date()));
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                // Closing in finally releases the file even when compress throws.
                out.close();
            }

            // This is reached only when every step above ran without an exception.
            Preferences.setLastPhotoPath(context, file.getAbsolutePath());
            CameraUtils.addToGallery(context, Uri.fromFile(file));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            callback.onBitmapResult(bitmap);
        }
    }
}
