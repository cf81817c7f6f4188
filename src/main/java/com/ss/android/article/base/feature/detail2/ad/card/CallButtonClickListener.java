package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

/**
 * 按钮点击回调
 */
public class CallButtonClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailAdGroupPicLayout host;

    CallButtonClickListener(DetailAdGroupPicLayout host) {
        this.host = host;
    }

    @Override
    public void doClick(View view) {
        // Without a download binder the button click does nothing. Unlike GroupPicAdClickListener, there
        // is no fallback to opening the ad.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9276, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9276, new Class[]{View.class}, Void.TYPE);
        } else if (host.downloadBinder != null){
            host.downloadBinder.startInstall();
        }
    }
}
