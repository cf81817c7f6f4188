/*
 * Opens a form ad's web form in a dialog when the card's form button is tapped. The click is
 * recorded twice, once through the card's trackAdClick and once as a feed_form button event. A
 * FormAdDialog is then built from the ad's form size and URL, stored on the card, and given a
 * FormAdDialogListener that logs cancel and load-failure events.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;

public class FormAdClickListener implements View.OnClickListener
{
    /**
     * Patch hook read by PatchProxy.isSupport; when it reports a patch, accessDispatch handles the
     * click instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final FeedAdCard holder;

    FormAdClickListener(FeedAdCard holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12574, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12574, new Class[]{View.class}, Void.TYPE);
        } else if ((holder.feedAd != null) && (!StringUtils.isEmpty(holder.feedAd.mFormUrl))) {
            // ad监控
            holder.trackAdClick(holder.context, "embeded_ad", "click", holder.feedAd, 2L, 2);
            // This event carries the raw mLogExtra string rather than a JSON object, and nothing
            // is logged unless the ad and its form URL are both present.
            AdEventLogger.onEvent(holder.context, "feed_form", "click_button", holder.feedAd.mId,
                    2L, holder.feedAd.mLogExtra, 2);

            // 构造dialog
            FormAdDialog.FormAdDialogBuilder builder = new FormAdDialog.FormAdDialogBuilder(
                    ViewUtils.findActivityFromContext(holder.context));

            // The builder needs an activity, found from the card's context; the built dialog
            // replaces whatever holder.detailView held before.
            holder.detailView = builder.setHeight(holder.feedAd.mFormHeight).setThemeResId(R.style.form_ad_dialog)
                    .setWidth(holder.feedAd.mFormWidth)
                    .setUrl(holder.feedAd.mFormUrl)
                    .setAutoSize(holder.feedAd.mIsUseSizeValidation)
                    .build();

            // The listener is attached before show, so close and load-failure callbacks are logged
            // from the moment the dialog appears.
            if (holder.detailView != null) {
                holder.detailView.setEventListener(new FormAdDialogListener(this));
                holder.detailView.show();
            }
        }
    }
}
