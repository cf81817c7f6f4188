package com.ss.android.article.common.share.model;

import com.ss.android.image.model.ImageInfo;

import java.util.List;

/**
 * Shared content shown by its images (a topic): its image list and its own image.
 */
public interface ImageListShareModel {
    List<ImageInfo> getImageList();

    String getImageUrl();
}
