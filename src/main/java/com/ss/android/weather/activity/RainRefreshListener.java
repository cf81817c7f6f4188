/*
 * Handles a pull-to-refresh on the rain detail screen. Without a network it shows a toast and sets
 * page status 5. Otherwise it sets status 4 and asks WeatherDataManager to resync rain data for
 * the screen's cityInfo.
 */
package com.ss.android.weather.activity;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.view.RefreshableView;

public class RainRefreshListener implements RefreshableView.OnRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final RainDetailActivity activity;

    RainRefreshListener(RainDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        if (PatchProxy.isSupport(new Object[]{refreshableView}, this, changeQuickRedirect, false, 29534,
                new Class[]{RefreshableView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{refreshableView}, this, changeQuickRedirect, false, 29534,
                    new Class[]{RefreshableView.class}, void.class);
            return;
        }
        // The network check comes first so no sync is requested offline, and the early return
        // keeps status 5 from being overwritten by 4.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // 网络不可用，提示
            ToastUtils.showToast(activity, R.string.no_net_toast);
            activity.setPageStatus(5);
            return;
        }
        // Status 4 is set before the sync is requested, and the city passed along is the
        // activity's own cityInfo field.
        activity.setPageStatus(4);
        WeatherDataManager.getInstance((Context) activity).syncRainData(activity.cityInfo);
    }
}
