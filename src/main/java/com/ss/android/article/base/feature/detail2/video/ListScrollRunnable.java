/*
 * Posted task that smoothly scrolls a given list view by a stored offset, minus a fixed 20dp
 * margin.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;

public class ListScrollRunnable implements Runnable {
    final VideoDetailFragment owner;
    final ListView listView;
    final int scrollOffset;

    ListScrollRunnable(VideoDetailFragment owner, ListView listView, int scrollOffset) {
        this.owner = owner;
        this.listView = listView;
        this.scrollOffset = scrollOffset;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11085, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11085, new Class[0], Void.TYPE);
        } else {
            // Scrolls 20dp short of scrollOffset over 500 ms. For example, at a density of 2, an
            // offset of 300 px scrolls 260 px. The cast truncates any fraction.
            listView.smoothScrollBy((int) (scrollOffset - ViewUtils.dipToPx(owner.appContext, 20.0f)), 500);
        }
    }
}
