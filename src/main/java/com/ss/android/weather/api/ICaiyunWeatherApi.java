/*
 * Declares one GET request for minutely data parsed as CaiyunWeatherMinutelyModel; it takes no
 * query map, so every parameter must already be in the URL passed in.
 */
package com.ss.android.weather.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Url;
import com.ss.android.weather.api.model.caiyunweather.CaiyunWeatherMinutelyModel;

public interface ICaiyunWeatherApi {
    @GET
    Call<CaiyunWeatherMinutelyModel> getWeatherMinutely(@Url String url, @AddCommonParam boolean useCommonParams);
}
