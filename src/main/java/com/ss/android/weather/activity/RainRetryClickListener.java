/*
 * Retries loading rain data from the rain detail screen. It follows the same steps as the
 * pull-to-refresh listener but sets page status 2 when no network is available and status 1 before
 * the sync.
 */
package com.ss.android.weather.activity;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.weather.WeatherDataManager;

public class RainRetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final RainDetailActivity activity;

    RainRetryClickListener(RainDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29533,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29533,
                    new Class[]{View.class}, void.class);
            return;
        }
        // Offline, only the toast and status 2 happen, and returning here keeps the sync from
        // running without a network.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // 网络不可用，提示
            ToastUtils.showToast(activity, R.string.no_net_toast);
            activity.setPageStatus(2);
            return;
        }
        // This is the same sync call as pull-to-refresh; the two paths differ only in the values
        // passed to setPageStatus.
        activity.setPageStatus(1);
        WeatherDataManager.getInstance((Context) activity).syncRainData(activity.cityInfo);
    }
}
