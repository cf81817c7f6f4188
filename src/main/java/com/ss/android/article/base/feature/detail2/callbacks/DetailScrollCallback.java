/*
 * Keeps the fragment's title bar, catalog view and comment-bar flag in step with the detail scroll
 * view. onStateChanged sets the title bar from the article flags. onScrollChanged stores the
 * offset in headerHeight, tests it against a fixed threshold and against the container height, and
 * triggers reports. onScrollIdle passes control to reservedHook. All state lives in the fragment's
 * fields, which this class reads and writes directly.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.common.util.ViewAnimUtils;

public class DetailScrollCallback implements DetailScrollView.ScrollCallback {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;

    DetailScrollCallback(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override
    public void onStateChanged(boolean atComment) {
        if (PatchProxy.isSupport(new Object[]{new Byte(atComment ? (byte) 1 : 0)}, this, patchRedirect, false, 10579, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(atComment ? (byte) 1 : 0)}, this, patchRedirect, false, 10579, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Article article = this.fragment.article;
        // A null article or a view that is no longer valid leaves the title bar untouched;
        // otherwise the bar is set only when the article has special flags and the comment state
        // is reached.
        if (article != null && this.fragment.isViewValid()) {
            this.fragment.updateTitleBar(article.hasSpecialFlags() && atComment);
        }
    }

    @Override
    public void onScrollChanged(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 10580, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 10580, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Before the page is loaded, a sum scrollDirection + i of at least 340 with isPageLoading
        // false calls updateTitleBar(true), and a sum below 340 with isPageLoading true calls
        // updateTitleBar(false). For example, 300 + 50 = 350 takes the first branch.
        if (!this.fragment.isPageLoaded) {
            if (this.fragment.scrollDirection + i >= 340 && !this.fragment.isPageLoading) {
                this.fragment.updateTitleBar(true);
            } else if (this.fragment.scrollDirection + i < 340 && this.fragment.isPageLoading) {
                this.fragment.updateTitleBar(false);
            }
        }
        this.fragment.headerHeight = i;
        this.fragment.updateTitleBarByScroll();
        // The catalog view slides in once the offset reaches the container height minus
        // pendingCount and slides out when it drops below that. isRecycled records the current
        // side, so each animation runs once per crossing. For example, a height of 2000 with
        // pendingCount 300 puts the threshold at 1700.
        if (this.fragment.catalogView != null && this.fragment.pendingCount > 0) {
            if (i >= this.fragment.contentContainer.getHeight() - this.fragment.pendingCount && !this.fragment.isRecycled) {
                this.fragment.isRecycled = true;
                ViewAnimUtils.slideIn(this.fragment.catalogView);
            } else if (i < this.fragment.contentContainer.getHeight() - this.fragment.pendingCount && this.fragment.isRecycled) {
                this.fragment.isRecycled = false;
                ViewAnimUtils.slideOut(this.fragment.catalogView);
            }
        }
        // commentBarDirty becomes true once the offset reaches the full container height; this
        // method never clears it.
        if (!this.fragment.commentBarDirty && i >= this.fragment.contentContainer.getHeight()) {
            this.fragment.commentBarDirty = true;
        }
        // Holder reports and the comment data updater run on every scroll change, with no
        // threshold.
        this.fragment.bindHolderReports(this.fragment.viewHolder);
        if (this.fragment.commentDataUpdater != null) {
            this.fragment.commentDataUpdater.start();
        }

    }

    @Override
    public void onScrollIdle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10581, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10581, new Class[0], Void.TYPE);
        } else {
            this.fragment.reservedHook();
        }
    }
}
