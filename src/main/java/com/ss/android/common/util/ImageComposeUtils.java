package com.ss.android.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Puts a square text badge (the share's overlay text, such as an invite code) onto a picture and
 * saves the result, for the image shares.
 */
public class ImageComposeUtils {

    /** The badge's side for a picture of the given width: a quarter of it. */
    public static int getOverlaySize(int imageWidth) {
        return Math.max(1, imageWidth / 4);
    }

    /** A width x height badge with text centred in it, on white when withBackground is true. */
    public static Bitmap createOverlayBitmap(String text, int width, int height, Boolean withBackground, Context context) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (withBackground != null && withBackground) {
            canvas.drawColor(Color.WHITE);
        }
        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(height / 4f);
            float textWidth = paint.measureText(text);
            if (textWidth > width * 0.9f) {
                paint.setTextSize(paint.getTextSize() * width * 0.9f / textWidth);
            }
            float y = height / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, width / 2f, y, paint);
        }
        return bitmap;
    }

    /** Draws overlay at the bottom right of image and writes the result (JPEG) to path. */
    public static boolean composeAndSave(Bitmap image, Bitmap overlay, String path) {
        if (image == null || TextUtils.isEmpty(path)) {
            return false;
        }
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        if (overlay != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(overlay, result.getWidth() - overlay.getWidth(), result.getHeight() - overlay.getHeight(), null);
        }
        try (OutputStream out = new FileOutputStream(path)) {
            return result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }
}
