/*
 * Receives icon taps from the share view. For icon types 1 and 2 it asks the cell's feed view
 * binder to show a favorite notice for the cell's article.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.view.ShareView;

public class ShareActionListener implements ShareView.OnIconClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final VideoFeedCell holder;

    ShareActionListener(VideoFeedCell holder) {
        this.holder = holder;
    }

    @Override
    public void onIconClick(int iconType, View anchor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconType), anchor}, this, changeQuickRedirect, false, 12502, new Class[]{int.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconType), anchor}, this, changeQuickRedirect, false, 12502, new Class[]{int.class, View.class}, void.class);
            return;
        }
        // Any other icon type, or a cell with no binder, is ignored; the anchor view is not used.
        if ((iconType == 1 || iconType == 2) &&
            holder.feedViewBinder != null) {
            holder.feedViewBinder.showFavorNotice(iconType, holder.article);
        }
    }
}
