/*
 * On click, opens the detail presenter's comment dialog with empty text and id 0 and resets the
 * host's commentIndex to 0; nothing happens while detailPresenter is null.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResetClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;

    ResetClickListener(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 9849, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 9849, new Class[]{View.class}, Void.TYPE);
        } else if (pageHost.detailPresenter != null) {
            pageHost.detailPresenter.showCommentDialog("", 0L, true, false);
            // commentIndex is reset only after a dialog was requested, the same order
            // NightModeClickListener uses.
            pageHost.commentIndex = 0;
        }
    }
}
