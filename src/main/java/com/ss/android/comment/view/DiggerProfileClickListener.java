/*
 * Click handler for one digger avatar shown on the comment detail fragment. When the bound user is
 * non-null and app settings allow, it opens that user's page. The values passed are the
 * presenter's from-page with "_dig" appended, plus its group id and category name.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.comment.detail.CommentDetailPresenter;

public class DiggerProfileClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailFragment owner;
    final FeedUser user;

    DiggerProfileClickListener(CommentDetailFragment owner, FeedUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17763, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 17763, new Class[]{View.class}, void.class);
        } else {
            // A null user makes the tap a no-op. Unlike the avatar and name listeners, no event is
            // logged here.
            if (user != null) {
                if (AppData.getInstance().getAppSettings().isEnableProfile()) {
                    // Appending "_dig" to the presenter's from-page matches
                    // DiggerItemClickListener, so both ways into a digger's profile report the
                    // same kind of source.
                    DetailNavigator.getInstance().openArticleByGroup(owner.getActivity(), user.userId, ((CommentDetailPresenter) owner.getPresenter()).getFromPage() + "_dig", "", null, ((CommentDetailPresenter) owner.getPresenter()).getGroupId(), ((CommentDetailPresenter) owner.getPresenter()).getCategoryName());
                }
            }
        }
    }
}
