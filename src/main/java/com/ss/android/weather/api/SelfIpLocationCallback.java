/*
 * Receives the IP-location response from SelfWeatherApi and passes the SelfIPLocation body, or the
 * failure, to the RequestCallback. Unlike the weather callbacks, it sends no events, makes no
 * retry and always reports request id 0.
 */
package com.ss.android.weather.api;

import com.bytedance.common.utility.Logger;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.WeatherDataManager.RequestCallback;
import com.ss.android.weather.api.model.SelfIPLocation;

public class SelfIpLocationCallback implements com.bytedance.retrofit2.Callback<SelfIPLocation> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SelfWeatherApi api;
    /**
     * May be null; each callback checks it first, so a null listener just drops the result.
     */
    final RequestCallback listener;

    SelfIpLocationCallback(SelfWeatherApi api, RequestCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    /**
     * A missing response or body is delivered through onSuccess as null rather than through
     * onError, so the listener must check the value it receives.
     */
    @Override
    public void onResponse(Call<SelfIPLocation> call, SsResponse<SelfIPLocation> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 29612, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 29612, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
        } else {
            if (Logger.isDebug() && response != null && response.body() != null) {
                Logger.debug("SelfWeatherApi", "getIpLocation=" + response.body().toString());
            }

            SelfIPLocation result = null;
            if (response != null && response.body() != null) {
                result = response.body();
            }

            if (this.listener != null) {
                this.listener.onSuccess(0, result);
            }

        }
    }

    /**
     * Transport errors go straight to the listener with request id 0; no HTTPS fallback is tried
     * here.
     */
    @Override
    public void onFailure(Call<SelfIPLocation> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29613, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29613, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else {
            if (this.listener != null) {
                this.listener.onError(0, throwable);
            }

        }
    }
}
