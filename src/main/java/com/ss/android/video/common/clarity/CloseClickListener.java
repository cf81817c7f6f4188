/*
 * Removes the change-network toast from its group when the close icon is tapped. showClarityToast
 * attaches this listener, and the delayed removal then finds nothing left to do.
 */
package com.ss.android.video.common.clarity;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ViewGroup group;

    CloseClickListener(ViewGroup group) {
        this.group = group;
    }

    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 27867, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 27867, new Class[]{View.class}, Void.TYPE);
        } else {
            // Only this tag is removed; any other clarity layouts in the group stay.
            ClarityToastHelper.removeLayoutByTag(group, "change_network_layout");
        }
    }
}
