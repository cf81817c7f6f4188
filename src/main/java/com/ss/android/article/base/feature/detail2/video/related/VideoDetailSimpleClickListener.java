/*
 * Toggles the host's description when the wired view is clicked.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class VideoDetailSimpleClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoContentHolder host;

    VideoDetailSimpleClickListener(VideoContentHolder host) {
        this.host = host;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 11345, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 11345, new Class[] { View.class }, Void.TYPE);
            return;
        }
        // All expand and collapse logic lives in host.toggleDescription; this listener only adds
        // the patch check before it.
        host.toggleDescription();
    }
}
