/*
 * Watches the comment list adapter's data set and shows the host fragment's allHintWrapper only
 * while commentListAdapterNew reports items. It hides the wrapper with GONE otherwise. onChanged
 * runs only once this observer is registered on the adapter.
 */
package com.ss.android.comment.view;

import android.database.DataSetObserver;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 评论空视图监听
 *
 */
public class CommentEmptyStateObserver extends DataSetObserver {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDetailFragment host;

    CommentEmptyStateObserver(CommentDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged() {
        // When PatchProxy reports a replacement registered through changeRedirect, the call is
        // handed to it and the visibility logic below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17767, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17767, new Class[0], Void.TYPE);
            return;
        }

        // The count is read afresh on every change. A total of 0 hides the wrapper, and any
        // positive count, such as 1, shows it.
        if (this.host.commentListAdapterNew.getTotalCount() > 0) {
            UIUtils.setViewVisibility(this.host.allHintWrapper, View.VISIBLE);
        } else {
            UIUtils.setViewVisibility(this.host.allHintWrapper, View.GONE);
        }
    }
}
