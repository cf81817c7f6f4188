/*
 * Fetches a page's extra info over HTTP for CommentLoadManager through AsyncTaskRunner:
 * doInBackground builds request headers, lets UrlOpener.applyHeaders extend them using the
 * manager's cookieDomain and cookiePath, and fetches the URL. onLoaded then passes the URL, group
 * id and result to the manager's current listener. The cookie domain and path are read from the
 * manager on each request.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.cache.AsyncTaskRunner;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.parser.BasicHeader;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.ArrayList;
import java.util.List;

public class PageFetcher 
		implements AsyncTaskRunner.Callback<String, Long, Void, Void, ArticleExtraInfo>{
	public static ChangeQuickRedirect changeQuickRedirect;
	
	final CommentLoadManager presenter;
	
	PageFetcher(CommentLoadManager manager){
		this.presenter = manager;
	}
	
	@Override
	public ArticleExtraInfo doInBackground(String url, Long groupId, Void b) {
		if (PatchProxy.isSupport(new Object[]{url, groupId, b}, this, changeQuickRedirect, false, 9013, new Class[]{String.class, Long.class, Void.class}, ArticleExtraInfo.class)) {
			return (ArticleExtraInfo) PatchProxy.accessDispatch(new Object[]{url, groupId, b}, this, changeQuickRedirect, false, 9013, new Class[]{String.class, Long.class, Void.class}, ArticleExtraInfo.class);
		}
        ArticleExtraInfo ret = null;
        // The gzip and browser-style Accept headers are added first, and applyHeaders then works
        // on the same list, so anything it adds is sent together with these two.
        List<Header> headers = new ArrayList<Header>();
        headers.add(new BasicHeader("Accept-Encoding", "gzip"));
        headers.add(new BasicHeader("Accept", 
        		"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"));
        UrlOpener.applyHeaders(headers, presenter.cookieDomain, presenter.cookiePath);
        // Whatever fetch returns, including null, is returned unchanged.
        ret = UrlOpener.fetch(url, 512000, headers);
        return ret;
	}

	@Override
	public void onLoaded(String url, Long groupId, Void b, Void c, ArticleExtraInfo info) {
		if (PatchProxy.isSupport(new Object[]{url, groupId, b, c, info}, this, changeQuickRedirect, false, 9014, new Class[]{String.class, Long.class, Void.class, Void.class, ArticleExtraInfo.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{url, groupId, b, c, info}, this, changeQuickRedirect, false, 9014, new Class[]{String.class, Long.class, Void.class, Void.class, ArticleExtraInfo.class}, Void.TYPE);
			return;
		}
		CommentLoadManager.CommentLoadListener ref = presenter.listenerRef.get();
		if(ref != null){
			// groupId is unboxed here, so it must be non-null; info is forwarded even when it is
			// null.
			ref.onContentLoaded(url, groupId.longValue(), info);
		}
	}
	
}
