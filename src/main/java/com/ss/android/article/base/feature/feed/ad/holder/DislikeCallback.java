/*
 * Handles the result of the SDK dislike dialog for one AdRightImageHolder cell. A selection calls
 * the holder's feedCallback.bindItemViewWithType with the position captured at bind time, a null
 * view and 0. A cancel does nothing.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public static ChangeQuickRedirect quickRedirect;
    final AdRightImageHolder holder;
    final int position;

    DislikeCallback(AdRightImageHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onSelected(int position, String value) {
        if (PatchProxy.isSupport(new Object[]{position, value}, this, quickRedirect, false, 12649, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, value}, this, quickRedirect, false, 12649, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Uses the field this.position, not the parameter of the same name, and ignores the
            // selected value.
            this.holder.feedCallback.bindItemViewWithType(this.position, (View) null, 0);
        }
    }

    @Override
    public void onCancel() {
    }
}
