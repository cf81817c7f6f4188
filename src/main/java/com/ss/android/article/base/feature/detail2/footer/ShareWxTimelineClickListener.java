/*
 * Starts a share to the ShareType.Share.WX_TIMELINE target from the footer, tagged with the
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
 * 微信朋友圈
 */
public class ShareWxTimelineClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final ArticleFooterManager host;

    ShareWxTimelineClickListener(ArticleFooterManager host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // When quickRedirect takes this call, accessDispatch handles it and the share below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 9436, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 9436, new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (host.activity instanceof NewDetailActivity) {
            NewDetailActivity activity = (NewDetailActivity) host.activity;
            activity.shareTo(ShareType.Share.WX_TIMELINE, "detail_middle_bar");
        }
    }

}
