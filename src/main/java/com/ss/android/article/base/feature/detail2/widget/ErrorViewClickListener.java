/*
 * Click listener that forwards a click on the error view to its retryClickListener, passing along
 * the same view. When no retry listener is set, the click is ignored.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErrorViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailErrorView errorView;

    ErrorViewClickListener(DetailErrorView detailErrorView) {
        this.errorView = detailErrorView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11480, new Class[]{View.class}, Void.TYPE)) {
            // retryClickListener is read at click time, so a listener set after this one was
            // attached still receives the click.
            if (this.errorView.retryClickListener != null) {
                this.errorView.retryClickListener.onClick(view);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11480, new Class[]{View.class}, Void.TYPE);
    }
}
