/*
 * Handles the confirm button of the favor login prompt. It dismisses the dialog while the
 * fragment's view is valid, marks a favor as pending, starts login from the fragment's detail
 * activity and logs login_detail_favor_done.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.common.event.EventLogger2;

public class LoginFavorConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final VideoDetailFragment fragment;

    LoginFavorConfirmListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 11075, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 11075, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.fragment.isViewValid()) {
            dialog.dismiss();
        }
        // The pending favor is recorded on the detail helper before the login flow starts. This is
        // the same flag that FavorClickListener sets.
        this.fragment.detailHelper.setPendingFavor(true);
        LoginNavigator.getInstance().startLogin(fragment.getDetailActivity());
        EventLogger2.onEvent(this.fragment.getContext(), "auth", "login_detail_favor_done");
    }
}
