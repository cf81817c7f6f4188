/*
 * Forwards messages from the presenter's WeakHandler to its DetailHelper and drops them while no
 * view is attached or before onActivityCreated has created the helper.
 */
package com.ss.android.article.base.feature.detail2.stat;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailHandler implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect patchRedirect;
    final DetailActionPresenter presenter;

    @Override
    public void handleMsg(Message msg) {
        // The check is inverted: the local body runs when no redirect is installed for this method
        // id.
        if (!PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 10831, new Class[]{Message.class}, Void.TYPE)) {
            if (this.presenter.hasMvpView() && this.presenter.detailPresenter != null) {
                this.presenter.detailPresenter.handleMessage(msg);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 10831, new Class[]{Message.class}, Void.TYPE);
        }
    }

    DetailHandler(DetailActionPresenter presenter) {
        this.presenter = presenter;
    }
}
