/*
 * Click handler for the retry control of the answer list fragment. It hides the no-data view and
 * then starts a fresh load through refresh.
 */
package com.ss.android.wenda.answer.list;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final AnswerListFragment fragment;

    RetryClickListener(AnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 30949, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 30949, new Class[]{View.class}, Void.TYPE);
        } else {
            // The no-data view is hidden before refresh starts the new load.
            this.fragment.hideNoDataView();
            this.fragment.refresh();
        }
    }
}
