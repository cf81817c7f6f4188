package com.ss.android.image.loader;

import com.ss.android.image.model.ImageInfo;

import java.util.List;

/** A page host that shows the pictures a web page asks to see large (from the JS bridge). */
public interface ImageLoadListener {
    default void showImages(List<ImageInfo> infoList, int startIndex) {
        showImagePreview(infoList, startIndex);
    }

    default void showImagePreview(List<ImageInfo> infoList, int startIndex) {
    }
}
