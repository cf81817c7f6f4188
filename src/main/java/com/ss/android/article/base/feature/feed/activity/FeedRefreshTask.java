/*
 * Runnable that dismisses the host fragment's current notification. The notification type is read
 * from getNotifyType when the task runs, not when it is created.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedRefreshTask implements Runnable {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleListFragment host;

    FeedRefreshTask(ArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11874, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11874, new Class[0], Void.TYPE);
            return;
        }
        // Unlike the notification click listeners, this runs without first checking notifyView.
        int position = this.host.getNotifyType();
        this.host.dismissNotify(position);
    }
}
