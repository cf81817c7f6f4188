package com.ss.android.article.base.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.image.AsyncImageView;

/** Binds a short video's cover picture to its view. */
public class ImageUrlUtils {
    private ImageUrlUtils() {
    }

    /**
     * Loads the picture into the view and returns the url used: the picture's own url, else the
     * first of its url list, else providedUri. viewBottom, type and priority tell where the view
     * lies and how soon it is needed; every picture is loaded at once here.
     */
    public static String bindImage(ImageView imageView, UGCVideoEntity.ImageUrl imageUrl, String providedUri,
                                   int viewBottom, int type, int priority) {
        String url = null;
        if (imageUrl != null) {
            url = imageUrl.url;
            if (TextUtils.isEmpty(url) && imageUrl.url_list != null) {
                for (UGCVideoEntity.UrlList item : imageUrl.url_list) {
                    if (item != null && !TextUtils.isEmpty(item.url)) {
                        url = item.url;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(url)) {
            url = providedUri;
        }
        if (imageView instanceof AsyncImageView) {
            ((AsyncImageView) imageView).setUrl(url);
        }
        return url;
    }
}
