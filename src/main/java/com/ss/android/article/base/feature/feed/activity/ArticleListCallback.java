package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.ss.android.article.base.feature.model2.CellRef;

/**
 * The click on a row's delete bar (the bottom bar the feed shows while rows are editable): the
 * row's cell, the bar's tag, leaves the list.
 */
public class ArticleListCallback implements View.OnClickListener {
    final ArticleRecentFragment fragment;

    ArticleListCallback(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Object tag = view != null ? view.getTag() : null;
        if (tag instanceof CellRef) {
            fragment.removeItem((CellRef) tag);
        }
    }
}
