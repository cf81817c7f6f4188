package com.ss.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.ss.android.common.app.BaseApplication;
import com.ss.android.image.model.ImageInfo;

import java.util.Collection;

/**
 * The loader of small pictures given by one URL (avatars, video covers): squares of the given
 * size, their corners rounded by the given radius when round is set, the placeholder shown until
 * they arrive. The cache (a DownloadManager or the avatar cache) holds the files.
 */
public class ImageLoader extends com.ss.android.image.loader.ImageLoader {

    /** Told each picture that arrives, with the views that show it. */
    public interface ImageLoadListener {
        void onImageLoaded(String url, ImageInfo info, Collection<ImageView> views, Bitmap bitmap);
    }

    private final int cornerRadius;
    private final boolean round;
    private ImageLoadListener imageLoadListener;
    private boolean vivoSupported;
    private String fingerprint;

    public ImageLoader(int placeholderRes, Object requestHelper, Object cache, int size, boolean large,
                       int cornerRadius, boolean round) {
        this(placeholderRes, requestHelper, cache, size, large, cornerRadius, round, 16, 2);
    }

    /** memoryCount pictures stay in memory; threads load them. */
    public ImageLoader(int placeholderRes, Object requestHelper, Object cache, int size, boolean large,
                       int cornerRadius, boolean round, int memoryCount, int threads) {
        super(BaseApplication.getAppContext(), requestHelper, memoryCount, memoryCount * 2, threads, cache, size, size,
                placeholderRes);
        this.cornerRadius = cornerRadius;
        this.round = round;
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        this.imageLoadListener = listener;
    }

    /** Night mode is on: pictures are shown dimmed. */
    public void setVivoSupported(boolean vivoSupported) {
        this.vivoSupported = vivoSupported;
    }

    /** The device fingerprint from the server's settings; the plain HTTP fetch here doesn't send it. */
    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    @Override
    protected Bitmap transform(Bitmap bitmap) {
        if (!this.round || this.cornerRadius <= 0) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(this.cornerRadius, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f);
        new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }

    @Override
    protected void onImageLoaded(String key, Bitmap bitmap, Collection<ImageView> views) {
        for (ImageView view : views) {
            view.setAlpha(this.vivoSupported ? 0.5f : 1f);
        }
        if (this.imageLoadListener != null) {
            this.imageLoadListener.onImageLoaded(key, new ImageInfo(key, null), views, bitmap);
        }
    }
}
