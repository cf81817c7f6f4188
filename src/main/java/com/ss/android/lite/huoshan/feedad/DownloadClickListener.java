/*
 * Root-view click listener of a BaseFeedViewHolder. For cell types 49 and 69 it checks
 * connectivity, then either shows a network-unavailable toast or hands the clicked view to the
 * holder's initViews.
 */
package com.ss.android.lite.huoshan.feedad;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.common.util.NetworkUtils2;

public class DownloadClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseFeedViewHolder holder;

    DownloadClickListener(BaseFeedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21609, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21609, new Class[]{View.class}, Void.TYPE);
        } else if (this.holder.feedItem == null || this.holder.context == null) {
        } else {
            if (this.holder.feedItem.cellType == 49 || this.holder.feedItem.cellType == 69) {
                if (!NetworkUtils2.isNetworkAvailable(this.holder.context)) {
                    ViewUtils.displayToastWithIcon(this.holder.context, R.drawable.close_popup_textpage, R.string.network_unavailable);
                } else {
                    this.holder.initViews(view);
                }
            }
        }
    }
}
