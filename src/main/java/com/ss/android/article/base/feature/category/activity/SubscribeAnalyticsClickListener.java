/*
 * Handles a tap that adds the activity's current category from the channel detail screen. It logs
 * add_question_and_answer under channel_detail, calls subscribeCategory with true and then
 * notifyCategoriesChanged on the activity's category manager. Only after that does it hide the
 * add-channel view, play the success title animation and log "add".
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;

public class SubscribeAnalyticsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CategoryActivity activity;

    SubscribeAnalyticsClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8635, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8635, new Class[]{View.class}, Void.TYPE);
        } else {
            // Logged before anything changes, so the event is sent even if a later step throws.
            EventLogger2.onEvent(this.activity, "channel_detail", "add_question_and_answer");
            this.activity.categoryManager.subscribeCategory(this.activity.categoryModel, true);
            this.activity.categoryManager.notifyCategoriesChanged();
            this.activity.addChannelView.setVisibility(View.GONE);
            this.activity.startTitleAnimation(R.drawable.doneicon_popup_textpage, R.string.subscribe_category_to_index_success);
            this.activity.logEvent("add");
        }
    }
}
