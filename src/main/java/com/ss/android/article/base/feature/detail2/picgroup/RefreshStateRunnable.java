/*
 * Chooses one of two states for a captured page's ad manager: it shows the footer when the
 * fragment reports enough comments and hides the manager otherwise. The page is fixed at
 * construction, while the comment check reads the fragment at run time.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;

public class RefreshStateRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;
    final PicGroupPage viewHolder;

    RefreshStateRunnable(PicGroupDetailFragment owner, PicGroupPage viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9877, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9877, new Class[0], Void.TYPE);
        } else if (this.owner.hasEnoughComments()) {
            this.viewHolder.adManager.showFooter();
        } else {
            this.viewHolder.adManager.hide();
        }
    }
}
