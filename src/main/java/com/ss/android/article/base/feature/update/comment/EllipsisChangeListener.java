/*
 * Shows the holder's view-all button only while the watched text is ellipsized, so the button
 * appears exactly when some content is cut off.
 */
package com.ss.android.article.base.feature.update.comment;

import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.EllipsisTextView;

public class EllipsisChangeListener implements EllipsisTextView.OnEllipsisChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemHolder owner;

    EllipsisChangeListener(UpdateItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onEllipsisChanged(TextView textView, boolean ellipsized) {
        if (PatchProxy.isSupport(new Object[]{textView, new Byte(ellipsized ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14259, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Byte(ellipsized ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14259, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // 0 and 8 are View.VISIBLE and View.GONE. GONE, rather than INVISIBLE, frees the
            // button's space when the whole text fits.
            ViewUtils.setViewVisibility(this.owner.viewAllButton, ellipsized ? 0 : 8);
        }
    }
}
