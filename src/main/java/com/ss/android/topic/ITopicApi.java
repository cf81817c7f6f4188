/*
 * Declares the HTTP endpoints for thread operations and short-video likes as Retrofit interface
 * methods. Each method returns an unexecuted Call whose parameters come from a map the caller
 * builds. The three thread calls send that map as an already-encoded query string on GET. The two
 * video calls send it as an already-encoded form body on POST.
 */
package com.ss.android.topic;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.common.model.UGCVideoActionResponse;

import java.util.Map;

public interface ITopicApi {

    @GET(value = "/ttdiscuss/v1/commit/opthread/")
    Call<ActionResponse> operatePost(@QueryMap(encoded = true) Map<String, String> params);

    @GET(value = "/ttdiscuss/v1/commit/threaddigg/")
    Call<ActionResponse> diggPost(@QueryMap(encoded = true) Map<String, String> params);

    @GET(value = "/ttdiscuss/v1/commit/threaddelete/")
    Call<ActionResponse> deletePost(@QueryMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST(value = "/ugc/video/v1/digg/digg/")
    Call<UGCVideoActionResponse> diggUGCVideo(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST(value = "/ugc/video/v1/digg/cancel/")
    Call<UGCVideoActionResponse> cancelDiggUGCVideo(@FieldMap(encoded = true) Map<String, String> params);
}
