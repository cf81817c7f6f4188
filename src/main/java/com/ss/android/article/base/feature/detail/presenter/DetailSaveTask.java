/*
 * Captures an article, its feed item and its detail so that one CommentLoadManager.saveDetail call
 * can be deferred and run later through run; all three values are fixed at construction.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.model.FeedItem;

public class DetailSaveTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;

	final FeedItem payload;
	final Article article;
	final ArticleDetail detail;
	final CommentLoadManager presenter;
	
	DetailSaveTask(CommentLoadManager manager, Article article, FeedItem src, 
			ArticleDetail detail){
		this.presenter = manager;
		this.article = article;
		this.payload = src;
		this.detail = detail;
	}
	
	@Override
	public void run() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9015, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9015, new Class[0], Void.TYPE);
			return;
		}
		// The argument order differs from the constructor: the feed item passed in as src goes
		// second here.
		presenter.saveDetail(this.article, this.payload, this.detail);
	}

}
