/*
 * Deferred task that applies messageRes as the visibility of the owner's divider view.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;

public class ShowToastRunnable implements Runnable {
    final VideoDetailFragment owner;
    final int messageRes;

    ShowToastRunnable(VideoDetailFragment owner, int messageRes) {
        this.owner = owner;
        this.messageRes = messageRes;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11087, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11087, new Class[0], Void.TYPE);
        } else {
            // The stored int is passed to ViewUtils.setViewVisibility as the visibility value. It
            // is not looked up as a string resource.
            ViewUtils.setViewVisibility(owner.divider, messageRes);
        }
    }
}
