package com.ss.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes picture files scaled down to fit a size. */
public class BitmapDecoder {

    /**
     * The picture at path, sampled down by powers of two while it is still at least twice as
     * large as maxWidth x maxHeight; null when the file can't be decoded.
     */
    public static Bitmap decodeScaled(String path, float maxWidth, float maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
