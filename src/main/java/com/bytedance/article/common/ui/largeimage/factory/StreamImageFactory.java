package com.bytedance.article.common.ui.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * A large image read from a stream; the stream is consumed by the first decoder.
 */
public class StreamImageFactory implements ImageSource {
    private final InputStream inputStream;

    public StreamImageFactory(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public BitmapRegionDecoder createDecoder() throws IOException {
        return BitmapRegionDecoder.newInstance(this.inputStream, false);
    }
}
