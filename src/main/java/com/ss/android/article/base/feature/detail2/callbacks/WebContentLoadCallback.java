/*
 * Applies a loaded web-content result for DetailWebPresenter. The result is used only when the URL
 * and info are present, the presenter still has a holder and a view, and the group id matches the
 * current article. It then stores the info, picks a redirect URL, and lets the presenter handle
 * blocked or missing content. When pendingAction is 2, it resolves the page URL through the view.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.bytedance.common.utility.ByteUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.article.view.DetailViewContract;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.utils.UrlHelper;
import com.ss.android.newmedia.data.ArticleExtraInfo;

public class WebContentLoadCallback implements DetailDataLoader.TripleCallback<String, Long, ArticleExtraInfo> {
    public static ChangeQuickRedirect patchRedirect;
    final DetailWebPresenter owner;

    WebContentLoadCallback(DetailWebPresenter detailWebPresenter) {
        this.owner = detailWebPresenter;
    }

    @Override
    public void onResult(String url, Long groupId, ArticleExtraInfo articleExtraInfo) {
        if (PatchProxy.isSupport(new Object[]{url, groupId, articleExtraInfo}, this, patchRedirect, false, 10336, new Class[]{String.class, Long.class, ArticleExtraInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, groupId, articleExtraInfo}, this, patchRedirect, false, 10336, new Class[]{String.class, Long.class, ArticleExtraInfo.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(url) && articleExtraInfo != null) {
            DetailViewHolder holder = this.owner.holder;
            if (holder != null) {
                Article article = this.owner.params.cellRef;
                // A null groupId throws NullPointerException on longValue(); a different group id
                // drops a result meant for another article.
                if (article != null && article.mGroupId == groupId.longValue() && this.owner.hasMvpView()) {
                    this.owner.extraInfo = articleExtraInfo;
                    String redirectUrl = null;
                    // Only status 200 checks the redirect and digest, and only 404 reaches
                    // handleWebContentError on the other branch. Any other code goes straight to
                    // the pendingAction step.
                    if (articleExtraInfo.statusCode == 200) {
                        // Use the redirected url only when the requested one is the article's own url
                        if (articleExtraInfo.redirectUrl != null && !UrlHelper.isSameUrl(url, articleExtraInfo.redirectUrl)
                                && UrlHelper.isSameUrl(url, article.articleUrl)) {
                            redirectUrl = articleExtraInfo.redirectUrl;
                        }
                        // The digest is hex-encoded and looked up in the AB settings' blocked
                        // list. If it is listed and handleWebContentError(false) returns true, the
                        // method returns with pendingAction left unchanged.
                        if (articleExtraInfo.digest != null && articleExtraInfo.digest.length > 0
                                && AppData.getInstance4().getAbSettings().getArticleWebContentBlockedList().contains(ByteUtils.toHexString(articleExtraInfo.digest))
                                && this.owner.handleWebContentError(false)) {
                            return;
                        }
                    } else if (articleExtraInfo.statusCode == 404 && this.owner.handleWebContentError(false)) {
                        return;
                    }
                    // Both branches set pendingAction to 0, so any result that gets this far
                    // consumes the pending action whatever its value.
                    if (this.owner.pendingAction == 2) {
                        String pageUrl;
                        boolean subtypeOne;
                        // A non-URL article leaves pageUrl null, so nothing is resolved, yet
                        // pendingAction is still reset.
                        if (article.isUrlArticle()) {
                            pageUrl = article.articleUrl;
                            subtypeOne = article.isArticleSubtypeOne();
                            if (redirectUrl != null) {
                                pageUrl = redirectUrl;
                            }
                        } else {
                            pageUrl = null;
                            subtypeOne = false;
                        }
                        if (!StringUtils.isEmpty(pageUrl)) {
                            // With a positive adId, setCurrentUrl is skipped but resolveUrl still
                            // runs, guarded again by hasMvpView.
                            if (this.owner.params.adId <= 0) {
                                this.owner.detailView.setCurrentUrl(pageUrl);
                            }
                            if (this.owner.hasMvpView()) {
                                this.owner.getMvpView().resolveUrl(holder, pageUrl, subtypeOne);
                            }
                        }
                        this.owner.pendingAction = 0;
                    } else {
                        this.owner.pendingAction = 0;
                    }
                }
            }
        }
    }
}
