package com.ss.android.article.base.feature.app.cache;

import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.item.db.ItemDbHandler;

/** The article rows' handler of ArticleDbHelper. */
public class ArticleItemDbHandler implements ItemDbHandler<Article> {
    final ArticleDbHelper owner;

    ArticleItemDbHandler(ArticleDbHelper owner) {
        this.owner = owner;
    }
}
