package com.bytedance.article.common.ui.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

/**
 * Where a large image comes from: it opens a region decoder, so the image is decoded tile by tile.
 */
public interface ImageSource {
    BitmapRegionDecoder createDecoder() throws IOException;
}
