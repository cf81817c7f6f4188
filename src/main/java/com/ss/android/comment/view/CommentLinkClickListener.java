/*
 * Click handler that opens the given repost item's openUrl through UrlOpener with the host
 * fragment's context. A null or empty URL, as StringUtils.isEmpty judges it, makes the click do
 * nothing.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.bytedance.article.common.model.item.RepostItem;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.newmedia.util.UrlOpener;

public class CommentLinkClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentDetailFragment host;
    final RepostItem linkInfo;

    CommentLinkClickListener(CommentDetailFragment host, RepostItem linkInfo) {
        this.host = host;
        this.linkInfo = linkInfo;
    }

    @Override
    public void doClick(View v) {
        // If a Robust patch exists for this method, it handles the click and the URL is not opened
        // here.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17771, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 17771, new Class[]{View.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(linkInfo.openUrl)) {
            UrlOpener.open(host.getContext(), linkInfo.openUrl);
        }
    }
}
