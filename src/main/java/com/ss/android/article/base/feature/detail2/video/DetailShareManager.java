package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.article.base.feature.share.ArticleShareHelper;

/**
 * Holds the share helper of the detail page that is shown; each new detail view hands its own.
 */
public class DetailShareManager {
    private static DetailShareManager instance;

    private ArticleShareHelper shareHelper;

    public static synchronized DetailShareManager getInstance() {
        if (instance == null) {
            instance = new DetailShareManager();
        }
        return instance;
    }

    public void setShareHelper(ArticleShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }
}
