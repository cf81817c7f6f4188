package com.ss.android.weather.api;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Url;
import com.ss.android.weather.api.model.caiyunweather.CaiyunWeatherMinutelyModel;

public interface ICaiyunWeatherApi {
    @GET
    b_2<CaiyunWeatherMinutelyModel> getWeatherMinutely(@Url String url, @AddCommonParam boolean useCommonParams);
}
