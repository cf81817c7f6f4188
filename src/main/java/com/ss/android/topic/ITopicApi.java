package com.ss.android.topic;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.common.model.UGCVideoActionResponse;

import java.util.Map;

public interface ITopicApi {

    /**
     * GET endpoints send the map as query parameters; the POST endpoints below send it as
     * form-encoded body fields instead.
     */
    @GET(a = "/ttdiscuss/v1/commit/opthread/")
    b_2<ActionResponse> operatePost(@QueryMap(a = true) Map<String, String> params);

    @GET(a = "/ttdiscuss/v1/commit/threaddigg/")
    b_2<ActionResponse> diggPost(@QueryMap(a = true) Map<String, String> params);

    @GET(a = "/ttdiscuss/v1/commit/threaddelete/")
    b_2<ActionResponse> deletePost(@QueryMap(a = true) Map<String, String> params);

    @FormUrlEncoded
    @POST(a = "/ugc/video/v1/digg/digg/")
    b_2<UGCVideoActionResponse> diggUGCVideo(@FieldMap(a = true) Map<String, String> params);

    @FormUrlEncoded
    @POST(a = "/ugc/video/v1/digg/cancel/")
    b_2<UGCVideoActionResponse> cancelDiggUGCVideo(@FieldMap(a = true) Map<String, String> params);
}
