/*
 * Opens the banner landing URL in the fragment's activity when the banner icon is clicked, after
 * reporting a configure click tagged "b". It reaches the fragment and the banner through the
 * WeatherImageListener that created it.
 */
package com.ss.android.weather.feed.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.weather.city.b.CityUtils;

public class WeatherTipClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The owner's banner field is final, so the URL opened is the one captured when that image
     * listener was built, even if a later banner has been loaded since.
     */
    final WeatherImageListener owner;

    WeatherTipClickListener(WeatherImageListener owner) {
        this.owner = owner;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[] {view}, this, changeQuickRedirect, false, 30237,
                new Class[] {View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {view}, this, changeQuickRedirect, false, 30237,
                    new Class[] {View.class}, Void.TYPE);
        } else {
            CityUtils.reportConfigureClick("b");
            UrlOpener.openUrl(this.owner.fragment.getActivity(), this.owner.weather.landingUrl);
        }
    }
}
