/*
 * Click handler for a dislike confirm control: it first closes the host's dislike popup if the
 * weak reference still holds one, then asks the host to dislike its current item.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.article.DislikePopup;

public class DislikeConfirmClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleListFragment host;

    DislikeConfirmClickListener(ArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 11876, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 11876, new Class[]{View.class}, Void.TYPE);
            return;
        }
        DislikePopup popup = null;
        // Either the reference or its target may be gone; both cases just skip the dismiss.
        if (this.host.dislikeDialogRef != null) {
            popup = this.host.dislikeDialogRef.get();
        }
        if (popup != null) {
            popup.dismiss();
        }
        // onDislike is called only while the host still has a current item.
        if (this.host.currentItem != null) {
            this.host.onDislike(true);
        }
    }
}
