/*
 * Hides the host fragment's verified view when its text would show almost nothing: either the
 * layout has no lines, or the last line's ellipsis starts before that line's second character. It
 * reads the view's text Layout, so while that layout is null it leaves visibility unchanged.
 */
package com.ss.android.comment.view;

import android.text.Layout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentEllipsisChecker implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentDetailFragment host;

    CommentEllipsisChecker(CommentDetailFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // When a Robust patch is loaded for this method, the patch runs instead of the body below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17772, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17772, new Class[0], Void.TYPE);
        } else if (host.verifiedView != null) {
            final Layout layout = host.verifiedView.getLayout();
            if (layout != null) {
                final int lineCount = layout.getLineCount();
                if (lineCount > 0) {
                    if (layout.getEllipsisCount(lineCount - 1) > 0) {
                        final int charPos = layout.getEllipsisStart(lineCount - 1);
                        // getEllipsisStart is relative to the line start, so 1 means one character
                        // before the ellipsis and the view is hidden; 5 keeps it visible.
                        if (charPos < 2) {
                            host.verifiedView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    host.verifiedView.setVisibility(View.GONE);
                }
            }
        }
    }
}
