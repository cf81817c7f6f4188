/*
 * Confirm-button handler for the favor login prompt. It dismisses the dialog while the view is
 * valid, marks a favor as pending on the detail helper, starts the login flow from the detail
 * activity and logs an auth event.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.common.event.EventLogger2;

public class FavorLoginConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;

    FavorLoginConfirmListener(PicGroupDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 9860, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 9860, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.owner.isViewValid()) {
            dialog.dismiss();
        }
        // The pending flag is set before startLogin is called, so it is already in place when the
        // login flow begins.
        this.owner.detailHelper.setPendingFavor(true);
        LoginNavigator.getInstance().startLogin(this.owner.getDetailActivity());
        EventLogger2.onEvent(this.owner.getDetailActivity(), "auth", "login_detail_favor_done");
    }
}
