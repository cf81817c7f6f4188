/*
 * Loads article details for the comment manager through AsyncTaskRunner: doInBackground asks
 * CommentLoadManager.fetchArticleInfo for the data, and onLoaded hands the article and its info to
 * the manager's current listener. The manager is shared state, and its loadMode and loadTimeout
 * are read at the moment of each call, so a change made between requests applies to the next one.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.common.cache.AsyncTaskRunner;

public class ArticleInfoLoader
		implements AsyncTaskRunner.Callback<String, Article, String, Void, ArticleInfo> {
	public static ChangeQuickRedirect changeQuickRedirect;

	final CommentLoadManager presenter;
	
	ArticleInfoLoader(CommentLoadManager manager){
		this.presenter = manager;
	}

	@Override
	public ArticleInfo doInBackground(String key, Article article, String logPb) {
		// When a Robust patch is registered for this method, PatchProxy runs it and the body below
		// is skipped; the other guarded methods in these classes work the same way with their own
		// ids.
		if (PatchProxy.isSupport(new Object[]{key, article, logPb}, this, changeQuickRedirect, false, 9011, new Class[]{String.class, Article.class, String.class}, ArticleInfo.class)) {
			return (ArticleInfo) PatchProxy.accessDispatch(new Object[]{key, article, logPb}, this, changeQuickRedirect, false, 9011, new Class[]{String.class, Article.class, String.class}, ArticleInfo.class);
		}
		return this.presenter.fetchArticleInfo(key, article, logPb, presenter.loadMode, presenter.loadTimeout);
	}

	@Override
	public void onLoaded(String key, Article article, String logPb, Void older, ArticleInfo info) {
		if (PatchProxy.isSupport(new Object[]{key, article, logPb, older, info}, this, changeQuickRedirect, false, 9012, new Class[]{String.class, Article.class, String.class, Void.class, ArticleInfo.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{key, article, logPb, older, info}, this, changeQuickRedirect, false, 9012, new Class[]{String.class, Article.class, String.class, Void.class, ArticleInfo.class}, Void.TYPE);
			return;
		}
		// If the listener reference has been cleared, the loaded info is dropped and nobody is
		// notified.
		CommentLoadManager.CommentLoadListener ref = presenter.listenerRef.get();
		if(ref != null){
			ref.onArticleInfoLoaded(article, info);
		}
	}
}
