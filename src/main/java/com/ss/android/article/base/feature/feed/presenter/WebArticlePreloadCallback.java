/*
 * Adapts WebArticlePreloadHelper to AsyncTaskRunner's callback. doInBackground passes the article
 * and key to helper.preload and boxes the int it returns. onLoaded hands the Integer it receives
 * as result to helper.onPreloadResult, together with the same key. The class keeps no state beyond
 * the helper it forwards to.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.common.cache.AsyncTaskRunner;

public class WebArticlePreloadCallback implements AsyncTaskRunner.Callback<String, Article, Void, Void, Integer> {
  public static ChangeQuickRedirect quickRedirect;
  final WebArticlePreloadHelper helper;

  WebArticlePreloadCallback(WebArticlePreloadHelper webArticlePreloadHelper) {
    this.helper = webArticlePreloadHelper;
  }

  @Override
  public Integer doInBackground(String key, Article article, Void extra) {
    // When a Robust patch covers this method, isSupport is true and the patched result is returned
    // in place of the body below.
    if (PatchProxy.isSupport(new Object[]{key, article, extra}, this, quickRedirect, false, 12891, new Class[]{String.class, Article.class, Void.class}, Integer.class))
      return (Integer)PatchProxy.accessDispatch(new Object[]{key, article, extra}, this, quickRedirect, false, 12891, new Class[]{String.class, Article.class, Void.class}, Integer.class);
    return Integer.valueOf(this.helper.preload(article, key));
  }

  @Override
  public void onLoaded(String key, Article article, Void extra, Void extra2, Integer result) {
    int i = 0;
    if (PatchProxy.isSupport(new Object[]{key, article, extra, extra2, result}, this, quickRedirect, false, 12892, new Class[]{String.class, Article.class, Void.class, Void.class, Integer.class}, Void.TYPE))
      PatchProxy.accessDispatch(new Object[]{key, article, extra, extra2, result}, this, quickRedirect, false, 12892, new Class[]{String.class, Article.class, Void.class, Void.class, Integer.class}, Void.TYPE);
    else
    {
      // A null result reaches the helper as 0. Unboxing it directly would throw a
      // NullPointerException.
      if (result != null)
        i = result.intValue();
      this.helper.onPreloadResult(i, key);
    }
  }
}
