/*
 * A click listener that forwards each click to its owning StateViewHolder's onRetryClick;
 * bindViews attaches it to the retry button, whose handler it shares with the more text.
 */
package com.bytedance.article.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final StateViewHolder owner;

    RetryClickListener(StateViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[] { view }, this, patchRedirect, false, 752, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, patchRedirect, false, 752, new Class[] { View.class }, Void.TYPE);
            return;
        }
        this.owner.onRetryClick();
    }
}
