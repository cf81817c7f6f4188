/*
 * On click, moves the picture pager to its last page, found from the adapter's page count. When
 * PatchProxy reports a patch for this method, the call goes to the patch instead.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JumpToLastPageClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final PictureDetailLayout.PictureAdapter layout;

    JumpToLastPageClickListener(PictureDetailLayout.PictureAdapter layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 10011, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 10011, new Class[]{View.class}, Void.TYPE);
        } else {
            // The last index is count minus one; with 5 pages this selects index 4.
            layout.detailLayout.viewPager.setCurrentItem(layout.getCount() - 1);
        }
    }
}
