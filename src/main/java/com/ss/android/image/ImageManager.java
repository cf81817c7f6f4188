package com.ss.android.image;

import android.content.Context;

import com.ss.android.common.app.BaseApplication;

/** The image cache of a screen that shows pictures full size (the same files as DownloadManager's). */
public class ImageManager extends DownloadManager {
    private static ImageManager sInstance;
    private static ImageListener sListener;

    public ImageManager(Context context) {
        super(context);
    }

    /** The app-wide instance, on the application context. */
    public static synchronized ImageManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImageManager(BaseApplication.getAppContext());
        }
        return sInstance;
    }

    public void setListener(ImageListener listener) {
        sListener = listener;
    }

    public static ImageListener getListener() {
        return sListener;
    }
}
