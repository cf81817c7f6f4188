/*
 * Opens a region decoder for a large image off the main thread and publishes it on the main
 * thread. loadGeneration, which every release bumps, makes a result from an older or cancelled
 * load discard itself. getTiles runs on the calling thread: it lays a grid over the requested rect
 * and decodes only the tiles it cannot find in the LRU cache. release clears the decoder, the
 * cache and the size together, and setImageSource always starts with it.
 */
package com.bytedance.article.common.ui.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.bytedance.article.common.ui.largeimage.factory.ImageSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a large image in square tiles. setImageSource opens the decoder on a background thread
 * and reports the image size, then the load, to the listener on the main thread. getTiles gives
 * the tiles covering a rect of image pixels at a sample size (image pixels per view pixel),
 * decoded at the nearest lower power of two and kept in a small cache.
 */
public class TileManager {
    /**
     * Tile edge in decoded bitmap pixels. In image pixels one tile covers TILE_SIZE * inSample.
     */
    static final int TILE_SIZE = 512;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * sizeOf is not overridden, so the limit is 32 bitmaps, whatever their byte size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
    private BitmapRegionDecoder decoder;
    private int imageWidth;
    private int imageHeight;
    private OnImageLoadListener listener;
    private int loadGeneration;

    public TileManager(Context context) {
    }

    public void setOnImageLoadListener(OnImageLoadListener listener) {
        this.listener = listener;
    }

    public void setImageSource(final ImageSource source) {
        // Releasing first discards the previous image; a null source then leaves the manager empty
        // with size 0.
        release();
        if (source == null) {
            return;
        }
        // Captured now so the main-thread step can tell whether another load or a release happened
        // meanwhile.
        final int generation = this.loadGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final BitmapRegionDecoder d = source.createDecoder();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If source A is replaced by source B before A's decoder arrives, A's
                            // generation no longer matches. Its decoder is recycled instead of
                            // installed.
                            if (generation != loadGeneration) {
                                d.recycle();
                                return;
                            }
                            // The decoder and the size are only written here on the main thread,
                            // and only before the listener hears of the load.
                            decoder = d;
                            imageWidth = d.getWidth();
                            imageHeight = d.getHeight();
                            if (listener != null) {
                                listener.onImageSizeLoaded(imageWidth, imageHeight);
                                listener.onLoadFinished();
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from createDecoder, including IOException, reaches the
                    // listener on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onLoadFailed(e);
                            }
                        }
                    });
                }
            }
        }, "LargeImageDecoder").start();
    }

    public boolean isReady() {
        return this.decoder != null;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    /**
     * Returns an empty list until a decoder is installed. Otherwise uncached tiles are decoded
     * synchronously on the caller's thread.
     */
    public List<Tile> getTiles(float sampleSize, Rect visibleRect) {
        List<Tile> tiles = new ArrayList<>();
        if (this.decoder == null) {
            return tiles;
        }
        // Largest power of two not above sampleSize, and at least 1: 3.5 gives 2, 8 gives 8, and
        // 0.5 gives 1.
        int inSample = 1;
        while (inSample * 2 <= sampleSize) {
            inSample *= 2;
        }
        // Image pixels covered by one tile edge; with inSample 2 that is 1024.
        int span = TILE_SIZE * inSample;
        // The request is clipped to the image, so a rect partly outside yields only tiles that
        // exist.
        int left = Math.max(0, visibleRect.left);
        int top = Math.max(0, visibleRect.top);
        int right = Math.min(this.imageWidth, visibleRect.right);
        int bottom = Math.min(this.imageHeight, visibleRect.bottom);
        // Rows run from the one containing top while the row start is below bottom. With top 1500,
        // bottom 2600 and span 1024, that gives rows 1 and 2.
        for (int row = top / span; row * span < bottom; row++) {
            for (int col = left / span; col * span < right; col++) {
                // Edge tiles are cut at the image bounds; for an image 2500 wide, column 2 covers
                // 2048..2500.
                Rect region = new Rect(col * span, row * span,
                        Math.min(this.imageWidth, (col + 1) * span), Math.min(this.imageHeight, (row + 1) * span));
                Bitmap bitmap = decodeTile(inSample, row, col, region);
                if (bitmap != null) {
                    // srcRect is the whole decoded bitmap and dstRect is its region in image
                    // pixels, so drawing maps the smaller bitmap back to full image scale.
                    tiles.add(new Tile(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), region));
                }
            }
        }
        return tiles;
    }

    private Bitmap decodeTile(int inSample, int row, int col, Rect region) {
        // The span depends on inSample, so inSample, row and col together name one region of the
        // current image. The cache is cleared on each release, so keys never mix images.
        String key = inSample + ":" + row + ":" + col;
        Bitmap bitmap = this.cache.get(key);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSample;
            try {
                bitmap = this.decoder.decodeRegion(region, options);
            } catch (RuntimeException e) {
                return null;
            }
            if (bitmap != null) {
                this.cache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public void release() {
        // Bumped first so any decoder still being opened is discarded when its result is posted.
        this.loadGeneration++;
        // Cached bitmaps are dropped from the cache without being recycled.
        this.cache.evictAll();
        if (this.decoder != null) {
            this.decoder.recycle();
            this.decoder = null;
        }
        this.imageWidth = 0;
        this.imageHeight = 0;
    }

    /** A decoded tile: srcRect in the bitmap, dstRect in image pixels. */
    public static class Tile {
        public final Bitmap bitmap;
        public final Rect srcRect;
        public final Rect dstRect;

        Tile(Bitmap bitmap, Rect srcRect, Rect dstRect) {
            this.bitmap = bitmap;
            this.srcRect = srcRect;
            this.dstRect = dstRect;
        }
    }

    /**
     * On success, onImageSizeLoaded and then onLoadFinished are called in the same main-thread
     * step. onLoadFailed is called instead when opening fails.
     */
    public interface OnImageLoadListener {
        void onImageSizeLoaded(int width, int height);

        void onLoadFinished();

        void onLoadFailed(Exception e);
    }
}
