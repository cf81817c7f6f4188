/*
 * Sends the picture pager to its final page when clicked, working out the index from the adapter's
 * count. A Robust patch reported by PatchProxy replaces this behaviour.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LastPageClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final PictureDetailLayout.PictureAdapter layout;

    LastPageClickListener(PictureDetailLayout.PictureAdapter layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 10010, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 10010, new Class[]{View.class}, Void.TYPE);
        } else {
            // The target index is getCount() - 1, so an adapter holding 8 pages moves the pager to
            // page 7.
            layout.detailLayout.viewPager.setCurrentItem(layout.getCount() - 1);
        }
    }
}
