/*
 * Describes one GET request to the profile homepage path; each map entry becomes a query
 * parameter, and the body comes back as an unparsed String.
 */
package com.ss.android.article.base.feature.user.detail.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface IGetProfileApi {
    @GET(value = "/user/profile/homepage/v6/")
    Call<String> getProfile(@QueryMap Map<String, String> map);
}
