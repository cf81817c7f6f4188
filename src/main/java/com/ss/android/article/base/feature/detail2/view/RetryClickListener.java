/*
 * Click handler that showRetryView sets on the form ad dialog's retry layout. It reloads the page
 * through the dialog's loadUrl only when a network is available, so a tap while offline does
 * nothing and the retry layout stays.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;

public class RetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FormAdDialog dialog;

    RetryClickListener(FormAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11436, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11436, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (NetworkUtils2.isNetworkAvailable(dialog.mContext)) {
            dialog.loadUrl();
        }
    }
}
