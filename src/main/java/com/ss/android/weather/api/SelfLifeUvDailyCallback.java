/*
 * Processes the response of a daily UV-index request sent by SelfWeatherApi, handing the body to
 * the RequestCallback and recording timing and data-quality events through the api. The request
 * id, start time, city and cacheable flag are fixed at construction and reused by both callbacks
 * and by the retry. When a request over HTTPS fails while the network is up, HTTPS is toggled for
 * the ultraviolet path and getUvDaily is called again for the same city, request id and listener.
 */
package com.ss.android.weather.api;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.weather.WeatherDataManager.RequestCallback;
import com.ss.android.weather.api.model.weather.SelfLifeUvDailyModel;
import com.ss.android.weather.city.model.PickCityInfo;

public class SelfLifeUvDailyCallback implements com.bytedance.retrofit2.Callback<SelfLifeUvDailyModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SelfWeatherApi api;
    final RequestCallback listener;
    final int requestId;
    /**
     * Request start in milliseconds; durations are System.currentTimeMillis() minus this,
     * truncated to int.
     */
    final long startTime;
    final PickCityInfo cityInfo;
    final boolean cacheable;

    SelfLifeUvDailyCallback(SelfWeatherApi api, RequestCallback listener,
                            int requestId, long startTime, PickCityInfo cityInfo, boolean cacheable) {
        this.api = api;
        this.listener = listener;
        this.requestId = requestId;
        this.startTime = startTime;
        this.cityInfo = cityInfo;
        this.cacheable = cacheable;
    }

    /**
     * The listener is called before any event is sent, and gets null when the response or its body
     * is missing.
     */
    @Override
    public void onResponse(Call<SelfLifeUvDailyModel> call, SsResponse<SelfLifeUvDailyModel> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 29610, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 29610, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
        } else {
            if (Logger.isDebug() && response != null && response.body() != null) {
                Logger.debug("SelfWeatherApi", "getLifeUvDaily=" + response.body().toString());
            }

            SelfLifeUvDailyModel result = null;
            if (response != null && response.body() != null) {
                result = response.body();
            }

            if (this.listener != null) {
                this.listener.onSuccess(requestId, result);
            }

            // The network event carries the server's error_no, or -1 when there is no result; for
            // example, a body with error_no 3 that arrives 120 ms after start is reported with
            // duration 120 and code 3.
            this.api.reportSuccess("self_api_lifeuv_daily", this.api.isUsingHttps(this.api.config.getUltravioletPath()), (int)(System.currentTimeMillis() - this.startTime), result != null ? result.error_no : -1);
            // Exactly one data event follows: "data_null" or "data_error" with -2, a success event
            // with the source fields when error_no is 0 and isDataCorrect() holds, or else the
            // server's message and code.
            if (result == null) {
                this.api.sendFailEvent(this.cityInfo, "self_api_lifeuv_daily", this.cacheable, "data_null", -2);
            } else if (result.error_no == 0) {
                if (result.isDataCorrect()) {
                    this.api.sendSuccessEvent(this.cityInfo, "self_api_lifeuv_daily", result.source, result.origin_source, this.cacheable);
                } else {
                    this.api.sendFailEvent(this.cityInfo, "self_api_lifeuv_daily", this.cacheable, "data_error", -2);
                }
            } else {
                this.api.sendFailEvent(this.cityInfo, "self_api_lifeuv_daily", this.cacheable, result.error_msg, result.error_no);
            }

        }
    }

    @Override
    public void onFailure(Call<SelfLifeUvDailyModel> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29611, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29611, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else {
            this.api.reportFailure("self_api_lifeuv_daily", this.api.isUsingHttps(this.api.config.getUltravioletPath()), (int)(System.currentTimeMillis() - this.startTime), throwable);
            // Retry branch: onError is skipped so that only the reissued request reports to the
            // listener; without the network check, an offline device would keep the error from
            // reaching the listener.
            if (this.api.isUsingHttps(this.api.config.getUltravioletPath()) && NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
                this.api.toggleHttps(this.api.config.getUltravioletPath());
                this.api.getUvDaily(this.cityInfo, requestId, true, this.listener);
                this.api.reportRequest("self_api_lifeuv_daily");
            } else if (this.listener != null) {
                this.listener.onError(requestId, throwable);
            }

            // Sent on every failure, retried or not, with code -1 and the throwable's canonical
            // class name, or "throw_null" when no throwable was given.
            this.api.sendFailEvent(this.cityInfo, "self_api_lifeuv_daily", this.cacheable, throwable != null ? throwable.getClass().getCanonicalName() : "throw_null", -1);
        }
    }
}
