/*
 * One click handler shared by the name and avatar views of BubbleCommentDetailListAdapter rows. It
 * works out which view was hit by comparing it with the holder's views, then logs the matching
 * event through reportDetailEvent. When profiles are enabled, it calls
 * DetailNavigator.openArticleByGroup with the replier's userId and the adapter's subtitle, footer
 * and title.
 */
package com.ss.android.comment.view.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.update.feed.UpdateComment;

class ReplierUserClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final BubbleCommentDetailListAdapter owner;
    final UpdateComment reply;
    /**
     * Holder whose userNameView and avatarView are compared with the clicked view.
     */
    final BubbleCommentDetailListAdapter.ViewHolder holder;


    ReplierUserClickListener(BubbleCommentDetailListAdapter owner, UpdateComment reply, BubbleCommentDetailListAdapter.ViewHolder holder) {
        this.owner = owner;
        this.reply = reply;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 17877, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 17877, new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (this.reply == null || this.reply.user == null) {
            return;
        }

        String userActionKey = null;
        // The comparison is by identity. A click from any other view leaves the key null, and that
        // null is still passed to reportDetailEvent.
        if (v == this.holder.userNameView) {
            userActionKey = "click_replier_name";
        } else if (v == this.holder.avatarView) {
            userActionKey = "click_replier_avatar";
        }
        this.owner.reportDetailEvent(userActionKey);

        FeedUser user = this.reply.user;
        if (AppData.getInstance4().getAppSettings().isEnableProfile()) {
            // subtitle, footer and title fill the same argument slots that the
            // CommentDetailListAdapter handlers fill with extraLabel, enterFrom and groupSource.
            DetailNavigator.getInstance().openArticleByGroup(this.owner.context, user.userId, this.owner.subtitle, "", null, this.owner.footer, this.owner.title);
        }
    }
}
