/*
 * Click handler for a commenter's profile entry on the comment detail fragment. When the feed cell
 * has a user and app settings enable profiles, it opens that user's page with the presenter's
 * from-page, group id and category name. Unlike the avatar and name listeners, it logs no event.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.comment.detail.CommentDetailPresenter;

public class ProfileClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailFragment owner;
    final FeedCell item;

    ProfileClickListener(CommentDetailFragment owner, FeedCell item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17761, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 17761, new Class[]{View.class}, void.class);
        } else {
            // A cell without a user makes the tap a no-op.
            if (item.user != null) {
                if (AppData.getInstance().getAppSettings().isEnableProfile()) {
                    // Same navigation call as AvatarClickListener and NameClickListener. The
                    // from-page has no "_dig" suffix, unlike the digger listeners.
                    DetailNavigator.getInstance().openArticleByGroup(owner.getActivity(), item.user.userId, ((CommentDetailPresenter) owner.getPresenter()).getFromPage(), "", null, ((CommentDetailPresenter) owner.getPresenter()).getGroupId(), ((CommentDetailPresenter) owner.getPresenter()).getCategoryName());
                }
            }
        }
    }
}
