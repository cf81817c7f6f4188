/*
 * Turns off the loading state of a captured page's comment helper and hides that page's ad
 * manager. ShowActionRunnable sets the same loading flag back to true.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;

public class HideActionRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;
    /**
     * The page is fixed at construction, so the runnable acts on this page even if the fragment's
     * current page has changed before it runs.
     */
    final PicGroupPage viewHolder;

    HideActionRunnable(PicGroupDetailFragment owner, PicGroupPage viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9875, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9875, new Class[0], Void.TYPE);
            return;
        }
        this.viewHolder.commentHelper.setLoading(false);
        this.viewHolder.adManager.hide();
    }
}
