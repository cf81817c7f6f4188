/*
 * Hands the fragment's detailData.downloadInfo to the DownloadManager singleton's action method,
 * with the value 2 and two null arguments, on each click.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.download.api.download.DownloadEventConfig;

public class DownloadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;

    DownloadClickListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10582, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10582, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // detailData is read at click time rather than at construction, so the current download
        // info is used. A null detailData throws NullPointerException here.
        DownloadManager.getInstance().action(this.fragment.detailData.downloadInfo, 2, (DownloadEventConfig) null, null);
    }
}
