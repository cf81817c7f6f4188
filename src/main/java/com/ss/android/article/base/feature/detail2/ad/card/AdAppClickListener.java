/*
 * Handles a tap on the end-of-article ad card: it turns the ad's open URL into a link, and only
 * when that link is non-empty does it log a detail_ad click with the card's extras and open the
 * link.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;

/**
 * 文末推荐广告CallBack类
 */
public class AdAppClickListener extends AccountEditClickListener {

    /**
     * Robust redirect for this class; each method first asks PatchProxy whether an installed patch
     * should take the call instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final AdMediaView parent;
    final ArticleInfo info;

    AdAppClickListener(AdMediaView parent, ArticleInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9317, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9317, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // The URL goes through the scheme replacement and then through AppLog processing; if the
        // result is empty, nothing is logged or opened.
        String link = AdsAppActivity.replaceScheme(info.mediaAdInfo.mOpenUrl);
        link = AppLog.processUrl(link, false);

        if (!StringUtils.isEmpty(link)) {
            // parent.extras is built in AdMediaView.bindData before this listener is attached, so
            // it is set whenever a click can arrive.
            EventLogger2.logEvent(parent.getContext(), "detail_ad", "click",
                    info.mediaAdInfo.mId, 0L, parent.extras);
            UrlOpener.open(parent.getContext(), link);
        }
    }
}
