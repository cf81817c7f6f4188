/*
 * Click handler for the host's notification view: it reads the current notification type,
 * dismisses that notification, and then runs the host's action for that type.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedCommentClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleListFragment host;

    FeedCommentClickListener(ArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 11880, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 11880, new Class[]{View.class}, Void.TYPE);
        } else if (this.host.notifyView != null) {
            // The same type value goes to both calls, so the dismissal and the action refer to one
            // notification.
            int position = this.host.getNotifyType();
            this.host.dismissNotify(position);
            this.host.onNotifyAction(position);
        }
    }
}
