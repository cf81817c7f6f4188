/*
 * Click handler for a preview page: a tap adds the time spent to the activity's stay time and then
 * closes the preview through finishWithResult.
 */
package com.ss.android.article.common;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThumbClickListener implements View.OnClickListener {
    final ThumbPreviewActivity.ImageHolder viewHolder;

    ThumbClickListener(ThumbPreviewActivity.ImageHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16291, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 16291, new Class[]{View.class}, void.class);
            return;
        }
        // Stay time is accumulated before finishWithResult, so the finish step runs with the time
        // of this visit already counted.
        viewHolder.activity.accumulateStayTime();
        viewHolder.activity.finishWithResult();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
