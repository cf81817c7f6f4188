/*
 * Click handler that passes the owner's activity and articleInfo.mixedInfo to the adapter's
 * handleAdClick.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SourceClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirectTarget;
    final SuggestionAdapter owner;

    SourceClickListener(SuggestionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 11381, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 11381, new Class[]{View.class}, Void.TYPE);
        } else if (owner.articleInfo != null) {
            owner.handleAdClick(owner.activity, owner.articleInfo.mixedInfo);
        }
    }
}
