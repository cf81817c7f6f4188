/*
 * Forwards each image load result from the image provider to the article detail fragment, which
 * does all of the handling.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.ss.android.article.base.ImageProvider;

// Callback of detail page's image loading
public class DetailImageCallback implements ImageProvider.ImageListener {
    final NewArticleDetailFragment fragment;

    DetailImageCallback(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(ImageProvider.ImageResult result) {
        fragment.onImageResult(result);
    }
}
