/*
 * Shows the ad manager's loading state on the page state captured when the runnable is built. A
 * delayed post therefore acts on that page even if the host's view holder has changed by the time
 * it runs.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;

public class PicGroupDelayedRunnable implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;
    final PicGroupPage pageState;

    PicGroupDelayedRunnable(final PicGroupDetailFragment host, final PicGroupPage state) {
        pageHost = host;
        pageState = state;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9878, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9878, new Class[0], Void.TYPE);
        } else {
            pageState.adManager.showLoading();
        }
    }
}
