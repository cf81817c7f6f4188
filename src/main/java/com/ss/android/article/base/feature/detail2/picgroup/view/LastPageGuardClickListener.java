/*
 * On click, jumps the picture pager to its last page, but only when the adapter has a related
 * adapter with at least one item. Otherwise the click changes nothing.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LastPageGuardClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final PictureDetailLayout.PictureAdapter layout;

    LastPageGuardClickListener(PictureDetailLayout.PictureAdapter layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 10009, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 10009, new Class[]{View.class}, Void.TYPE);
            // This return stops the built-in handling from also running after a patch has handled
            // the click.
            return;
        }
        // The null test comes first so getCount is never called on a missing related adapter. A
        // related adapter with 0 items also leaves the page where it is.
        if (layout.relatedAdapter != null && layout.relatedAdapter.getCount() > 0) {
            layout.detailLayout.viewPager.setCurrentItem(layout.getCount() - 1);
        }
    }
}
