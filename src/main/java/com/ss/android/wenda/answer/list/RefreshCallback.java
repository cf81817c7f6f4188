/*
 * Event callback that redraws the answer list fragment. Unless the fragment is destroyed, it shows
 * the question header again and asks the adapter, if there is one, to rebind its items. Any
 * arguments passed with the event are not read.
 */
package com.ss.android.wenda.answer.list;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.Callback;

public class RefreshCallback implements Callback {
    public static ChangeQuickRedirect quickRedirect;
    final AnswerListFragment fragment;

    RefreshCallback(AnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... objects) {
        if (PatchProxy.isSupport(new Object[]{objects}, this, quickRedirect, false, 30951, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{objects}, this, quickRedirect, false, 30951, new Class[]{Object[].class}, Object.class);
        } else if (this.fragment.isDestroyed()) {
            return null;
        } else {
            this.fragment.showQuestionHeader();
            // The adapter may not exist yet. The header is still shown even when there is no list
            // to refresh.
            if (this.fragment.answerAdapter != null) {
                this.fragment.answerAdapter.notifyDataSetChanged();
            }

            return null;
        }
    }
}
