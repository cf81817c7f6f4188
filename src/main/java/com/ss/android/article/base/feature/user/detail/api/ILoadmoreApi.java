package com.ss.android.article.base.feature.user.detail.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

/** The next page of a profile's short videos (group_id, user_id, start_cursor), as the page's text. */
public interface ILoadmoreApi {
    @GET(value = "/user/profile/short_video/loadmore/")
    Call<String> getProfileLoadMoreData(@QueryMap Map<String, String> map);
}
