/*
 * Declares a GET to /inspect/intercept/ that sends the given URL as the "url" query parameter and
 * yields a HopInterceptResponse.
 */
package com.ss.android.ad.detail.intercept;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

public interface IHopInterceptApi {
    @GET("/inspect/intercept/")
    Call<HopInterceptResponse> getHopInterceptResult(@Query("url") String url);
}
