/*
 * Click handler for a replier's name in CommentDetailListAdapter rows. It logs click_replier_name.
 * When profiles are enabled in the app settings, it calls DetailNavigator.openArticleByGroup with
 * the replier's userId and the owner's extraLabel, enterFrom and groupSource.
 */
package com.ss.android.comment.view.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.update.feed.UpdateComment;

class ReplierNameClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDetailListAdapter owner;
    /**
     * Reply whose user is opened; bound when the row is built.
     */
    final UpdateComment reply;

    ReplierNameClickListener(CommentDetailListAdapter owner, UpdateComment reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 17837, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 17837, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Only the reply and its user are checked. Unlike the avatar handler, no appConfig is
        // required.
        if (this.reply == null || this.reply.user == null) {
            return;
        }

        this.owner.reportEvent("click_replier_name");

        FeedUser user = this.reply.user;
        // isEnableProfile gates only the navigation; the click event has already been logged.
        if (AppData.getInstance4().getAppSettings().isEnableProfile()) {
            DetailNavigator.getInstance().openArticleByGroup(this.owner.context, user.userId, this.owner.extraLabel, "", null, this.owner.enterFrom, this.owner.groupSource);
        }
    }
}
