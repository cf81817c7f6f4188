/*
 * Click handler for a commenter's avatar in the comment detail screen. When the bound feed cell
 * has a user, it logs "click_avatar" on the fragment. If app settings enable profiles, it then
 * opens that user's page through DetailNavigator. The source page, group id and category name for
 * that call come from the fragment's CommentDetailPresenter.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.comment.detail.CommentDetailPresenter;

public class AvatarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailFragment owner;
    final FeedCell item;

    AvatarClickListener(CommentDetailFragment owner, FeedCell item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17759, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 17759, new Class[]{View.class}, void.class);
        } else {
            // A cell without a user makes the tap a no-op: no event is logged and nothing opens.
            if (item.user != null) {
                owner.onEvent("click_avatar");
                // The click_avatar event is logged before this check, so it is recorded even when
                // profile opening is turned off in app settings.
                if (AppData.getInstance().getAppSettings().isEnableProfile()) {
                    // The presenter is cast three times, once each for the from-page, group id and
                    // category name. The empty string and null fill the two arguments between the
                    // user id and those values.
                    DetailNavigator.getInstance().openArticleByGroup(owner.getActivity(), item.user.userId, ((CommentDetailPresenter) owner.getPresenter()).getFromPage(), "", null, ((CommentDetailPresenter) owner.getPresenter()).getGroupId(), ((CommentDetailPresenter) owner.getPresenter()).getCategoryName());
                }
            }
        }
    }
}
