/*
 * Closes the SelectDialog it was built with when clicked. Like most methods in these files, it
 * first asks PatchProxy whether the static patchRedirect hook replaces this method's id, and runs
 * its own body only when it does not.
 */
package com.ss.android.mine.setting;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SelectDialog dialog;

    CancelClickListener(final SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22860, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22860, new Class[]{View.class}, Void.TYPE);
        } else {
            dialog.dismiss();
        }
    }
}
