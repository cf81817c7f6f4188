/*
 * When run, this runnable calls the fragment's registerTracker with an empty string; it keeps no
 * state of its own beyond the fragment reference.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearTextRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;

    ClearTextRunnable(PicGroupDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If a patch is installed for this method, the patched body runs and the else branch is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9873, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9873, new Class[0], Void.TYPE);
        } else {
            this.owner.registerTracker("");
        }
    }
}
