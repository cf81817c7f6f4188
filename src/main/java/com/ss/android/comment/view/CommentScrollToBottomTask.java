/*
 * Runnable that scrolls the host's listView to the first row past its header views. It does this
 * by selecting the position equal to the header count.
 */
package com.ss.android.comment.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 滚动到列表头部之后的第一条评论
 *
 */
public class CommentScrollToBottomTask implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final CommentDetailFragment host;

    CommentScrollToBottomTask(CommentDetailFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17764, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17764, new Class[0], Void.TYPE);
            return;
        }

        // Headers occupy positions 0 to headerCount-1. With 2 headers, position 2 is selected, and
        // with none, position 0.
        int headerCount = this.host.listView.getHeaderViewsCount();
        this.host.listView.setSelection(headerCount);
    }
}
