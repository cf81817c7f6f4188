/*
 * Listens to layout passes of the answer list fragment. When the question header's height changes
 * after a response has arrived, it calls updateBottomView.
 */
package com.ss.android.wenda.answer.list;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect quickRedirect;
    final AnswerListFragment fragment;

    LayoutChangeListener(AnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30952, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30952, new Class[0], Void.TYPE);
        } else {
            int height = this.fragment.questionHeader.getHeight();
            // Update the bottom view only when the header height has changed
            if (this.fragment.response != null && this.fragment.pageNum != height) {
                // fragment.pageNum holds the last header height seen. With pageNum at 200, a
                // layout at 200 does nothing, while a layout at 240 stores 240 and updates the
                // bottom view.
                this.fragment.pageNum = height;
                this.fragment.updateBottomView();
            }

        }
    }
}
