/*
 * Turns the answer to an IP-based location request into a single call on the manager's
 * ipLocationCallback, passing a city or null plus an integer code for the outcome. The codes used
 * are 4 for a missing response or data, 2 for a missing or invalid location, 5 for a usable city
 * and 1 for a failed request. When ipLocationCallback is null, every result is dropped.
 */
package com.ss.android.weather;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.SelfIPLocation;
import com.ss.android.weather.city.model.PickCityInfo;

public class IpLocationRequestCallback implements WeatherDataManager.RequestCallback<SelfIPLocation> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Source of ipLocationCallback, which is read afresh on every response rather than captured at
     * construction.
     */
    final WeatherDataManager dataManager;

    IpLocationRequestCallback(WeatherDataManager manager) {
        this.dataManager = manager;
    }

    @Override
    public void onSuccess(int callTimes, SelfIPLocation response) {
        if (PatchProxy.isSupport(new Object[]{callTimes, response}, this, patchRedirect, false, 29448, new Class[]{Integer.TYPE, SelfIPLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, response}, this, patchRedirect, false, 29448, new Class[]{Integer.TYPE, SelfIPLocation.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getIpLocation response=" + response);
        // Checked first, so a null response or null data yields code 4 before the location is ever
        // looked at, provided a callback is set.
        if (response == null || response.data == null) {
            if (this.dataManager.ipLocationCallback != null) {
                Logger.debug("WeatherDataManager", "onGetIpLocation: getIpLocation response null");
                this.dataManager.ipLocationCallback.onIpLocationResult(null, 4);
            }
        } else if (response.data.location == null || !response.data.location.isValidLocation()) {
            if (this.dataManager.ipLocationCallback != null) {
                this.dataManager.ipLocationCallback.onIpLocationResult(null, 2);
            }
        } else if (this.dataManager.ipLocationCallback != null) {
            // The conversion happens only when a callback exists to receive the city.
            PickCityInfo cityInfo = response.data.location.convert2PickCityInfo();
            // Marks the city as the located one; WeatherMinutelyCallback tests this same
            // isLocation value of 1 before posting its refresh message.
            cityInfo.isLocation = 1;
            this.dataManager.ipLocationCallback.onIpLocationResult(cityInfo, 5);
        }
    }

    @Override
    public void onError(int callTimes, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{callTimes, t}, this, patchRedirect, false, 29449, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, t}, this, patchRedirect, false, 29449, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        // Unlike the null-response branch, a failure is logged whether or not a callback is set.
        t.printStackTrace();
        Logger.debug("WeatherDataManager", "onFailure: getIpLocation t=" + t);
        if (this.dataManager.ipLocationCallback != null) {
            this.dataManager.ipLocationCallback.onIpLocationResult(null, 1);
        }
    }
}
