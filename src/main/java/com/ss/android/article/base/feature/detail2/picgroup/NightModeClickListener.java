/*
 * On click, sets the app's login-dialog flag. When a detail presenter exists, it also opens the
 * presenter's comment dialog with empty text and id 0, then resets the host's commentIndex to 0.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NightModeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;

    NightModeClickListener(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 9859, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 9859, new Class[]{View.class}, Void.TYPE);
        } else {
            // The flag is set even when there is no presenter and no dialog follows.
            pageHost.app.setLoginDlgOk(true);
            if (pageHost.detailPresenter != null) {
                pageHost.detailPresenter.showCommentDialog("", 0L, true, false);
                pageHost.commentIndex = 0;
            }
        }
    }
}
