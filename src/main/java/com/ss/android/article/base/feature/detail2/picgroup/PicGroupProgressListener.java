/*
 * On each vertical scroll of the detail WebView, reports the offset to the host's
 * updateScrollProgress. It also raises the current page's recorded maxScrollHeight to the deepest
 * offset seen so far.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailWebView;

/**
 * Scroll listener for webView
 */
public class PicGroupProgressListener implements DetailWebView.OnScrollChangeListener {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;

    PicGroupProgressListener(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    @Override
    public void onScrollPositionChanged(int verticalOffset) {
        if (PatchProxy.isSupport(new Object[]{new Integer(verticalOffset)}, this, changeRedirect, false, 9853, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(verticalOffset)}, this, changeRedirect, false, 9853, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            pageHost.updateScrollProgress(verticalOffset);
            // Progress is reported even before the view holder exists; only the maximum needs the
            // page info.
            if (pageHost.viewHolder != null && pageHost.viewHolder.contentView != null) {
                PicGroupDetailFragment.PageInfo info = pageHost.getCurrentPageInfo();
                if (info != null) {
                    // Math.max only ever raises the record: offsets of 300, 120 and 450 leave 300,
                    // 300 and then 450, so scrolling back up never lowers it.
                    info.maxScrollHeight = Math.max(info.maxScrollHeight, verticalOffset);
                }
            }
        }
    }
}
