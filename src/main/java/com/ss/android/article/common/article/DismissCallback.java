/*
 * The container layout is connected to the dialog: when DislikeRelativeLayout fires its dislike
 * callback, the dialog closes with its hide animation rather than at once.
 */
package com.ss.android.article.common.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.activity.DislikeRelativeLayout;

public class DismissCallback
        implements DislikeRelativeLayout.DislikeCallback
{
    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeDialog dialog;

    DismissCallback(DislikeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onDislike() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16337, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16337, new Class[0], Void.TYPE);
            return;
        }
        this.dialog.dismissWithAnimation();
    }
}
