/*
 * Routes clicks from the picture-group comment bar to the hosting PicGroupDetailFragment, choosing
 * the action by the clicked view's id. An id that matches no branch does nothing. When PatchProxy
 * reports a redirect, the click goes to PatchProxy.accessDispatch instead of the local body.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;

/**
 * Click listener for comment bar in PicGroupDetail
 */
public class CommentBarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;

    CommentBarClickListener(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 9879, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 9879, new Class[]{View.class}, Void.TYPE);
        } else {
            int id = v.getId();
            if (id == R.id.btn_no_data_action) {
                pageHost.bindArticle();
            } else if (id == R.id.commentlist_write_comment_tv) {
                EventLogger2.logEvent(pageHost.getContext(), "detail", "write_button");
                // Both the write button and the emoji button drop any queued message 17 on the
                // host's handler before calling resetPending. They differ only in the flag they
                // pass, false for write and true for emoji.
                pageHost.handler.removeMessages(17);
                pageHost.resetPending(false);
            } else if (id == R.id.iv_emoji) {
                pageHost.handler.removeMessages(17);
                pageHost.resetPending(true);
            } else if (id == R.id.picture_article_comment_more) {
                pageHost.sendSlideDetailEvent("preferences");
                pageHost.showMoreMenu();
            } else if (id == R.id.picture_article_comment_back_icon) {
                pageHost.onBackClicked();
            }
        }

    }
}
