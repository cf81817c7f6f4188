/*
 * Click listener, run through AccountEditClickListener's doClick, that flips the like state of the
 * article shown by the fragment's view holder.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;

public class FollowToggleClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    FollowToggleClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10610, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10610, new Class[]{View.class}, Void.TYPE);
        } else {
            // Nothing happens when the fragment has no view holder or its adapter holds no
            // article.
            DetailViewHolder pageHolder = fragment.viewHolder;
            if (pageHolder != null) {
                ArticleInfo info = pageHolder.adapter.article;
                if (info != null) {
                    // The new state is the inverse of the current one: a liked article yields
                    // applyLikeState(false), and an unliked one yields applyLikeState(true).
                    fragment.applyLikeState(!info.isUserLike());
                }
            }
        }
    }
}
