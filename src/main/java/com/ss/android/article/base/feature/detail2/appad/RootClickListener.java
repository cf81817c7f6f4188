/*
 * Forwards a tap anywhere on the ad card to AppAdViewHolder.dispatchDownloadClick with click
 * position 1, so DownloadManager can tell it apart from a tap on the action button, which uses
 * position 2.
 */
package com.ss.android.article.base.feature.detail2.appad;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class RootClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AppAdViewHolder outer;

    RootClickListener(AppAdViewHolder appAdViewHolder) {
        this.outer = appAdViewHolder;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9228, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9228, new Class[]{View.class}, Void.TYPE);
        } else {
            // Position 1 marks the card body as the source of the click.
            AppAdViewHolder.dispatchDownloadClick(this.outer, 1);
        }
    }
}
