/*
 * Holds the article detail, item, title, gallery flag and raw h5 extra JSON that buildH5Settings
 * reads.
 */
package com.ss.android.article.base.feature.detail2.h5;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model2.Article;

public class DetailPageInfo {
    public ArticleDetail detail;
    public String h5Extra;
    public boolean gallery;
    public Article item;
    public String title;
}
