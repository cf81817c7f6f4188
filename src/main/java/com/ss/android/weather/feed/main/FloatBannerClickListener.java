/*
 * Handles a tap on the weather page's floating banner. It reports the click under the label "c",
 * then opens the banner's landing URL from the fragment's activity. When a Robust patch is
 * present, the patch replaces both steps.
 */
package com.ss.android.weather.feed.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.weather.banner.BannerDetailModel;
import com.ss.android.weather.city.b.CityUtils;

/**
 * Same as WeatherLinkClickListener but reported under "c", which keeps this link's clicks apart
 * from the "b" ones.
 */
public class FloatBannerClickListener extends AccountEditClickListener {
    /**
     * PatchProxy consults this on each doClick. When it reports a patch, the report and the URL
     * opening below are both skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherFragment fragment;
    final BannerDetailModel weather;

    FloatBannerClickListener(WeatherFragment fragment, BannerDetailModel weather) {
        this.fragment = fragment;
        this.weather = weather;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[] {view}, this, changeQuickRedirect, false, 30239,
                new Class[] {View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {view}, this, changeQuickRedirect, false, 30239,
                    new Class[] {View.class}, Void.TYPE);
        } else {
            // The report is sent before the URL is opened.
            CityUtils.reportConfigureClick("c");
            // The URL comes from the model captured when this listener was built, so a changed
            // banner needs a new listener to open its new link.
            UrlOpener.openUrl(this.fragment.getActivity(), this.weather.landingUrl);
        }
    }
}
