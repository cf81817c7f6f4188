/*
 * Background request that loads the full detail for one article and reports the outcome to a
 * WeakHandler. It reads the detail from the local database first and calls ArticleDetailLoader
 * only when no stored article is found. After the lookup, one message is posted to the handler,
 * carrying the article when one was loaded.
 */
package com.ss.android.article.base.feature.app.browser;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.feed.presenter.ArticleDetailLoader;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.model.FeedItem;

public class LoadDetailTask extends BaseApiRequest {
  public static ChangeQuickRedirect changeQuickRedirect;

  private WeakHandler handler;

  private Article model;

  public LoadDetailTask(WeakHandler handler, Article article) {
    this.handler = handler;
    this.model = article;
  }

  @Override
  public void run() {
    int i;
    // If a patch is installed for this method, PatchProxy runs the patched version in its place
    // and none of the code below executes.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8354, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8354, new Class[0], Void.TYPE);
      return;
    } 
    super.run();
    ArticleDetail articleDetail = null;
    // Starts as failure, so any path that never reaches a usable article, including a thrown
    // error, reports failure.
    boolean failed = true;
    try {
      ArticleDbHelper articleDbHelper = ArticleDbHelper.getInstance(BaseApplication.getInstance());
      articleDetail = articleDbHelper.queryArticleDetail((FeedItem)this.model, true);
      // fall back to loading the detail when the local copy has no article
      if (articleDetail == null || articleDetail.article == null)
        articleDetail = ArticleDetailLoader.loadDetail(articleDbHelper, this.model, true, null); 
      if (articleDetail != null && articleDetail.article != null)
        failed = false; 
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      failed = true;
    } 
    WeakHandler weakHandler = this.handler;
    // 10: detail loaded, 11: loading failed
    if (failed) {
      i = 11;
    } else {
      i = 10;
    } 
    Message message = weakHandler.obtainMessage(i);
    // On failure obj is null on every path, because the detail is either null or has no article;
    // only the success message carries an article.
    if (articleDetail != null)
      message.obj = articleDetail.article; 
    this.handler.sendMessage(message);
  }
}
