/*
 * Opens a banner's landing page. Each click reports a configured-item click tagged "a" and then
 * hands model.landingUrl to UrlOpener with the card's context. The banner model is fixed at
 * construction, so one listener always opens the same URL.
 */
package com.ss.android.weather.feed.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.weather.banner.BannerDetailModel;
import com.ss.android.weather.city.b.CityUtils;

public class OpenUrlClickListener extends AccountEditClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherPageView holder;
    final BannerDetailModel model;

    OpenUrlClickListener(WeatherPageView holder, BannerDetailModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 30278, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 30278, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The report comes first, so the click is counted even if opening the URL throws.
        CityUtils.reportConfigureClick("a");
        UrlOpener.openUrl(holder.getContext(), model.landingUrl);
    }
}
