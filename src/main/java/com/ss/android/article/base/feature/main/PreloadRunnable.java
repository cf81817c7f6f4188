/*
 * Runnable that, while the owner is active, sets the category manager's show limit to one less
 * than the tab strip's last fully visible child position; a last visible child at 5 gives a limit
 * of 4.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreloadRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;

    final MainCategoryFragment owner;

    PreloadRunnable(MainCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13146, new Class[0],
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13146, new Class[0],
                Void.TYPE);
            return;
        }
        // Does nothing if the owner is no longer active when it runs.
        if (owner.isActive()) {
            owner.categoryManager.setShowLimit(owner.categoryTabStrip.getLastFullVisibleChildPosition() - 1);
        }
    }
}
