/*
 * Expands a DescriptionTextView when its "...展开" span is clicked. It redraws the given text with
 * the line limit lifted, logs a profile event carrying the view's myUserId, then restores
 * maxLineNum and marks the view expanded.
 */
package com.ss.android.article.base.feature.user.detail.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.common.event.EventLogger2;

public class SignatureUpdateListener implements TextClickSpan.SpanClickListener {
    final DescriptionTextView descriptionView;

    SignatureUpdateListener(DescriptionTextView view) {
        this.descriptionView = view;
    }
    @Override
    public void onSpanClick(String text) {
        if(PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 14589, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 14589, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // 保存maxLineNum，刷新后恢复
        int temp = descriptionView.maxLineNum;
        descriptionView.maxLineNum = Integer.MAX_VALUE;
        descriptionView.setText(text);
        EventLogger2.onEvent(descriptionView.context, "profile", "signature_detail", descriptionView.myUserId, 0L);
        descriptionView.maxLineNum = temp;
        descriptionView.expanded = true;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
