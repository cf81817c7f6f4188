/*
 * Click handler for a replier's avatar in CommentDetailListAdapter rows. It logs
 * click_replier_avatar through the owner adapter. When the app settings enable profiles, it calls
 * DetailNavigator.openArticleByGroup with the replier's userId and the owner's extraLabel,
 * enterFrom and groupSource.
 */
package com.ss.android.comment.view.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.update.feed.UpdateComment;

class ReplierAvatarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDetailListAdapter owner;
    /**
     * Reply whose user is opened; captured when the row binds this listener.
     */
    final UpdateComment reply;

    ReplierAvatarClickListener(CommentDetailListAdapter owner, UpdateComment reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 17836, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 17836, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Beyond the reply and its user, this also requires owner.appConfig. If any is missing,
        // the click ends with no event and no navigation.
        if (this.reply == null || this.reply.user == null || this.owner.appConfig == null) {
            return;
        }

        this.owner.reportEvent("click_replier_avatar");

        FeedUser user = this.reply.user;
        // The event is logged whatever the setting; only the navigation depends on
        // isEnableProfile.
        if (AppData.getInstance4().getAppSettings().isEnableProfile()) {
            DetailNavigator.getInstance().openArticleByGroup(this.owner.context, user.userId, this.owner.extraLabel, "", null, this.owner.enterFrom, this.owner.groupSource);
        }
    }
}
