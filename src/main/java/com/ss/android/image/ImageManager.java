package com.ss.android.image;

import android.content.Context;

/** The image cache of a screen that shows pictures full size (the same files as DownloadManager's). */
public class ImageManager extends DownloadManager {
    public ImageManager(Context context) {
        super(context);
    }
}
