/*
 * Turns on the loading state of a captured page's comment helper. HideActionRunnable turns the
 * same flag off and also hides that page's ad manager.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;

public class ShowActionRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;
    /**
     * The page is fixed at construction, so the flag changes on this page whichever page the
     * fragment shows when the runnable runs.
     */
    final PicGroupPage viewHolder;

    ShowActionRunnable(PicGroupDetailFragment owner, PicGroupPage viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9874, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9874, new Class[0], Void.TYPE);
        } else {
            this.viewHolder.commentHelper.setLoading(true);
        }
    }
}
