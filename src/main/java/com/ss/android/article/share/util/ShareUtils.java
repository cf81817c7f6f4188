package com.ss.android.article.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Image helpers of the share channels: a share thumbnail is the image scaled down to at most
 * 150 px a side and compressed to JPEG, as the share targets take small thumbnails only.
 */
public class ShareUtils {
    private static final int THUMB_SIZE = 150;

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static byte[] getImageBytesFromBytes(Context context, byte[] bytes, boolean isVideo) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return toThumbBytes(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /**
     * Reads a local image (a file path or file:// URI); a web image is read only when the image
     * loader's disk cache already holds it, since shares run on the UI thread.
     */
    public static byte[] getImageBytesFromUrl(Context context, String url, boolean isVideo) {
        File file = null;
        if (isValidUrl(url)) {
            try {
                com.facebook.binaryresource.BinaryResource resource = com.facebook.imagepipeline.core.ImagePipelineFactory
                        .getInstance().getMainFileCache().getResource(new com.facebook.cache.common.SimpleCacheKey(url));
                if (resource instanceof com.facebook.binaryresource.FileBinaryResource) {
                    file = ((com.facebook.binaryresource.FileBinaryResource) resource).getFile();
                }
            } catch (Throwable e) {
                // the image pipeline is not set up: no cached image
            }
        } else if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            file = new File("file".equals(uri.getScheme()) ? uri.getPath() : url);
        }
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return toThumbBytes(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] toThumbBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(width, height));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
