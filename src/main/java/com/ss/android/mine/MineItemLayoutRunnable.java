/*
 * Defers red-dot reporting. When run, it calls reportRedDots on the held MineItemLayout.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineItemLayoutRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final MineItemLayout layout;

    MineItemLayoutRunnable(MineItemLayout itemLayout) {
        this.layout = itemLayout;
    }

    @Override
    public void run() {
        // Under a PatchProxy replacement, reportRedDots is not called at all.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22722, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22722, new Class[0], Void.TYPE);
        } else {
            this.layout.reportRedDots();
        }
    }
}
