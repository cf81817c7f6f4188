/*
 * Callback that receives the Article once its model has been loaded.
 */
package com.ss.android.article.base.ui;

import com.ss.android.article.base.feature.model2.Article;

public interface AdModelCallback {

    public abstract void onModelLoaded(Article article);
}
