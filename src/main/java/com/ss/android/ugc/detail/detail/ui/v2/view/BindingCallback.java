/*
 * Handles taps on a text span by opening the author, whichever link was tapped.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.TextClickSpan;

public class BindingCallback implements TextClickSpan.SpanClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DetailFragment presenter;

    BindingCallback(DetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSpanClick(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 26880, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 26880, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The url argument is ignored, and the presenter's nickNameView is always passed as the
        // clicked view.
        presenter.onAuthorClick(presenter.nickNameView);
    }
}
