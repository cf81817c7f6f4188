/*
 * A click listener that forwards each click to its owning StateViewHolder's onRetryClick;
 * bindViews attaches it to the more text, so that tap reaches the same handler as the retry
 * button.
 */
package com.bytedance.article.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MoreClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final StateViewHolder owner;

    MoreClickListener(StateViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[] { view }, this, patchRedirect, false, 753, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, patchRedirect, false, 753, new Class[] { View.class }, Void.TYPE);
            return;
        }
        this.owner.onRetryClick();
    }
}
