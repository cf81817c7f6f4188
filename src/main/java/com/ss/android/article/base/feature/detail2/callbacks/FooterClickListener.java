/*
 * Runs the fragment's submitEmptyComment(false) on each click; the listener holds only the
 * fragment reference and no state of its own.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FooterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;

    FooterClickListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10574, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10574, new Class[]{View.class}, Void.TYPE);
        } else {
            // Unlike several sibling listeners, no isViewValid check comes before the call.
            this.fragment.submitEmptyComment(false);
        }
    }
}
