/*
 * Asks the card's callback to refresh on click, doing the same as ReloadClickListener. A null
 * holder.callBack makes the click do nothing, and the callback is looked up on every click rather
 * than captured.
 */
package com.ss.android.weather.feed.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherPageView holder;

    RetryClickListener(WeatherPageView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 30274, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 30274, new Class[]{View.class}, Void.TYPE);
        } else if (holder.callBack != null) {
            holder.callBack.onRefresh();
        }

    }
}
