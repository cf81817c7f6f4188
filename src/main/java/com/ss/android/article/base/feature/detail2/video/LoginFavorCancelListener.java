/*
 * Handles the cancel button of the favor login prompt. It dismisses the dialog while the
 * fragment's view is still valid and records a login_detail_favor_cancel auth event.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class LoginFavorCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final VideoDetailFragment fragment;

    LoginFavorCancelListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 11076, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 11076, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Once the fragment's view is no longer valid, dismissal is skipped. The event below is
        // logged in either case.
        if (this.fragment.isViewValid()) {
            dialog.dismiss();
        }
        EventLogger2.onEvent(this.fragment.getContext(), "auth", "login_detail_favor_cancel");
    }
}
