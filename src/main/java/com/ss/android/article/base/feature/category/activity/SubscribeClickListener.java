/*
 * Handles a tap that subscribes the activity's current category: subscribeCategory with true, then
 * notifyCategoriesChanged, then the subscribe layout is hidden, a success title animation plays
 * and "add" is logged.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class SubscribeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CategoryActivity activity;

    SubscribeClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8636, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 8636, new Class[]{View.class}, Void.TYPE);
        } else {
            // Unlike the add-channel listener, no channel_detail event is logged before
            // subscribing.
            this.activity.categoryManager.subscribeCategory(this.activity.categoryModel, true);
            this.activity.categoryManager.notifyCategoriesChanged();
            this.activity.subscribeLayout.setVisibility(View.GONE);
            this.activity.startTitleAnimation(R.drawable.doneicon_popup_textpage, R.string.subscribe_category_to_index_success);
            this.activity.logEvent("add");
        }
    }
}
