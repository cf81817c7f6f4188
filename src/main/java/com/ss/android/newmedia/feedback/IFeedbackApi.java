/*
 * Declares the feedback HTTP endpoints for a Retrofit-style client: a GET for the feedback list
 * and multipart POSTs for sending a message and uploading an image. Each call returns the raw
 * response body as a String.
 */
package com.ss.android.newmedia.feedback;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface IFeedbackApi {
    /**
     * With encoded = true, the map's keys and values go into the query string as given, without
     * further encoding.
     */
    @GET("/feedback/2/list/")
    Call<String> feedbackList(@MaxLength int err, @QueryMap(encoded = true) Map<String, String> params);

    /**
     * Each map entry becomes one multipart part, named by its key.
     */
    @POST("/feedback/1/post_message/")
    @Multipart
    Call<String> postMessage(@MaxLength int err, @PartMap Map<String, com.bytedance.retrofit2.mime.TypedOutput> params);

    @POST("/2/data/upload_image/")
    @Multipart
    Call<String> uploadImage(@MaxLength int err, @PartMap Map<String, com.bytedance.retrofit2.mime.TypedOutput> params);
}
