/*
 * Sends a tap on the avatar area to the NewMineFragment it was built with, which opens the
 * head-image editor, but only while that fragment is attached to an activity.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class AvatarClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final NewMineFragment fragment;

    AvatarClickListener(NewMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // When a hot patch is installed for this method, the patch runs in place of the body.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 22758, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 22758, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A detached fragment has no activity, so the tap is dropped.
        if (fragment.getActivity() != null) {
            fragment.openHeadImageEditor();
        }
    }
}
