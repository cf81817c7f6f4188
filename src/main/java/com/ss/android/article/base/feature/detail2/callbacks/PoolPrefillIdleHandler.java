/*
 * Main-thread idle callback that refills FragmentCache's pool toward two fragments, building at
 * most one fragment per idle pass.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoolPrefillIdleHandler implements MessageQueue.IdleHandler {
    public static ChangeQuickRedirect patchRedirect;
    final FragmentCache owner;

    PoolPrefillIdleHandler(FragmentCache fragmentCache) {
        this.owner = fragmentCache;
    }

    // Adds one fragment per idle pass and stays registered until the pool holds two
    @Override
    public boolean queueIdle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10162, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10162, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Example: with one pooled fragment, max is 1, so one fragment is added, the size becomes
        // 2 and returning false unregisters the handler; starting from empty takes two passes.
        int max = Math.max(2 - this.owner.fragmentPool.size(), 0);
        if (max > 0) {
            this.owner.fragmentPool.add(this.owner.createFragment());
        }
        if (this.owner.fragmentPool.size() < 2) {
            return true;
        }
        return false;
    }
}
