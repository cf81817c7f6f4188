/*
 * Starts a share to the ShareType.Share.WX target from the footer, tagged with the
 * detail_middle_bar source. Only a host activity that is a NewDetailActivity can share, so in any
 * other activity the tap does nothing.
 */
package com.ss.android.article.base.feature.detail2.footer;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.common.ShareType;

/**
 * 微信好友
 */
public class ShareWxClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final ArticleFooterManager host;

    ShareWxClickListener(ArticleFooterManager host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // If quickRedirect supports this call, PatchProxy dispatches it there and no share starts
        // from this body.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 9435, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 9435, new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (host.activity instanceof NewDetailActivity) {
            NewDetailActivity activity = (NewDetailActivity) host.activity;
            activity.shareTo(ShareType.Share.WX, "detail_middle_bar");
        }
    }

}
