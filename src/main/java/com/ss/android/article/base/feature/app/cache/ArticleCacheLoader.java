package com.ss.android.article.base.feature.app.cache;

import android.database.Cursor;

import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.item.holder.ItemHolder;

/** The articles of the helper's v31_article table, stored per tag and read with cursorToItem. */
public class ArticleCacheLoader implements ItemHolder<Article> {
    final ArticleDbHelper owner;

    ArticleCacheLoader(ArticleDbHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasTag() {
        return true;
    }

    @Override
    public String getTableName() {
        return "v31_article";
    }

    @Override
    public String[] getColumns() {
        return ArticleDbHelper.articleColumns;
    }

    @Override
    public Article fromCursor(Cursor cursor) {
        return owner.cursorToItem(cursor);
    }
}
