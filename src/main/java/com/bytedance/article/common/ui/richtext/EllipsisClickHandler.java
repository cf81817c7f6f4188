/*
 * Passes a click on the ellipsis span, which TTRichTextView appends to truncated text, on to that
 * view's EllipsisClickListener. The span's url is ignored, and when no listener is set the click
 * does nothing.
 */
package com.bytedance.article.common.ui.richtext;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.TextClickSpan;

public class EllipsisClickHandler implements TextClickSpan.SpanClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final TTRichTextView richTextView;

    EllipsisClickHandler(TTRichTextView richTextView) {
        this.richTextView = richTextView;
    }

    @Override
    public void onSpanClick(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeRedirect, false, 960, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeRedirect, false, 960, new Class[]{String.class}, Void.TYPE);
        } else if (this.richTextView.ellipsisClickListener != null) {
            this.richTextView.ellipsisClickListener.onEllipsisClick();
        }
    }
}
